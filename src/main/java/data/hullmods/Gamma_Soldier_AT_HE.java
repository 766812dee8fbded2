/*
 * Declares the anti-ship soldier hull mod, which slows the ship and raises its upkeep and
 * deployment cost; its heavier firepower is described only in the tooltip. The stat changes are
 * made once in applyEffectsBeforeShipCreation under the hull mod's id. Applicability uses the same
 * IIRT_AI_Core_Base calls, with 1 and MAIN_WEAPON, as the rifleman.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_AT_HE extends BaseHullMod {

    public static String Gamma_Soldier_AT_HE;

    public final static float AT_HE_SpeedPercent = 10;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI mutableShipStatsAPI, String id) {
        //其他属性在这各自修改
        mutableShipStatsAPI.getMaxSpeed().modifyPercent(id, -AT_HE_SpeedPercent);
        mutableShipStatsAPI.getAcceleration().modifyPercent(id, -AT_HE_SpeedPercent);
        // Deceleration is raised, not lowered, by twice the penalty: with no other modifiers a
        // base of 100 becomes 120, while max speed, acceleration and turn acceleration drop from
        // 100 to 90.
        mutableShipStatsAPI.getDeceleration().modifyPercent(id, AT_HE_SpeedPercent * 2);
        mutableShipStatsAPI.getTurnAcceleration().modifyPercent(id, -AT_HE_SpeedPercent);

        // Recovery gains a flat 3 supplies and monthly upkeep is doubled; deployment points get a
        // flat 5 through the dynamic key deployment_points_mod, which the tooltip shows as the
        // extra cost of 5.
        mutableShipStatsAPI.getSuppliesToRecover().modifyFlat(id, 3);
        mutableShipStatsAPI.getSuppliesPerMonth().modifyMult(id, 2);

        mutableShipStatsAPI.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 5);
        //dynamic的都要在这里改/

    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    //判断同上
    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1, spec, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        final float pad = 10f;
        final float padS = 2f;
        //分段标题
        tooltip.addPara("反舰兵", new Color(218, 222, 108, 255), pad);
        tooltip.addPara("= 加5费", Gamma_Core.Word_Color, padS);
        // The 10.0% shown here is literal text, so it must be edited by hand if AT_HE_SpeedPercent
        // changes.
        tooltip.addPara("= 移速降低 %s ", padS, Gamma_Core.Word_Color, "10.0%");

        //备注
        tooltip.addSectionHeading("备注", Alignment.MID, pad);

        tooltip.addPara("反舰兵，虽然移速略有降低，但那具有极端火力的反舰火箭筒可以在关键时刻改变战局走向", Gamma_Core.Word_Color, padS);
        tooltip.addPara("但需要注意其弹药问题", Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145, 255), padS);
    }
}
