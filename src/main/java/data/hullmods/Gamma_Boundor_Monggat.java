/*
 * Combat hull mod that raises the ship's ECCM chance every frame, by 1.0 for non-allied ships and
 * 0.5 for allied ones. It also applies a hull self-repair scaled by CR while the repair conditions
 * hold, and removes those repair modifiers when they stop holding. Each frame it tags the variant
 * "in_Combat" and sets the collision class to FIGHTER. When the game is not paused, it scans the
 * ship's weapons by slot ID and caches the body, eye, look weapon and two side weapons in instance
 * fields. The tooltip lays out a bounty notice with an illustration and colored paragraphs.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Gamma_Boundor_Monggat extends com.fs.starfarer.api.combat.BaseHullMod{
    private static Map mag = new HashMap();
    private ShipAPI ship;
    private ShipSystemAPI system;
    private ShipEngineControllerAPI engines;
    private boolean isVenting = false;
    private boolean runOnce = false;
    private boolean GonaRotLftGun = false;
    private boolean GonaRotRitGun = false;
    /**
     * Flat ECCM bonus for non-allied ships; allied ships get 0.5 instead.
     */
    public final static float Gamma_Boundor_Eccm = 1.0f;
    public final String MainBodyID = "Gamma_Body";
    public final String EyeID = "Gamma_Eye";

    public final String FirstWeaponID = "WS0001";

    public final String MonggatRightWeaponID = "Boundor_Monggat_LW";
    public final String MonggatLeftWeaponID = "Boundor_Monggat_RW";

    public final String Dec_F = "Front_Dec";
    public final String Dec_B = "Back_Dec";

    /**
     * Base repair rate in percent per second, multiplied by current CR before use.
     */
    public final float Bound_RepairPer = 8f;

    private WeaponAPI Body;
    WeaponAPI Eye;
    float BodyHeight;
    float BodyWidth;

    WeaponAPI NormalEye;
    WeaponAPI CryingEye;
    WeaponAPI DeadingEye;
    WeaponAPI WeaponForLook;

    WeaponAPI Monggat_LW;
    WeaponAPI Monggat_RW;

    public void advanceInCombat(ShipAPI ship, float amount) {
        boolean isRepairing = false;
        if(ship != null)
        {
            MutableShipStatsAPI stats = ship.getMutableStats();
            // One source id per ship keeps each ship's modifiers apart, and reapplying under the
            // same id replaces the old value instead of stacking a new one every frame.
            String id = "Boundor_Monggat_" + ship.getId();

            if (!ship.isAlly())
                stats.getEccmChance().modifyFlat(id,Gamma_Boundor_Eccm);
            else stats.getEccmChance().modifyFlat(id,0.5f);

            // Self-repair only while flux is low and the hull is damaged
            if(ship.isAlive() && ship.getFluxLevel() < 0.1f&&ship.getHitpoints()/ship.getMaxHitpoints()<=0.85f )
            {
                // Example: flux level 0.05 with 6,000 of 10,000 hull gives a ratio of 0.6, so both
                // tests pass; a ratio of exactly 0.85 still repairs because the check uses <=.
                isRepairing = true;
            }
            if(!isRepairing)
            {
                // Removes only this mod's own modifiers from these stats.
                stats.getHullCombatRepairRatePercentPerSecond().unmodify(id);
                stats.getMaxCombatHullRepairFraction().unmodify(id);
                stats.getCombatEngineRepairTimeMult().unmodify(id);
            }
            if(isRepairing)
            {
                // Example: CR 0.7 gives 8 × 0.7 = 5.6 percent per second; Math.max keeps the rate
                // from going below zero.
                float Bound_RepairPer_final = Math.max(Bound_RepairPer * ship.getCurrentCR(),0);
                stats.getHullCombatRepairRatePercentPerSecond().modifyFlat(id, Bound_RepairPer_final);
                // The flat bonus equals max hitpoints, e.g. 10,000 on a 10,000-hull ship; once the
                // hull ratio passes 0.85, the branch above removes it along with the other repair
                // modifiers.
                stats.getMaxCombatHullRepairFraction().modifyFlat(id, ship.getMaxHitpoints());
                // Cuts engine repair time by 5 percent while repairing.
                stats.getCombatEngineRepairTimeMult().modifyPercent(id, -5f);
            }

        }

        // These two calls run before the pause check, so they repeat on every frame, paused or
        // not.
        ship.getVariant().addTag("in_Combat");
        ship.setCollisionClass(CollisionClass.FIGHTER);
        CombatEngineAPI engine = Global.getCombatEngine();

        // While paused, only the weapon scan below is skipped; the stat changes above have already
        // been applied.
        if (engine.isPaused()){
            return;
        }

        if(ship == null)
        {
            return ;
        }

        MutableShipStatsAPI stats = ship.getMutableStats();
        engines = ship.getEngineController();
        List<WeaponAPI> weapons = ship.getAllWeapons();
        // Each weapon is matched by slot ID against the constant strings, and weapons in other
        // slots are ignored; the cached fields are never cleared, so a part stays set once it has
        // been found.
        for (WeaponAPI w : weapons){
            switch (w.getSlot().getId()){
                case MainBodyID:
                    Body = w;
                    // Caches the body sprite's size alongside the weapon.
                    BodyHeight = w.getSprite().getHeight();
                    BodyWidth = w.getSprite().getWidth();
                    break;
                case EyeID:
                    Eye = w;
                    break;
                case FirstWeaponID:
                    WeaponForLook = w;
                    break;
                case MonggatRightWeaponID:
                    Monggat_LW = w;
                    break;
                case MonggatLeftWeaponID:
                    Monggat_RW = w;
                    break;
            }
        }
        if (Body == null||Eye == null||Monggat_LW == null||Monggat_RW == null){
            return;
        }
    }

    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

    }

    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
    }

    public static final Color Word_Color = new Color(141,132,109,255);
    public static final Color Bad_Word_Color = new Color(182,146,133,255);
    public static final Color Interesting_Word_Color = new Color(103,132,133,255);

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // Reads ship stats when there is a ship; the mod spec tooltip passes none.
        MutableShipStatsAPI stats = ship != null ? ship.getMutableStats() : null;

        // pad separates sections and padS separates paragraphs within a section.
        float pad = 10f;
        float padS = 2f;
        tooltip.addSectionHeading("WANTED", Alignment.MID, pad);

        // The paragraphs added to text sit beside the 111-size image and only reach the tooltip
        // when addImageWithText is called below, so they must be added before that call.
        TooltipMakerAPI text = tooltip.beginImageWithText("graphics/illustrations/Gamma_Boundor.png",111);
        // {%s} is replaced by the highlighted string, colored with
        // Gamma_Boundor.Gamma_Police_Color, and the paragraph has no top padding.
        text.addPara("这是一片从{%s}撕下的赏金单",0,Gamma_Boundor.Gamma_Police_Color,"伽马警部");
        text.addPara("赏金 - 1,000,000 伽马币 [即10,000,000星币]",Word_Color,padS);
        text.addPara("梦伽特曾是一位警长，由于未知原因落草为寇，现如今其为全星域最强大的双枪射手，" +
                "且能在分秒之内更换左轮的弹药；在决斗和区域战方面，从来没有，也很难有任何伽马能与他比拟；",Word_Color,padS);
        text.addPara("梦伽特自己改装了他的左轮，并自行为其制作了大量专属弹药，在战场上会打出大量特色各异的弹药，也被其他赏金猎人称为魔术师枪手；",Word_Color,padS);
        text.addPara("在低压力状态下，梦伽特会迅速对自己的伤口进行处理，将自己恢复到不影响战斗的状态。",Word_Color,padS);
        tooltip.addImageWithText(pad);

        tooltip.addSectionHeading("赏金单检视", Alignment.MID, pad);
        tooltip.addPara("这张纸很老了，但并没有变得很脆，你怀疑这东西不是正常的纸张，有可能是什么布制品，或是什么皮制品；",Interesting_Word_Color,padS);
        tooltip.addPara("下面有一行标红的字：我们建议一切接下此赏金的赏金猎人携带足够庞大的舰队和众多舰载机来阻止他",Bad_Word_Color,padS);
    }

    /**
     * The border and name colors give this mod its own tint wherever the game uses these
     * overrides.
     */
    public Color getBorderColor() {
        return new Color(126,104,88,255);
    }

    public Color getNameColor() {
        return new Color(185,163,137,255);
    }
}
