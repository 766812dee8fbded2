// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

public interface FleetMemberAPI {
    String getId();
    FleetMemberType getType();
    String getShipName();
    void setShipName(String name);
    ShipVariantAPI getVariant();
    ShipHullSpecAPI getHullSpec();
    MutableShipStatsAPI getStats();
    void updateStats();
    PersonAPI getCaptain();
    void setCaptain(PersonAPI captain);
    PersonAPI getFleetCommander();
    PersonAPI getFleetCommanderForStats();
    FleetDataAPI getFleetData();
    int getOwner();
    void setOwner(int owner);
    RepairTrackerAPI getRepairTracker();
    float getDeploymentPointsCost();
    float getDeploymentCostSupplies();
    float getCargoCapacity();
    float getFuelCapacity();
    float getFuelUse();
}
