/*
 * Offsets a ship's deployment cost by adding a flat modifier equal to minus that cost. For
 * example, a member costing 10 points gets -10 under the fixed id "Gamma_Squad_Member", so
 * reapplying it replaces the value rather than stacking it.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class Gamma_Squad_Member_HullMod extends BaseHullMod {
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        FleetMemberAPI member = stats.getFleetMember();
        // Without a fleet member there is no cost to read, so the stats are left unchanged.
        if(member != null) {
            stats.getDynamic().getMod("deployment_points_mod").modifyFlat("Gamma_Squad_Member", -member.getDeploymentPointsCost());
        }
    }
}
