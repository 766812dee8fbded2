// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.shared;

/** Data shared by the whole campaign. */
public class SharedData {

    private static final SharedData DATA = new SharedData();

    private final PersonBountyEventData personBountyEventData = new PersonBountyEventData();

    public static SharedData getData() {
        return DATA;
    }

    public PersonBountyEventData getPersonBountyEventData() {
        return personBountyEventData;
    }
}
