// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;

public interface FleetDataAPI {
    List<FleetMemberAPI> getMembersListCopy();
    void addFleetMember(FleetMemberAPI member);
    void removeFleetMember(FleetMemberAPI member);
    CampaignFleetAPI getFleet();
}
