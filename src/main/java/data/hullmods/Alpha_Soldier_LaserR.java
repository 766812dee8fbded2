/*
 * Makes the ship cost more to run: 1 more supply to recover, 25% more supplies per month and 2
 * more deployment points. Whether the mod may be installed, and the reason shown when it may not,
 * both come from IIRT_AI_Core_Base for the MAIN_WEAPON group with a limit of 1. The tooltip shows
 * the cost line and notes in fixed colors.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Alpha_Soldier_LaserR extends BaseHullMod {
    public static String Alpha_Soldier_LaserR;

    @Override
    public void applyEffectsBeforeShipCreation(final ShipAPI.HullSize hullSize, final MutableShipStatsAPI stats, final String id) {

        //保险
        stats.getSuppliesToRecover().modifyFlat(id, 1);
        //补给
        stats.getSuppliesPerMonth().modifyMult(id, 1.25f);
        //部署点
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 2f);
    }


    @Override
    public String getUnapplicableReason(final ShipAPI ship) {
        // Returns the reason computed by the shared helper.
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1f, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    @Override
    public boolean isApplicableToShip(final ShipAPI ship) {
        // Passes the MAIN_WEAPON group with a limit of 1 and this mod's own spec to the shared
        // check.
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1f, spec, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    @Override
    public void addPostDescriptionSection(
            final TooltipMakerAPI tooltip,
            final ShipAPI.HullSize hullSize,
            final ShipAPI ship,
            final float width,
            final boolean isForModSpec) {

        final float pad = 10f;
        final float padS = 2f;


        tooltip.addPara("步枪兵", new Color(150, 194, 193, 255), pad);
        // Reuses Alpha_Core's text color so the tooltip matches the core mod.
        tooltip.addPara("= 加2费", Alpha_Core.Alpha_Word_Color, padS);

        tooltip.addSectionHeading("备注", Alignment.MID, pad);

        tooltip.addPara("相当有威力的武器，但面对护盾时难以立刻造成有效威胁", Alpha_Core.Alpha_Word_Color, padS);
        tooltip.addPara("只能安装在核心步兵上", new Color(145, 175, 204, 255), padS);
    }
}
