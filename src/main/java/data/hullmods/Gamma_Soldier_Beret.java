/*
 * Declares the beret hull mod, which makes weapons tougher, stronger and cheaper to fire in return
 * for higher deployment and supply cost. Each weapon stat change is made under the hull mod's id
 * with the description Beret. Applicability is decided directly from the ship's hull mods, while
 * the reason text comes from IIRT_AI_Core_Base with 90 and TOP_DEC.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_Beret extends BaseHullMod {

    public final static float Beret_WeaponHeathPercent = 100;
    public final static float Beret_DamagePercent = 25;
    public final static float Beret_WeaponFluxUsePercent = 10;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI mutableShipStatsAPI, String id) {
        // Adding 100 percent doubles weapon health, so a weapon with 200 health gets 400; this
        // backs the tooltip's harder-to-disable line.
        mutableShipStatsAPI.getWeaponHealthBonus().modifyPercent(id, Beret_WeaponHeathPercent, "Beret");

        // Damage rises 25 percent for energy, ballistic and missile weapons alike, so a 100-damage
        // shot deals 125.
        mutableShipStatsAPI.getEnergyWeaponDamageMult().modifyPercent(id, Beret_DamagePercent, "Beret");
        mutableShipStatsAPI.getBallisticWeaponDamageMult().modifyPercent(id, Beret_DamagePercent, "Beret");
        mutableShipStatsAPI.getMissileWeaponDamageMult().modifyPercent(id, Beret_DamagePercent, "Beret");

        // The 10 percent flux cut covers only energy and ballistic weapons; a shot costing 50 flux
        // then costs 45.
        mutableShipStatsAPI.getEnergyWeaponFluxCostMod().modifyPercent(id, -Beret_WeaponFluxUsePercent, "Beret");
        mutableShipStatsAPI.getBallisticWeaponFluxCostMod().modifyPercent(id, -Beret_WeaponFluxUsePercent, "Beret");

        // Adds a flat 3 deployment points and 1 supply to recover, and triples monthly supplies.
        mutableShipStatsAPI.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 3);
        mutableShipStatsAPI.getSuppliesToRecover().modifyFlat(id, 1);
        mutableShipStatsAPI.getSuppliesPerMonth().modifyMult(id, 3);

    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 90, IIRT_AI_Core_Base.TOP_DEC);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Any one of the three hull mods is enough; this check does not call the slot helper that
        // getUnapplicableReason uses.
        return ship.getVariant().hasHullMod("Gamma_Core") ||
                ship.getVariant().hasHullMod("Gamma_Modder_Core") ||
                ship.getVariant().hasHullMod("Alpha_Soldier");
    }

    @Override //描述表
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        final float pad = 10f;
        final float padS = 2f;
        //分段标题
        tooltip.addPara("贝雷帽", new Color(234, 50, 50, 255), pad);
        tooltip.addPara("= 加3费", Gamma_Core.Word_Color, padS);
        tooltip.addPara("= 武器更难掉线", padS, Gamma_Core.Word_Color, "100.0%");
        tooltip.addPara("= 增加武器{%s}伤害", padS, Gamma_Core.Word_Color, "25.0%");
        tooltip.addPara("= 减少武器{%s}产幅", padS, Gamma_Core.Word_Color, "10.0%");
        //备注
        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("就像伽马教官一样!", Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145, 255), padS);
    }
}
