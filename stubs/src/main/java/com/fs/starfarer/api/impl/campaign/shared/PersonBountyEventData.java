// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.shared;

import java.util.ArrayList;
import java.util.List;

/** The factions whose enemies person bounties are posted against. */
public class PersonBountyEventData {

    private final List<String> participatingFactions = new ArrayList<>();

    public void addParticipatingFaction(String factionId) {
        if (!participatingFactions.contains(factionId)) participatingFactions.add(factionId);
    }

    public List<String> getParticipatingFactions() {
        return participatingFactions;
    }
}
