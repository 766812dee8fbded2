/*
 * Sets up a hull mod that, before the ship is built, raises weapon range, lowers high-explosive
 * damage taken and the "corona_resistance" stat, adds ground support, and adds one deployment
 * point and one supply to recover. All of these changes are keyed to the engine-supplied id, so
 * the engine can remove them as one group. The mod can be added only when the variant already
 * carries one of three named hull mods. The tooltip prints the same constants, so the shown
 * numbers follow any change to them.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_SOF extends BaseHullMod {
    /**
     * Percent range bonus for energy and ballistic weapons; beams use their own, larger constant.
     */
    public static final float SOF_RangePercent = 20f;
    public static final float SOF_BeamRangePercent = 25f;
    public static final float SOF_HighDaDamageTakenPercent = 25f;
    public static final float SOF_SunInfTakenPercent = 95f;
    public static final float SOF_GroundBattleFlat = 75f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Percent bonuses scale the base value, so on its own 20 turns a 700 base range into 840.
        stats.getEnergyWeaponRangeBonus().modifyPercent(id, SOF_RangePercent, "SOF");
        stats.getBallisticWeaponRangeBonus().modifyPercent(id, SOF_RangePercent, "SOF");
        stats.getBeamWeaponRangeBonus().modifyPercent(id, SOF_BeamRangePercent, "SOF");
        // The negative percent shrinks the multiplier, so a neutral 1.0 becomes 0.75 and HE hits
        // deal three quarters damage.
        stats.getHighExplosiveDamageTakenMult().modifyPercent(id, -SOF_HighDaDamageTakenPercent, "SOF");
        // A -95 percent modifier leaves the "corona_resistance" stat at 5% of its base.
        stats.getDynamic().getStat("corona_resistance").modifyPercent(id, -SOF_SunInfTakenPercent, "SOF");
        stats.getDynamic().getMod("ground_support").modifyFlat(id, SOF_GroundBattleFlat, "SOF");

        // Flat modifiers under the same id as the bonuses above, so removing the mod drops the
        // costs with the bonuses.
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 1f);
        stats.getSuppliesToRecover().modifyFlat(id, 1f);
        stats.getSuppliesPerMonth().modifyMult(id, 1f);
    }

    public String getUnapplicableReason(ShipAPI ship) {
        // The reason text comes from the shared helper, with the arguments passed as they stand.
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 90f, IIRT_AI_Core_Base.TOP_DEC);
    }

    public boolean isApplicableToShip(ShipAPI ship) {
        // Checks hull mod ids on the variant; the ship passes if any one of the three is present.
        return ship.getVariant().hasHullMod("Gamma_Core") || ship.getVariant().hasHullMod("Gamma_Modder_Core") || ship.getVariant().hasHullMod("Alpha_Soldier");
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float padS = 2f;
        tooltip.addPara("特战盔", new Color(168, 83, 203,255), pad);

        tooltip.addPara("= 加1费", Gamma_Core.Word_Color, padS);
        // The %s slots are filled in order, and float concatenation gives "20.0%" and "25.0%".
        tooltip.addPara("= 射程提升{%s};若为光束武器则提升{%s}", padS, Gamma_Core.Word_Color, new String[]{SOF_RangePercent + "%", SOF_BeamRangePercent + "%"});
        tooltip.addPara("= 极端环境抗性提升:",Gamma_Core.Word_Color, padS);
        tooltip.addPara("  = 高爆抗性提升 %s ",padS,Gamma_Core.Word_Color,
                new String[]{SOF_HighDaDamageTakenPercent + "%"});
        tooltip.addPara("  = 日冕影响降低 %s ",padS,Gamma_Core.Word_Color,
                new String[]{SOF_SunInfTakenPercent + "%"});
        tooltip.addPara("  = 入轨作战效益 %s ",padS,Gamma_Core.Word_Color,
                new String[]{SOF_GroundBattleFlat + "点"});

        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("开辟登陆地!",Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145,255), padS);
    }
}
