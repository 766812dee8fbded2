/*
 * Declares the rifleman soldier hull mod, which changes no ship stats and only adds tooltip text.
 * Its reason text and its applicability check both go through IIRT_AI_Core_Base with the same
 * arguments, 1 and MAIN_WEAPON.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_AR extends BaseHullMod {

    public static String Gamma_Soldier_AR;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI mutableShipStatsAPI, String id) {
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    //判断同上
    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // spec is the hull mod spec inherited from BaseHullMod, while getUnapplicableReason passes
        // null in that position, so keep the 1 and MAIN_WEAPON arguments matched whenever either
        // call changes.
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1, spec, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        final float pad = 10f;
        final float padS = 2f;
        //分段标题
        tooltip.addPara("步枪兵", new Color(194, 150, 150, 255), pad);
        tooltip.addPara("= 无额外费用", Gamma_Core.Word_Color, padS);

        //备注
        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("没什么特殊的，但是乐意为你出生入死的步枪兵", Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145, 255), padS);
    }
}
