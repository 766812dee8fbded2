/*
 * Defines a hull mod that greatly raises mobility and the zero-flux speed boost, then during
 * combat keeps that boost available while flux is at or above half. The pre-creation changes sit
 * under the game's hull mod id, while the combat change uses the ship's own id, so the two
 * modifiers on the zero-flux threshold stack. Ships fitted with safetyoverrides skip the combat
 * step, and eligibility goes through IIRT_AI_Core_Base with MAIN_WEAPON.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_SMG extends BaseHullMod {
    //突击步兵
    public static String Gamma_Soldier_SMG;

    /**
     * Percent for top speed; acceleration, deceleration and turning get double this, 150%.
     */
    public static final float SMG_SpeedPercent = 75f;//★机动
    public static final float SMG_ZeroFluxSpeedBoost = 10f;//★零幅加速

    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getMaxSpeed().modifyPercent(id, SMG_SpeedPercent);//★机动
        // With no other percent mods, an acceleration of 100 becomes 100 × 2.5 = 250.
        stats.getAcceleration().modifyPercent(id, SMG_SpeedPercent * 2f);
        stats.getDeceleration().modifyPercent(id, SMG_SpeedPercent * 2f);
        stats.getMaxTurnRate().modifyPercent(id, SMG_SpeedPercent * 2f);
        stats.getTurnAcceleration().modifyPercent(id, SMG_SpeedPercent * 2f);
        // Adds 10 flat units to the speed bonus granted at zero flux.
        stats.getZeroFluxSpeedBoost().modifyFlat(id, SMG_ZeroFluxSpeedBoost);
        // Raises the flux level below which the zero-flux boost applies by 75% of its base.
        stats.getZeroFluxMinimumFluxLevel().modifyPercent(id, 75f);
        stats.getSuppliesToRecover().modifyFlat(id, 3f);//★修理给3补给。
        // A ×1 multiplier leaves monthly supplies unchanged, so only the flat +3 recovery cost and
        // +1 deployment raise costs.
        stats.getSuppliesPerMonth().modifyMult(id, 1f);//★每月给1补给
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, +1);//★部署+1
    }

    /**
     * Runs each frame; the id is reused, so applying the +1 again replaces the earlier entry
     * rather than adding to it.
     */
    public void advanceInCombat(ShipAPI ship, float amount) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        String id = ship.getId();
        // Above half flux the zero-flux boost stays active
        if (ship != null && !ship.getVariant().getHullMods().contains("safetyoverrides")) {
            // The flux fraction decides the case: 600 of 1000 gives 0.6 and sets the +1, while 400
            // of 1000 gives 0.4 and removes it.
            Float NowFlux = ship.getCurrFlux();
            float maxFlux = ship.getMaxFlux();
            float Flux = NowFlux / maxFlux;
            // When maxFlux is 0 the fraction is not a real number and both tests are skipped, so
            // the modifier keeps whatever state it had.
            if (maxFlux != 0f && Flux >= 0.5f) {
                // Since flux level never goes above 1, adding 1 to the threshold keeps the boost
                // open across the whole flux range once flux reaches half, as long as the rest of
                // the threshold is not negative.
                stats.getZeroFluxMinimumFluxLevel().modifyFlat(id, 1f);
            }
            if (maxFlux != 0f && Flux < 0.5f) {
                stats.getZeroFluxMinimumFluxLevel().unmodify(id);
            }
        }
    }

    public String getUnapplicableReason(ShipAPI ship) {
        // Uses the same 1 and MAIN_WEAPON as isApplicableToShip, so the reason and the check
        // agree.
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1, spec, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float opad = 10f;
        float spad = 2f;
        tooltip.addPara("突击兵", new Color(116, 170, 204),  opad);
        tooltip.addPara("= 加1费", Gamma_Core.Word_Color, spad);
        // The percent and su figures are literal strings, matched to the constants by hand.
        tooltip.addPara("= 机动提升 %s ", spad, Gamma_Core.Word_Color, "75.0%");
        tooltip.addPara("= 零赋加速提升额外 %s ", spad, Gamma_Core.Word_Color, "10.0su");
        tooltip.addPara("= 零赋能加速同时也会在自身幅能到达一半以上时启用", spad, Gamma_Core.Word_Color, "10.0su");
        tooltip.addSectionHeading("备注", Alignment.MID, opad);
        tooltip.addPara("突击兵，时常是死士一样的存在，但伽马不想似", Gamma_Core.Word_Color, spad);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145), spad);
    }
}
