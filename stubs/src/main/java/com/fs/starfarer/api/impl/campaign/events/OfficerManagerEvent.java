// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.events;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.Random;

public class OfficerManagerEvent {

    public enum SkillPickPreference {
        ANY,
    }

    /** A new person of the faction; the stand-in picks no skills for it. */
    public static PersonAPI createOfficer(FactionAPI faction, int level, SkillPickPreference pref, boolean allowNonDoctrinePersonality,
                                          CampaignFleetAPI fleet, boolean allowAnyLevel, boolean withEliteSkills,
                                          int numEliteSkills, Random random) {
        // The level goes unused here; the game applies it.
        return faction.createRandomPerson();
    }
}
