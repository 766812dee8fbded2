/*
 * Sets up the core hull mod. Before the ship exists, it makes high-explosive damage taken 50%
 * larger and halves the explosion_radius_mult dynamic stat. It then hands both the post-creation
 * step and every combat frame to IIRT_AI_Core_Base. The tooltip draws its percentage from the same
 * Gamma_Expod_Faird field through getDescriptionParam, so changing that field changes both the
 * effect and the number shown.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

import org.apache.log4j.Logger;

public class Gamma_Core extends BaseHullMod {

    public static final
    String Gamma_Core = ("Gamma_Core");//插件ID，要记得修改喵

    //Logger
    public static Logger log = Global.getLogger(Gamma_Core.class);

    /**
     * Percent added to high-explosive damage taken; it is read both when the stat is applied and
     * when tooltip parameter 0 is filled.
     */
    private float Gamma_Expod_Faird = 50f;
    
    public static final float RADIUS_MULT = 0.5f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // modifyPercent with 50 adds 50%, so HE damage taken becomes 1.5x, as the tooltip shows
        // "50%".
        stats.getHighExplosiveDamageTakenMult().modifyPercent(id, Gamma_Expod_Faird);
        // Multiplies the dynamic stat under this key by 0.5, so a value of 1 becomes 0.5;
        // reapplying under the same id replaces the modifier rather than compounding it.
        stats.getDynamic().getStat("explosion_radius_mult").modifyMult(id, RADIUS_MULT);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // Runs once per ship after creation; advanceInCombat below is the per-frame counterpart.
        IIRT_AI_Core_Base.AICore_aEafterShipCreation(ship, id); //看插件
    }

    @Override
    public boolean affectsOPCosts() {
        // Declares that this mod can change ordnance point costs.
        return true;
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        IIRT_AI_Core_Base.AiCore_advanceInCombat(ship, amount); //看插件
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) {
            // The cast truncates: 50f gives "50", so the placeholder shows "50%", and any
            // fractional part would be dropped. Every other index gets null.
            return ((int) Gamma_Expod_Faird) + "%"; //返回自己想要填入参数的文字喵
        }
        return null;
    }


    public static final Color Word_Color = new Color(204, 145, 145, 255);
    public static final Color Bad_Word_Color = new Color(253, 76, 76, 255);
    public static final Color Interesting_Word_Color = new Color(253, 224, 76, 255);

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float padS = 2f;
        // stats is null in the mod spec view, where no ship is passed.
        MutableShipStatsAPI stats = ship != null ? ship.getMutableStats() : null;

        tooltip.addSectionHeading("说明", Alignment.MID, pad);
        tooltip.addPara("伽马根据不同的兵种，会有不同的作用！", Word_Color, padS);
        tooltip.addPara("背包和装备往往具有大量独特的效果，可以大幅度的给予伽马加成。", Word_Color, padS);
        tooltip.addPara("武器则是伽马的输出手段，也决定了伽马的定位。", Word_Color, padS);
        tooltip.addPara("伽马擅长于依靠大量部署来淹没敌人，而不是什么普普通通的对射。", Word_Color, padS);

        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("此插件为 伽马战斗群 的核心插件。", Word_Color, padS);
    }
}
