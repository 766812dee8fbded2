/*
 * Declares the engineer hull mod, which slows the ship by 15 percent and raises its deployment and
 * supply cost. Applicability and the reason text both use the same test, any of Gamma_Core,
 * Gamma_Modder_Core or Alpha_Soldier on the variant, with no slot helper.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;

public class Gamma_Soldier_Engineer extends BaseHullMod {

    /**
     * Stored as a negative number, so it is passed to modifyPercent as is; a base max speed of 100
     * with no other modifiers becomes 85.
     */
    public final static float Engineer_SpeedPercent = -15;
    public final static float Engineer_BeDamagePercent = 25;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI mutableShipStatsAPI, String id) {
        //其他属性在这各自修改
        mutableShipStatsAPI.getMaxSpeed().modifyPercent(id, Engineer_SpeedPercent, "Beret");

        // Deployment points gain a flat 3 through the dynamic key and recovery a flat 1 supply,
        // while monthly supplies are tripled, the same cost pattern as the beret.
        mutableShipStatsAPI.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 3);
        mutableShipStatsAPI.getSuppliesToRecover().modifyFlat(id, 1);
        mutableShipStatsAPI.getSuppliesPerMonth().modifyMult(id, 3);
        //dynamic的都要在这里改
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // The ready text is returned when any one of the three core hull mods is present, as in
        // isApplicableToShip; otherwise the requirement text.
        if (ship.getVariant().hasHullMod("Gamma_Core") || ship.getVariant().hasHullMod("Gamma_Modder_Core") || ship.getVariant().hasHullMod("Alpha_Soldier")) {
            return "ta已经准备好了";
        }
        return "只能安装在核心步兵上";
    }

    //判断同上
    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Must stay in step with getUnapplicableReason, which repeats this condition to choose its
        // text.
        return ship.getVariant().hasHullMod("Gamma_Core") || ship.getVariant().hasHullMod("Gamma_Modder_Core") || ship.getVariant().hasHullMod("Alpha_Soldier");
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        final float pad = 10f;
        final float padS = 2f;
        //分段标题
        tooltip.addPara(">-未完成-<", new Color(227, 100, 88, 255), pad);
        tooltip.addPara("工程师", new Color(234, 203, 50, 255), pad);
        tooltip.addPara("= 根据建设目标增加部署费", Gamma_Core.Word_Color, padS);
        tooltip.addPara("= 获得建设能力", Gamma_Core.Word_Color, padS);
        // The tooltip shows the literal -15.0%, which matches Engineer_SpeedPercent only while it
        // stays at -15.
        tooltip.addPara("= 减少{%s}移动速度", padS, Gamma_Core.Bad_Word_Color, "-15.0%");
        tooltip.addPara("= 像棉花一样手无寸铁", Gamma_Core.Bad_Word_Color, padS);
        tooltip.addPara("= 并不会刷漆别人的船", Gamma_Core.Bad_Word_Color, padS);

        //备注
        tooltip.addSectionHeading("备注", Alignment.MID, pad);

        tooltip.addPara("Construction or destruction.", Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在核心步兵上", new Color(204, 145, 145, 255), padS);
    }
}
