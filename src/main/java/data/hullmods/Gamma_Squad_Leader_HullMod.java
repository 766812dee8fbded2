/*
 * Links a ship to the shared squad state held by Gamma_SquadDialog. Before ship creation it finds
 * the member's true leader and lets the squad data apply that leader's status to these stats. In
 * combat, each live ship on an unpaused frame clears its deployment modifier and, once per ship,
 * registers itself in a shared engine-wide set of deployed leaders. The tooltip lists member
 * status only for members the squad data marks as leaders.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.campaign.Gamma_SquadDialog;

import java.util.HashSet;
import java.util.Set;

public class Gamma_Squad_Leader_HullMod extends BaseHullMod {
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        FleetMemberAPI member = stats.getFleetMember();
        Gamma_SquadDialog.Gamma_SquadData d = Gamma_SquadDialog.getData();
        // Squad data or a leader may be missing, for example when no squad exists, and then the
        // stats are left unchanged.
        if (d != null) {
            FleetMemberAPI leader = d.getTrueLeader(member);
            if (leader != null) {
                d.updateLeaderStatus(stats,leader);
            }
        }
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return super.isApplicableToShip(ship);
    }
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        CombatEngineAPI engine = Global.getCombatEngine();
        if( engine == null)return;
        if (engine.isPaused())return;
        if(!ship.isAlive())return;

        String id = "Gamma_Squad_Leader";
        // Runs on every unpaused frame before the one-time setup, so no modifier under this id
        // stays on the ship during combat.
        ship.getMutableStats().getDynamic().getMod("deployment_points_mod").unmodify(id);

        // The custom data flag limits the registration below to the first qualifying frame of each
        // ship.
        if(!ship.getCustomData().containsKey("Init GammaSquad")){
            ship.setCustomData("Init GammaSquad",true);
            // Called only for its side effect; the returned instance is discarded.
            Gamma_SquadDialog.getCombatInstance(engine);
            Set<ShipAPI> data = null;
            // All leaders in one battle share this set, and the first leader to arrive creates it.
            if (engine.getCustomData().containsKey("Gamma_Deployed_Squad_Leader")) {
                data = (Set) engine.getCustomData().get("Gamma_Deployed_Squad_Leader");
            } else {
                data = new HashSet();
                engine.getCustomData().put("Gamma_Deployed_Squad_Leader", data);
            }

            data.add(ship);
        }
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // Status needs a real fleet member, so nothing is added for a null ship or for the
        // mod-spec view.
        if(ship == null)return;
        if(isForModSpec)return;
        float pad =10f;
        FleetMemberAPI member = ship.getFleetMember();
        Gamma_SquadDialog.Gamma_SquadData d = Gamma_SquadDialog.getData();
        if (d == null)return;
        if(!d.isSquadLeader(member))return;

        tooltip.addSectionHeading("队员状态", Alignment.MID, pad);
        d.getHullModDesc(tooltip,member,pad);
    }
}
