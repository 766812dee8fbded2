/*
 * Sets up a hull mod that raises flux dissipation by 50%, shield turn rate and arc by 30%,
 * supplies to recover by 2%, and deployment points by a flat 2. In combat it recolours the shield
 * on every frame. While the shield is up and hard flux makes up nearly all of the current flux, it
 * also drains hard flux. Whether the mod can be added, and the reason text shown when it can't,
 * both come from the shared core helper with matching arguments.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_Soldier_ShieldPack extends BaseHullMod {
    public static final float ShieldPack_FluxAdd = 50f;
    public static final float ShieldPack_ShieldArg = 30f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getSuppliesToRecover().modifyPercent(id,2f);
        stats.getFluxDissipation().modifyPercent(id,ShieldPack_FluxAdd);
        stats.getShieldTurnRateMult().modifyPercent(id,ShieldPack_ShieldArg);
        stats.getShieldArcBonus().modifyPercent(id,ShieldPack_ShieldArg);
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 2f);
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        boolean isUnderTreOfFor = false;
        // Ships without a shield leave here and keep only the stat bonuses from before ship
        // creation.
        if(ship == null || ship.getShield() == null)return;
        MutableShipStatsAPI stats = ship.getMutableStats();
        String id = ship.getId();
        // Colours are set again on every frame, so any other code that changes them is overwritten
        // on the next call.
        ship.getShield().setInnerColor(new Color(117, 241, 222, 175));
        ship.getShield().setRingColor(new Color(253, 162, 162, 200));

        // Drains only when hard flux is within 0.1 of total flux and above 0.1. Example: flux 0.5
        // with hard flux 0.45 drains, since 0.45 >= 0.4; hard flux 0.35 does not.
        if(ship.getShield().isOn() & ship.getHardFluxLevel() >= (ship.getFluxLevel()-0.1f) && ship.getHardFluxLevel() > 0.1){
            // Removes 7 hard flux per call, with no scaling by amount, so the drain per second
            // grows with frame rate.
            ship.getFluxTracker().increaseFlux(-7f,true);
        }
    }

    public String getUnapplicableReason(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1f, IIRT_AI_Core_Base.BACK_DEC);
    }

    public boolean isApplicableToShip(ShipAPI ship) {
        // Passes the same 1f and BACK_DEC as getUnapplicableReason, so the check and its message
        // agree.
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1f, spec, IIRT_AI_Core_Base.BACK_DEC);
    }
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float padS = 2f;
        tooltip.addPara("散幅护盾包", new Color(57, 171, 164,255), pad);
        tooltip.addPara("= 当护盾开启，且实际幅能比硬幅能高出总幅能的10%或以下时，强制自动消散硬幅能至总幅能的10%",
                Gamma_Core.Word_Color, padS);
        tooltip.addPara("= 护盾颜色略有变化",Gamma_Core.Word_Color, padS);
        tooltip.addPara("= 散幅提升 %s ",padS,Gamma_Core.Word_Color,
                new String[]{ShieldPack_FluxAdd + "%"});
        tooltip.addPara("= 盾角提升 %s ",padS,Gamma_Core.Word_Color,
                new String[]{ShieldPack_ShieldArg + "%"});
        tooltip.addPara("= 盾速提升 %s ",padS,Gamma_Core.Word_Color,
                new String[]{ShieldPack_ShieldArg + "%"});
        tooltip.addPara("!= 加2费", Gamma_Core.Word_Color, padS);

        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("易于携带的护盾调校设施！",
                Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145,255), padS);
    }

}
