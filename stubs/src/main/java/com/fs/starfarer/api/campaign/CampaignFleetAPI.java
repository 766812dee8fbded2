// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;

public interface CampaignFleetAPI extends SectorEntityToken {
    FactionAPI getFaction();
    FleetDataAPI getFleetData();
    CargoAPI getCargo();
    void setCommander(PersonAPI commander);
    boolean isAlive();
    void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays);
}
