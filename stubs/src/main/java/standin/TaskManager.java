// Stand-in game: one side's orders: the assignment each deployed ship has been given.
package standin;

import com.fs.starfarer.api.combat.CombatAssignmentType;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatTaskManagerAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.HashMap;
import java.util.Map;

public class TaskManager implements CombatTaskManagerAPI {

    /** An order: what to do, and whom to do it with (null for a retreat). */
    public static class Assignment implements CombatFleetManagerAPI.AssignmentInfo {
        public final CombatAssignmentType type;
        public final DeployedFleetMemberAPI target;

        public Assignment(CombatAssignmentType type, DeployedFleetMemberAPI target) {
            this.type = type;
            this.target = target;
        }

        @Override
        public CombatAssignmentType getType() {
            return type;
        }
    }

    private final CombatFleetManagerAPI fleetManager;
    public final Map<DeployedFleetMemberAPI, CombatFleetManagerAPI.AssignmentInfo> assignments = new HashMap<>();

    public TaskManager(CombatFleetManagerAPI fleetManager) {
        this.fleetManager = fleetManager;
    }

    @Override
    public CombatFleetManagerAPI.AssignmentInfo getAssignmentFor(ShipAPI ship) {
        // This gives null when the ship isn't deployed or has no order stored.
        return assignments.get(fleetManager.getDeployedFleetMember(ship));
    }

    @Override
    public CombatFleetManagerAPI.AssignmentInfo createAssignment(CombatAssignmentType type,
                                                                 DeployedFleetMemberAPI target, boolean useCommandPoint) {
        // useCommandPoint is ignored here, so no command point is spent as in the game, and
        // nothing is stored until giveAssignment is called.
        return new Assignment(type, target);
    }

    @Override
    public void giveAssignment(DeployedFleetMemberAPI member, CombatFleetManagerAPI.AssignmentInfo assignment,
                               boolean useCommandPoint) {
        assignments.put(member, assignment);
    }

    @Override
    public void orderRetreat(DeployedFleetMemberAPI member, boolean useCommandPoint, boolean direct) {
        // direct and useCommandPoint are ignored; a later retreat replaces any earlier order.
        assignments.put(member, new Assignment(CombatAssignmentType.RETREAT, null));
    }
}
