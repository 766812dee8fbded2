// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public interface CombatFleetManagerAPI {

    interface AssignmentInfo {
        CombatAssignmentType getType();
    }

    boolean isSuppressDeploymentMessages();

    void setSuppressDeploymentMessages(boolean suppress);

    ShipAPI spawnShipOrWing(String variantId, Vector2f location, float facing, float initialBurnDur);

    ShipAPI spawnFleetMember(FleetMemberAPI member, Vector2f location, float facing, float initialBurnDur);

    DeployedFleetMemberAPI getDeployedFleetMember(ShipAPI ship);

    List<FleetMemberAPI> getDeployedCopy();

    void addToReserves(FleetMemberAPI member);

    float getMaxStrength();

    CombatTaskManagerAPI getTaskManager(boolean ally);
}
