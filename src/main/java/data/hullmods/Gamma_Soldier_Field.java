/*
 * Gives a ship a field-officer package. Before the ship is built it raises deployment cost and
 * supply upkeep. In combat, a ship whose real, non-default captain was not made by this mod gets
 * +25% damage on energy, ballistic and missile weapons. A ship with no such captain is given a
 * generated "steady" captain with four skills, and that captain is stored in the ship's custom
 * data. Only variants that already carry one of three listed core hull mods can take it.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_Field extends BaseHullMod {
    /**
     * Runs before the ship exists, so these are fixed fitting costs, not combat effects.
     */
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Adds 3 flat deployment points through the dynamic "deployment_points_mod" stat; the
        // tooltip's "加3费" line restates this by hand.
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 3.0F);
        stats.getSuppliesToRecover().modifyFlat(id, 2.0F);
        // A multiplier, not a flat add: monthly supplies are tripled, for example 4 becomes 12.
        stats.getSuppliesPerMonth().modifyMult(id, 3.0F);
    }

    /**
     * Called every combat frame, so both branches must cope with running many times on the same
     * ship.
     */
    public void advanceInCombat(ShipAPI ship, float amount) {
        if (ship != null) {
            MutableShipStatsAPI stats = ship.getMutableStats();
            String id = ship.getId();

            // A missing or default captain counts as having no officer; only then does the else
            // branch make and assign a new one.
            if (ship.getCaptain() != null && !ship.getCaptain().isDefault()) {
                // The captain this mod generated (kept in the ship's custom data) gets no bonus.
                if (ship.getCustomData().get("Gamma_Soldier_Field") != ship.getCaptain()) {
                    // The ship id is used as the modifier source, so each frame overwrites the
                    // same +25% entry rather than stacking it again.
                    stats.getEnergyWeaponDamageMult().modifyPercent(id, 25.0F, "Gamma_Soldier_Field");
                    stats.getBallisticWeaponDamageMult().modifyPercent(id, 25.0F, "Gamma_Soldier_Field");
                    stats.getMissileWeaponDamageMult().modifyPercent(id, 25.0F, "Gamma_Soldier_Field");
                }

            } else {
                // After setCaptain the ship holds a non-default captain, so on later frames the
                // first branch runs instead; it knows this captain from the custom data and gives
                // no +25% damage.
                PersonAPI captain = Global.getSettings().createPerson();
                // Every captain created here is set up the same way: the same portrait, "steady"
                // personality and fixed skill levels.
                captain.setPortraitSprite("graphics/portraits/Gamma_Reanforce_FieldArmy.png");
                captain.setPersonality("steady");
                captain.getStats().setSkillLevel("tactical_drills", 2.0F);
                captain.getStats().setSkillLevel("damage_control", 2.0F);
                captain.getStats().setSkillLevel("point_defense", 1.0F);
                captain.getStats().setSkillLevel("gunnery_implants", 1.0F);
                // Assigning the captain first makes getCaptain() non-default on the next frame,
                // which sends control to the first branch.
                ship.setCaptain(captain);
                // Stores the exact PersonAPI object; the first branch compares by reference, so
                // only this instance is excluded from the damage bonus.
                ship.setCustomData("Gamma_Soldier_Field", captain);

            }
        }
    }

    public String getUnapplicableReason(ShipAPI ship) {
        // The refusal text comes from the shared helper with this mod's 90 and TOP_DEC arguments;
        // it is worked out apart from isApplicableToShip below.
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 90.0F, IIRT_AI_Core_Base.TOP_DEC);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // True if the variant has any one of the three hull mods.
        return ship.getVariant().hasHullMod("Gamma_Core") || ship.getVariant().hasHullMod("Gamma_Modder_Core") || ship.getVariant().hasHullMod("Alpha_Soldier");
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10.0F;
        float padS = 2.0F;
        tooltip.addPara("野战帽", new Color(218, 133, 118, 255), pad);

        tooltip.addPara("= 加3费", Gamma_Core.Word_Color, padS);
        tooltip.addPara("= 对于没有军官的伽马，将在战斗中给予野战兵级军官 ", Gamma_Core.Word_Color, padS);
        tooltip.addPara("  - 战术演习Lv2 ", Gamma_Core.Word_Color, padS);
        tooltip.addPara("  - 损伤管制Lv2 ", Gamma_Core.Word_Color, padS);
        tooltip.addPara("  - 点防专精Lv1 ", Gamma_Core.Word_Color, padS);
        tooltip.addPara("  - 火控植入Lv1 ", Gamma_Core.Word_Color, padS);
        // This addPara overload takes padding before the colour (3.0F here), and Word_Color
        // highlights the %s value; the "25.0%" is typed in, not read from code.
        tooltip.addPara("= 对于有军官的伽马，则提升其所造成的{%s}伤害 ", 3.0F, Gamma_Core.Word_Color, new String[]{"25.0%"});


        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("刻苦训练必将创造强大的战士", Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145, 255), padS);
    }
}
