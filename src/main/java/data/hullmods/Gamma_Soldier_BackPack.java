/*
 * Declares the march-pack hull mod for the back slot, trading combat mobility for carrying
 * capacity. applyEffectsBeforeShipCreation cuts speed and turning by half, adds flat cargo and
 * fuel, and raises deployment and recovery cost. The tooltip repeats the three constants as
 * literal strings. Applicability goes through IIRT_AI_Core_Base with 1 and BACK_DEC.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_BackPack extends BaseHullMod {

    /**
     * Cargo and fuel are flat additions, while BackPack_MoveMent is a percent cut applied to four
     * mobility stats.
     */
    public final static float BackPack_ThingsAdd = 300;
    public final static float BackPack_OilAdd = 70;
    public final static float BackPack_MoveMent = 50;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI mutableShipStatsAPI, String id) {
        //其他属性在这各自修改

        mutableShipStatsAPI.getSuppliesToRecover().modifyPercent(id, 2);

        // Each of the four stats is cut by 50 percent: a ship with a base max speed of 100 and no
        // other modifiers ends at 50, and the same holds for acceleration, turn rate and turn
        // acceleration.
        mutableShipStatsAPI.getMaxSpeed().modifyPercent(id, -BackPack_MoveMent);
        mutableShipStatsAPI.getAcceleration().modifyPercent(id, -BackPack_MoveMent);
        mutableShipStatsAPI.getMaxTurnRate().modifyPercent(id, -BackPack_MoveMent);
        mutableShipStatsAPI.getTurnAcceleration().modifyPercent(id, -BackPack_MoveMent);

        // Flat bonuses: a hull with 100 cargo and 20 fuel ends with 400 cargo and 90 fuel.
        mutableShipStatsAPI.getCargoMod().modifyFlat(id, BackPack_ThingsAdd);
        mutableShipStatsAPI.getFuelMod().modifyFlat(id, BackPack_OilAdd);

        // Adds 5 to deployment points through the dynamic key, matching the tooltip's plus-5 cost
        // line.
        mutableShipStatsAPI.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 5);
        //dynamic的都要在这里改/

    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1, IIRT_AI_Core_Base.BACK_DEC);
    }

    //判断同上
    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1, spec, IIRT_AI_Core_Base.BACK_DEC);
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        final float pad = 10f;
        final float padS = 2f;
        //分段标题
        tooltip.addPara("行军包", new Color(102, 134, 82, 255), pad);
        tooltip.addPara("= 毫无作战加成，甚至很重，但是可以运输更多东西！", Gamma_Core.Word_Color, padS);
        // These values are literal strings, so they must be updated by hand if BackPack_ThingsAdd,
        // BackPack_OilAdd or BackPack_MoveMent change.
        tooltip.addPara("= 仓储提升 %s ", padS, Gamma_Core.Word_Color, "300.0格");
        tooltip.addPara("= 油料提升 %s ", padS, Gamma_Core.Word_Color, "70.0点");
        tooltip.addPara("= 降低 %s 战斗内行动能力", padS, Gamma_Core.Word_Color, "50.0%");
        tooltip.addPara("!= 加5费", Gamma_Core.Word_Color, padS);

        //备注
        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("总得有人负重前行。", Gamma_Core.Word_Color, padS);

        tooltip.addPara("只能安装在核心上", new Color(204, 145, 145, 255), padS);
    }
}
