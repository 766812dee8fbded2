/*
 * Defines a hull mod that trades shield coverage and top speed for faster energy and ballistic
 * projectiles, at a higher supply cost and five extra deployment points. All stat changes are
 * applied once, before the ship is built, each under the id the game passes in. Fitting
 * eligibility is delegated to IIRT_AI_Core_Base with the MAIN_WEAPON constant, and the tooltip
 * restates the figures as fixed text.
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
import java.util.HashMap;
import java.util.Map;

public class Gamma_Soldier_RF extends BaseHullMod {
    public static String Gamma_Soldier_RF;

    //RF项目-数字
    public static final float RF_ProjectileSpeedPercent = 150f;//★弹速
    public static final float RF_shieldArcPercent = 50f;//★护盾
    public static final float RF_SpeedPercent = 25f;//★移速

    private static Map mag = new HashMap();

    static {
        mag.put(HullSize.FRIGATE, -1f);
        mag.put(HullSize.DESTROYER, -1f);
        mag.put(HullSize.CRUISER, -1f);
        mag.put(HullSize.CAPITAL_SHIP, -1f);
    }

    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Percent bonuses are summed before they scale the base, so with no other percent mods a
        // projectile speed of 400 becomes 400 × (1 + 1.5) = 1000.
        stats.getEnergyProjectileSpeedMult().modifyPercent(id, RF_ProjectileSpeedPercent);//★弹速
        stats.getBallisticProjectileSpeedMult().modifyPercent(id, RF_ProjectileSpeedPercent);//★弹速
        // A negative percent shrinks the arc, so a 90° shield drops to 45°.
        stats.getShieldArcBonus().modifyPercent(id, -RF_shieldArcPercent);//★护盾
        // Top speed loses a quarter, e.g. 100 becomes 75.
        stats.getMaxSpeed().modifyPercent(id, -RF_SpeedPercent);//★移速
        stats.getSuppliesToRecover().modifyFlat(id, 3f);//★修理给3补给。
        // Monthly upkeep is multiplied rather than added to, so 4 supplies become 8, while
        // recovery cost above gets a flat +3.
        stats.getSuppliesPerMonth().modifyMult(id, 2f);//★每月给2补给
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, +5);//★部署+5
    }

    /**
     * Passes null where isApplicableToShip passes spec, but both use the same 1 and MAIN_WEAPON,
     * so the message and the check stay in step.
     */
    public String getUnapplicableReason(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1, spec, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float opad = 10f;
        float spad = 2f;
        tooltip.addPara("狙击兵", new Color(211, 118, 218),  opad);
        tooltip.addPara("= 加5费", Gamma_Core.Word_Color, spad);
        // These percent figures are literal strings, not read from the constants, so changing a
        // constant needs a matching edit here.
        tooltip.addPara("= 移速减少 %s ", spad, Gamma_Core.Word_Color, "25.0%");
        tooltip.addPara("= 弹速提升 %s ", spad, Gamma_Core.Word_Color, "150.0%");
        tooltip.addPara("= 盾角降低 %s ", spad, Gamma_Core.Word_Color, "50.0%");
        tooltip.addSectionHeading("备注", Alignment.MID, opad);
        tooltip.addPara("有着一把超远程的狙击枪，可以在一定程度上提供火力支援，并针对敌残血单位进行精准收割", Gamma_Core.Word_Color, spad);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145), spad);
    }
}
