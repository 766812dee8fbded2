/*
 * Applies the same stat changes as ALG_Core: 50% more high-explosive damage taken and a halved
 * explosion radius. After the ship is built and on every combat frame, it sets pale blue and teal
 * shield and vent colors. It hands the rest of the ship setup and combat logic to
 * IIRT_AI_Core_Base. The tooltip adds two fixed text sections, and the Alpha_Word_Color it defines
 * is also used by Alpha_Soldier_LaserR.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Alpha_Core extends Gamma_Core {
    public static final String Alpha_Core = "Alpha_Soldier";


    /**
     * This value is added as a percent, giving 1.5 times HE damage taken. It is also shown in the
     * description as "50%".
     */
    private float Alpha_Expod_Faird = 50f;

    /**
     * Multiplies the dynamic "explosion_radius_mult" stat, so 0.5 halves it.
     */
    public static final float RADIUS_MULT = 0.5f;

    @Override
    public void applyEffectsBeforeShipCreation(final ShipAPI.HullSize hullSize, final MutableShipStatsAPI stats, final String id) {
        stats.getHighExplosiveDamageTakenMult().modifyPercent(id, Alpha_Expod_Faird);
        stats.getDynamic().getStat("explosion_radius_mult").modifyMult(id, RADIUS_MULT);
    }

    @Override
    public void applyEffectsAfterShipCreation(final ShipAPI ship, final String id) {
        // The colors are set after the shared creation helper runs.
        IIRT_AI_Core_Base.AICore_aEafterShipCreation(ship, id);
        if (ship.getShield() != null) {
            ship.getShield().setInnerColor(new Color(122, 154, 190, 175));
            ship.getShield().setRingColor(new Color(172, 245, 228, 225));
        }
        ship.setVentFringeColor(new Color(122, 154, 190, 175));
        ship.setVentCoreColor(new Color(172, 245, 228, 225));
    }

    @Override
    public boolean affectsOPCosts() {
        return true;
    }

    @Override
    public void advanceInCombat(final ShipAPI ship, final float amount) {
        // Unlike ALG_Core, this has no pause or null check; the colors are set each frame before
        // the shared combat helper runs.
        if (ship.getShield() != null) {
            ship.getShield().setInnerColor(new Color(122, 154, 190, 175));
            ship.getShield().setRingColor(new Color(172, 245, 228, 225));
        }
        ship.setVentFringeColor(new Color(122, 154, 190, 175));
        ship.setVentCoreColor(new Color(172, 245, 228, 225));
        IIRT_AI_Core_Base.AiCore_advanceInCombat(ship, amount);
    }

    @Override
    public String getDescriptionParam(final int index, final ShipAPI.HullSize hullSize) {
        // Index 0 gives "50%" from Alpha_Expod_Faird; other indexes give null.
        if (index == 0) {
            return (int) Alpha_Expod_Faird + "%";
        }
        return null;
    }

    /**
     * Also used for the tooltip text in Alpha_Soldier_LaserR.
     */
    public static final Color Alpha_Word_Color = new Color(145, 202, 204, 255);
    public static final Color Alpha_Bad_Word_Color = new Color(253, 129, 76, 255);
    public static final Color Alpha_Interesting_Word_Color = new Color(173, 253, 76, 255);

    @Override
    public void addPostDescriptionSection(
            final TooltipMakerAPI tooltip,
            final ShipAPI.HullSize hullSize,
            final ShipAPI ship,
            final float width,
            final boolean isForModSpec) {

        // pad spaces the headings and padS spaces the lines within each section.
        final float pad = 10f;
        final float padS = 2f;
        // stats is not used; it stays null when there is no ship, as in the mod spec view.
        final MutableShipStatsAPI stats = ship != null ? ship.getMutableStats() : null;

        tooltip.addSectionHeading("说明", Alignment.MID, pad);


        tooltip.addPara("阿尔法根据不同的兵种，会有不同的作用！", Alpha_Word_Color, padS);
        tooltip.addPara("背包和装备往往具有大量独特的效果，可以大幅度的给予阿尔法加成。", Alpha_Word_Color, padS);
        tooltip.addPara("武器则是阿尔法的输出手段，也决定了阿尔法的定位。", Alpha_Word_Color, padS);

        tooltip.addPara("阿尔法擅长于依靠高质量的单兵战斗力在战场上大范围创造局部胜利，从而掌握战场主动权。", Alpha_Word_Color, padS);

        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("此插件为 阿尔法联邦 的核心插件。", Alpha_Word_Color, padS);

    }

}
