// Stand-in game: a deployed ship and the fleet member it came from (null for one spawned from a variant).
package standin;

import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class DeployedMember implements DeployedFleetMemberAPI {

    public final ShipAPI ship;
    public final FleetMemberAPI member;

    public DeployedMember(ShipAPI ship, FleetMemberAPI member) {
        this.ship = ship;
        this.member = member;
    }

    @Override
    public FleetMemberAPI getMember() {
        return member;
    }
}
