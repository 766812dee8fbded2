/*
 * Defines a hull mod that strengthens the shield and slightly raises mobility, paid for with
 * higher supply costs and two extra deployment points. All changes are applied once before ship
 * creation under the id the game passes in. Fitting eligibility goes through IIRT_AI_Core_Base
 * with MAIN_WEAPON, and the tooltip restates each figure as fixed text.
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

public class Gamma_Soldier_SG extends BaseHullMod {
    public static String Gamma_Soldier_SG;

    public static final float SG_ShieldArcPercent = 25f;//★盾角
    public static final float SG_ShieldTurnRateMult = 50f;//★盾速
    public static final float SG_ShieldAbsorptionMult = 25f;//★盾效
    public static final float SG_SpeedPercent = 10f;//★姿态

    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Arc grows by a quarter, so a 120° shield becomes 150°.
        stats.getShieldArcBonus().modifyPercent(id, SG_ShieldArcPercent);
        // Shield turn rate rises by half, e.g. 60 becomes 90 degrees per second.
        stats.getShieldTurnRateMult().modifyPercent(id, SG_ShieldTurnRateMult);
        // Absorption is flux taken per unit of damage blocked, so cutting it by 25% makes the
        // shield cheaper to hold, 1.0 becoming 0.75, which the tooltip calls extra damage
        // absorption.
        stats.getShieldAbsorptionMult().modifyPercent(id, -SG_ShieldAbsorptionMult);
        // The same 10% goes to top speed, acceleration, turn rate and turn acceleration;
        // deceleration is not among them.
        stats.getMaxSpeed().modifyPercent(id, SG_SpeedPercent);
        stats.getAcceleration().modifyPercent(id, SG_SpeedPercent);
        stats.getMaxTurnRate().modifyPercent(id, SG_SpeedPercent);
        stats.getTurnAcceleration().modifyPercent(id, SG_SpeedPercent);
        // Flat +2 on recovery supplies, while monthly upkeep below is multiplied by 1.5, e.g. 6
        // becomes 9.
        stats.getSuppliesToRecover().modifyFlat(id, 2f);//★修理给2补给。
        stats.getSuppliesPerMonth().modifyMult(id, 1.5f);//★每月给1.5补给
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, +2);//★部署+2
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
        tooltip.addPara("破袭兵", new Color(204, 196, 116),  opad);
        tooltip.addPara("= 加2费", Gamma_Core.Word_Color, spad);
        // These figures are literal strings, matched to the constants by hand.
        tooltip.addPara("= 盾角提升 %s ", spad, Gamma_Core.Word_Color, "25.0%");
        tooltip.addPara("= 盾速提升 %s ", spad, Gamma_Core.Word_Color, "50.0%");
        tooltip.addPara("= 盾效提升 %s , 其实际效果为额外伤害吸收", spad, Gamma_Core.Word_Color, "25.0%");
        tooltip.addPara("= 机动提升 %s ", spad, Gamma_Core.Word_Color, "10.0%");
        tooltip.addSectionHeading("备注", Alignment.MID, opad);
        tooltip.addPara("破袭兵，善于使用霰弹枪打头阵，并依靠优秀的护盾打开战线", Gamma_Core.Word_Color, spad);
        tooltip.addPara("实际上现实生活中的霰弹枪射程很远，游戏只是出于平衡才把它射程改的那么近 - 包括这个插件！", new Color(162, 194, 150), spad);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145), spad);
    }
}
