/*
 * Gives a ship in-combat hull self-repair. Before the ship is built it lowers recovery supplies by
 * 1 and adds 1 deployment point. In every combat frame, while the ship is alive, it applies a hull
 * repair rate, a raised repair cap and faster engine repair under the ship's id. Otherwise it
 * removes those three modifiers. Fitting and the refusal text both go through the shared IIRT
 * helper under BACK_DEC.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_Medic extends BaseHullMod {

    /**
     * Flat amount added to the hull repair percent-per-second stat while repairing.
     */
    public static final float Medic_RepairPer = 4;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Negative, so this mod makes the ship cheaper to recover while making it 1 point more to
        // deploy.
        stats.getSuppliesToRecover().modifyFlat(id, -1.0F);
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 1.0F);
    }

    public void advanceInCombat(ShipAPI ship, float amount) {

        boolean isRepairing = false;

        if (ship != null) {
            MutableShipStatsAPI stats = ship.getMutableStats();
            String id = ship.getId();

            // Hitpoints never go above the maximum, so the ratio check passes for any live ship
            // and the flag follows isAlive().
            if (ship.isAlive() && ship.getHitpoints()/ship.getMaxHitpoints() <=1){
                isRepairing = true;
            }

            // Clearing the modifiers by the ship id keeps a ship that is no longer alive from
            // keeping its repair bonuses.
            if (!isRepairing) {
                // Removes only this mod's own modifiers from these stats.
                stats.getHullCombatRepairRatePercentPerSecond().unmodify(id);
                stats.getMaxCombatHullRepairFraction().unmodify(id);
                stats.getCombatEngineRepairTimeMult().unmodify(id);
            }

            if (isRepairing) {
                // Reapplied each frame under the same source id, so the value replaces the old one
                // and does not build up.
                stats.getHullCombatRepairRatePercentPerSecond().modifyFlat(id, Medic_RepairPer);
                // The ship's maximum hitpoints are added as a flat amount to the repair-cap
                // fraction; for example, a 2000 HP hull adds 2000, which puts the cap far above a
                // full hull, so repair can go on to full health, as the tooltip says.
                stats.getMaxCombatHullRepairFraction().modifyFlat(id, ship.getMaxHitpoints());
                // Cuts engine repair time by 5%.
                stats.getCombatEngineRepairTimeMult().modifyPercent(id, -5.0F);
            }

        }
    }

    public String getUnapplicableReason(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1.0F, IIRT_AI_Core_Base.BACK_DEC);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Uses the same 1.0F and BACK_DEC arguments as the refusal text above, so the two stay
        // consistent.
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1.0F, spec, IIRT_AI_Core_Base.BACK_DEC);
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10.0F;
        float padS = 2.0F;

        tooltip.addPara("医疗包", new Color(151, 218, 118, 255), pad);
        tooltip.addPara("= 获得回血能力", new Color(163, 218, 118, 255), padS);
        tooltip.addPara("= 可恢复至最大血量", new Color(163, 218, 118, 255), padS);
        tooltip.addPara("!= 加1费", Gamma_Core.Word_Color, padS);

        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("呼吸回血！", Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145, 255), padS);
    }


}
