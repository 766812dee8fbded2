// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

/** A number that can be added to, such as a cargo's credits. */
public class MutableValue {
    private float value;

    public MutableValue(float value) {
        this.value = value;
    }

    public void add(float amount) {
        value += amount;
    }

    public float get() {
        return value;
    }
}
