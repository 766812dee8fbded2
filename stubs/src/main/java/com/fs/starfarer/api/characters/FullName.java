// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.characters;

/** A person's first and last name, and gender. */
public class FullName {

    /**
     * No FEMALE here, unlike the game's enum.
     */
    public enum Gender {
        MALE,
        ANY,
    }

    private String first;
    private String last;
    private final Gender gender;

    public FullName(String first, String last, Gender gender) {
        this.first = first;
        this.last = last;
        this.gender = gender;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public Gender getGender() {
        return gender;
    }
}
