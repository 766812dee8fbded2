// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

public interface CombatTaskManagerAPI {

    CombatFleetManagerAPI.AssignmentInfo getAssignmentFor(ShipAPI ship);

    CombatFleetManagerAPI.AssignmentInfo createAssignment(CombatAssignmentType type, DeployedFleetMemberAPI target,
                                                          boolean useCommandPoint);

    void giveAssignment(DeployedFleetMemberAPI member, CombatFleetManagerAPI.AssignmentInfo assignment,
                        boolean useCommandPoint);

    void orderRetreat(DeployedFleetMemberAPI member, boolean useCommandPoint, boolean direct);
}
