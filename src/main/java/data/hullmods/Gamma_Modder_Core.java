/*
 * Defines the mercenary core hull mod. After creation, it fits a decoration weapon into the
 * Back_Dec slot for each of three backpack hull mods the variant carries. When the ship's original
 * owner is negative, it also strips every Gamma_System-tagged weapon stack from the player fleet's
 * cargo. Each combat frame, it tags the variant, switches the ship to fighter collision and draws
 * a status bar. Then, unless the game is paused, it scans the weapons by slot ID into fields on
 * the hull mod object, stopping if the body or eye weapon is missing.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.util.MagicUI;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Gamma_Modder_Core extends BaseHullMod {

    public static final
    String Gamma_Modder_Core = ("Gamma_Modder_Core");//插件ID，要记得修改喵

    //Logger
    public static Logger log = Global.getLogger(Gamma_Modder_Core.class);

    /**
     * Values keyed by hull size, filled once when the class loads: 10 for fighters and frigates,
     * rising by 5 per size up to 25 for capitals.
     */
    private static Map mag = new HashMap();

    static {
        mag.put(ShipAPI.HullSize.FIGHTER, 10f);
        mag.put(ShipAPI.HullSize.FRIGATE, 10f);
        mag.put(ShipAPI.HullSize.DESTROYER, 15f);
        mag.put(ShipAPI.HullSize.CRUISER, 20f);
        mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 25f);
    }

    //base
    private ShipAPI ship;
    private ShipSystemAPI system;
    private ShipEngineControllerAPI engines;

    //一些变量
    private boolean isVenting = false;
    private boolean runOnce = false;
    private boolean dead = false;


    public static final float RADIUS_MULT = 0.5f;

    //常数与id
    public final String MainBodyID = ("Gamma_Body"); //本体槽ID
    public final String EyeID = ("Gamma_Eye"); //眼睛槽ID
    public final String FirstWeaponID = ("WS0001"); //第一个武器槽ID
    public final String Dec_F = ("Front_Dec"); //前装饰槽ID
    public final String Dec_B = ("Back_Dec"); //后装饰槽ID
    private WeaponAPI Body;
    WeaponAPI Eye;
    float BodyHeight;
    float BodyWidth;
    WeaponAPI NormalEye;
    WeaponAPI CryingEye;
    WeaponAPI DeadingEye;

    WeaponAPI WeaponForLook;


    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();

        // The packs are checked in the order Medic, ShieldPack, Radio, all target the same
        // Back_Dec slot, and each weapon ID matches its hull mod ID.
        if ((ship.getVariant().hasHullMod("Gamma_Soldier_Medic"))) {
            ship.getVariant().addWeapon("Back_Dec","Gamma_Soldier_Medic");
        }

        if ((ship.getVariant().hasHullMod("Gamma_Soldier_ShieldPack"))) {
            ship.getVariant().addWeapon("Back_Dec","Gamma_Soldier_ShieldPack");
        }

        if ((ship.getVariant().hasHullMod("Gamma_Soldier_Radio"))) {
            ship.getVariant().addWeapon("Back_Dec","Gamma_Soldier_Radio");
        }

        // Each link of the chain is null-checked before the next call, so nothing happens when
        // there is no sector, player fleet or cargo, or when the cargo is empty.
        if (ship.getOriginalOwner() < 0) {
            if (Global.getSector() != null
                    && Global.getSector().getPlayerFleet() != null
                    && Global.getSector().getPlayerFleet().getCargo() != null
                    && Global.getSector().getPlayerFleet().getCargo().getStacksCopy() != null
                    && !Global.getSector().getPlayerFleet().getCargo().getStacksCopy().isEmpty()
            ) {
                for (CargoStackAPI s : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()) {
                    // isWeaponStack is tested first, so getWeaponSpecIfWeapon is only called on
                    // weapon stacks; a matching stack is removed whole, whatever its quantity.
                    if (s.isWeaponStack() && s.getWeaponSpecIfWeapon().getTags().contains("Gamma_System")) {
                        Global.getSector().getPlayerFleet().getCargo().removeStack(s);
                    }
                }
            }
        }
    }

    @Override
    public boolean affectsOPCosts() {
        return true;
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        //始终设为战斗中
        ship.getVariant().addTag("in_Combat");

        //碰撞类型
        ship.setCollisionClass(CollisionClass.FIGHTER);

        if(ship.getShield()!= null){
            // The arc is the hull spec's base arc plus only the flat part of the arc bonus, e.g.
            // 90 base with +30 flat gives 120. Flux per damage is then scaled by the damage-taken
            // multiplier, e.g. 0.8 × 0.5 = 0.4.
            float shieldArc = ship.getVariant().getHullSpec().getShieldSpec().getArc() + ship.getMutableStats().getShieldArcBonus().getFlatBonus();
            float shieldFluxPerDamage = ship.getVariant().getHullSpec().getShieldSpec().getFluxPerDamageAbsorbed();
            float shieldFluxPerDamage_cast = shieldFluxPerDamage * ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue();
        }

        //UI
        float gona_num = 50f;
        // Clamps to 0–1 for the bar fill: 50 clamps to 1, so the bar is drawn full while the
        // number shown is 50.
        float gona = Math.min(1f,Math.max(0f,gona_num));

        // Drawn before the pause check, so the bar stays on screen while the game is paused; the
        // second fill repeats the first.
        MagicUI.drawInterfaceStatusBar(ship, gona, new Color(255, 142, 142, 150), null, gona, "进度", (int) gona_num);
        if (Global.getCombatEngine().isPaused()) {
            return;
        }

        if (ship == null) {
            return;
        }

        MutableShipStatsAPI stats = ship.getMutableStats();

        //眼睛！
        engines = ship.getEngineController();
        List<WeaponAPI> weapons = ship.getAllWeapons();
        for (WeaponAPI w : weapons) {
            // A switch on String works here because each slot-ID constant is a final field
            // initialized with a literal. Unmatched slots, including both decoration slots, are
            // passed over.
            switch (w.getSlot().getId()) {
                case MainBodyID: {
                    Body = w;
                    // The body sprite's size is captured in the same pass, so BodyHeight and
                    // BodyWidth follow whichever body weapon was seen last.
                    BodyHeight = w.getSprite().getHeight();
                    BodyWidth = w.getSprite().getWidth();
                    continue;
                }
                case EyeID: {
                    Eye = w;
                    continue;
                }
                case FirstWeaponID: {
                    WeaponForLook = w;
                    continue;
                }
                case Dec_F: {
                    continue;
                }
                case Dec_B: {
                    continue;
                }
                default: {
                    continue;
                }
            }
        }

        // Ends the frame when no body or eye weapon has been recorded yet.
        if (Body == null || Eye == null) {
            return;
        }

    }



    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float padS = 2f;
        // stats is null when no ship is passed, as in the mod spec view.
        MutableShipStatsAPI stats = ship != null ? ship.getMutableStats() : null;

        tooltip.addSectionHeading("说明", Alignment.MID, pad);
        tooltip.addPara("伽马雇佣兵来自世界各地，它们都是一些在某些地方呆久了的伽马，或者乐于加入伽马队伍的伙伴！", Word_Color, padS);
        tooltip.addPara("雇佣兵往往已经自带了一定装备，所以很多情况下它们只能携带额外的背包。", Word_Color, padS);
        tooltip.addPara("也就是佣兵不会显示帽子之类的装扮，但是你仍旧可以获得加成。", Bad_Word_Color, padS);
        tooltip.addPara("雇佣兵自带武器。", Word_Color, padS);

        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("此插件为 伽马雇佣军 的核心插件。", Word_Color, padS);
    }

    /**
     * These are static fields, so the tooltip method above can use them even though they are
     * declared after it.
     */
    public static final Color Word_Color = new Color(204, 145, 145, 255);
    public static final Color Bad_Word_Color = new Color(253, 76, 76, 255);
    public static final Color Interesting_Word_Color = new Color(253, 224, 76, 255);

}
