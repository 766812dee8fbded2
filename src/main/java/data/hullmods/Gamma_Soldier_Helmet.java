/*
 * Adds armour to the ship before it is built: armour damage taken is multiplied by 0.75, armour
 * gets +75 flat, and monthly supplies are multiplied by 1. It adds no combat-frame logic. Fitting
 * needs one of three listed core hull mods, while the refusal text comes from the shared IIRT
 * helper.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_Helmet extends BaseHullMod {

    /**
     * A 0.75 multiplier on armour damage taken is what the tooltip calls 25% resistance; for
     * example, 100 armour damage becomes 75.
     */
    public static final float Helmet_ArmorDamageTakenMult = 0.75f;
    public static final float Helmet_ArmorBonusAdd = 75f;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // The "头盔" label is the text the stat breakdown shows for these modifiers.
        stats.getArmorDamageTakenMult().modifyMult(id, Helmet_ArmorDamageTakenMult, "头盔");
        stats.getArmorBonus().modifyFlat(id, Helmet_ArmorBonusAdd, "头盔");
        // A multiplier of 1 leaves monthly supplies as they are.
        stats.getSuppliesPerMonth().modifyMult(id, 1);

    }

    public String getUnapplicableReason(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 90.0F, IIRT_AI_Core_Base.TOP_DEC);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // True if the variant has any one of the three hull mods; the same rule the field-officer
        // mod uses.
        return ship.getVariant().hasHullMod("Gamma_Core") || ship.getVariant().hasHullMod("Gamma_Modder_Core") || ship.getVariant().hasHullMod("Alpha_Soldier");
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10.0F;
        float padS = 2.0F;
        tooltip.addPara("头盔", new Color(218, 133, 118, 255), pad);

        tooltip.addPara("= 不加费", Gamma_Core.Word_Color, padS);
        // The tooltip values are typed in and must be kept in step with the two constants by hand.
        tooltip.addPara("= 护甲抗性提升 %s ", padS, Gamma_Core.Word_Color, new String[]{"25.0%"});
        tooltip.addPara("= 护甲额外提升 %s ", padS, Gamma_Core.Word_Color, new String[]{"75.0点"});

        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("安全第一", Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145, 255), padS);
    }


}
