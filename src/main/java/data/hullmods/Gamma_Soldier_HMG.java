/*
 * Turns a ship into a heavy gunner. Before the ship is built it cuts speed, acceleration and turn
 * acceleration by 45%, raises deceleration by 90%, flux capacity by 50% and dissipation by 300%,
 * and adds supply and deployment costs. In every combat frame it finds the weapon in slot WS0001
 * and switches its ammo tracker. When that weapon is empty it reloads fast in large batches; while
 * any rounds remain it does not reload at all. Whether the mod can be fitted is decided by the
 * shared IIRT helper under MAIN_WEAPON.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;
import java.util.List;

public class Gamma_Soldier_HMG extends BaseHullMod {
    public static String Gamma_Soldier_HMG = null;

    private boolean runOnce = false;

    /**
     * Used for speed, acceleration and turn acceleration. The tooltip strings have their own
     * copies of 45%, 50% and 300%, so a change here does not reach the tooltip.
     */
    public static final float HMG_SpeedPercent = 45.0F;
    public static final float HMG_FluxCapacity = 50.0F;
    public static final float FluxDissipation = 300.0F;

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

        stats.getMaxSpeed().modifyPercent(id, -HMG_SpeedPercent);
        stats.getAcceleration().modifyPercent(id, -HMG_SpeedPercent);
        // Positive on purpose: the ship slows down faster even while its other movement stats
        // drop.
        stats.getDeceleration().modifyPercent(id, 90.0F);
        stats.getTurnAcceleration().modifyPercent(id, -HMG_SpeedPercent);
        stats.getFluxCapacity().modifyPercent(id, HMG_FluxCapacity);
        // Dissipation rises by FluxDissipation percent, as the tooltip shows.
        stats.getFluxDissipation().modifyPercent(id, FluxDissipation);
        stats.getSuppliesToRecover().modifyFlat(id, 3.0F);
        // Doubles monthly supplies, while recovery supplies get a flat +3 on the line above.
        stats.getSuppliesPerMonth().modifyMult(id, 2.0F);
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 7.0F);
    }


    /**
     * A final String field with a constant initializer is a compile-time constant, which is why
     * the switch below can use it as a case label.
     */
    public final String FirstWeaponID = "WS0001";  // 需要监控弹药的武器槽位ID

    /**
     * Kept as a field, but cleared before each scan, so a ship with no WS0001 slot never uses the
     * weapon found on another ship sharing this hull mod instance.
     */
    WeaponAPI WeaponForLook;

    private final IntervalUtil TICK = new IntervalUtil(1F, 3F); // 实例化计时器

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        MutableShipStatsAPI stats = ship.getMutableStats();
        String id = ship.getId();
        if (ship != null) {
            List<WeaponAPI> weapons = ship.getAllWeapons();     // 获取所有武器的列表
            WeaponForLook = null;
            for (WeaponAPI w : weapons) {                // 遍历所有的武器
                // A switch with one case works here like a string equality test on the slot id.
                switch (w.getSlot().getId()) {           // 选中目标槽位的武器
                    case FirstWeaponID:
                        WeaponForLook = w;
                        break;
                }
            }

            TICK.advance(amount);  // 开始计时

            // Without a weapon in that slot the ammo tracker is left untouched and nothing more
            // happens this frame.
            if (WeaponForLook == null) return;

            // 弹药耗尽时快速装填，否则停止装填
            if (WeaponForLook.getAmmo()==0){
                // At 90 rounds per second a 600-round batch takes 600/90 ≈ 6.7 s, which matches
                // the tooltip's "about 6s" chain swap.
                WeaponForLook.getAmmoTracker().setReloadSize(600);
                WeaponForLook.getAmmoTracker().setAmmoPerSecond(90);
            }else
            {
                // A reload rate of 0 stops any regeneration while rounds are left, so the belt
                // refills only once it is fully empty.
                WeaponForLook.getAmmoTracker().setReloadSize(9999);
                WeaponForLook.getAmmoTracker().setAmmoPerSecond(0);
            }
        }
    }

    public String getUnapplicableReason(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1.0F, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // spec is the hull mod spec inherited from BaseHullMod, passed on to the shared check.
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1.0F, spec, IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10.0F;
        float padS = 2.0F;
        tooltip.addPara("重机兵", new Color(140, 108, 222, 255), pad);
        tooltip.addPara("= 加7费", Gamma_Core.Word_Color, padS);
        tooltip.addPara("= 移速降低 %s ", padS, Gamma_Core.Word_Color, new String[]{"45.0%"});
        tooltip.addPara("= 幅能容量提升 %s ", padS, Gamma_Core.Word_Color, new String[]{"50.0%"});
        tooltip.addPara("= 幅能耗散提升 %s ", padS, Gamma_Core.Word_Color, new String[]{"300.0%"});
        // This line passes 3f as its last argument where the other lines pass padS.
        tooltip.addPara("当子弹打空时会进行快速换弹，在6s左右更换新的链条。", Gamma_Core.Word_Color, 3f);
        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("重机兵，具备缓慢的移速，但一颗核就是一个火力阵地", Gamma_Core.Word_Color, padS);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145, 255), padS);
    }
}
