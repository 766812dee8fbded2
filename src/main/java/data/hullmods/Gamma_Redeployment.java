/*
 * Defines a hull mod that can only go on a ship whose variant has both the Gamma_Core hull mod and
 * the Gamma_Can_be_Redeploy tag. Its tooltip describes a respawn cooldown of 15 + 15 × (used /
 * total ordnance points) + deployment points. It changes no stats: its stat hook is empty, and its
 * per-frame combat hook only returns early while the engine is paused. The applicability check and
 * the reason text test the same two conditions.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;

public class Gamma_Redeployment extends BaseHullMod {

    public static String Gamma_Redeployment;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI mutableShipStatsAPI, String id) {
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        CombatEngineAPI engine = Global.getCombatEngine();

        //判断游戏暂停
        if (engine.isPaused()) {
            // Skips the rest of the frame while the game is paused.
            return;
        }

        engine = Global.getCombatEngine();
    }

    /**
     * The two 15 terms of the tooltip's cooldown formula equal these values, and COOLDOWN is their
     * sum, 30; a ship using 60 of 120 ordnance points with 10 deployment points gets 15 + 7.5 + 10
     * = 32.5 under that formula.
     */
    public static float COOLDOWN_OVER = 15;
    public static float COOLDOWN_OP = 15;
    public static float COOLDOWN = 30;

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // The checks run in order: a missing core gives the Gamma-only text, and a core without
        // the tag gives the cannot-be-redeployed text. When both pass, the ready text is returned.
        if (!ship.getVariant().hasHullMod("Gamma_Core")) {
            return "只能安装在伽马上";
        }
        else if (ship.getVariant().hasHullMod("Gamma_Core") && !ship.getVariant().hasTag("Gamma_Can_be_Redeploy")) {
            return "此单位无法编制化";
        }
        return "伽马准备好了";
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        final float pad = 10f;
        final float padS = 2f;
        //分段标题
        tooltip.addPara("编制化", new Color(255, 176, 89, 255), pad);
        tooltip.addPara("= 此单位将可以在死亡后，经过一段CD从而重新部署", Gamma_Core.Word_Color, padS);
        tooltip.addPara("= 公式为 15 + 15*(已用装配点/总装配点) + 部署点", Gamma_Core.Word_Color, padS);
        tooltip.addPara("伽马试图告诉你答案但是Null掉了，所以也许只有自己的努力才是最现实的", Gamma_Core.Word_Color, padS);

        //备注
        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("伽马似掉以后就是似掉了，新部署的伽马再也不是之前的伽马了", new Color(241, 66, 66, 255), padS);
        tooltip.addPara("只能安装在伽马上", new Color(204, 145, 145, 255), padS);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Accepts a ship that has both the Gamma_Core hull mod and the redeploy tag.
        return ship.getVariant().getHullMods().contains("Gamma_Core") && ship.getVariant().hasTag("Gamma_Can_be_Redeploy");
    }
}
