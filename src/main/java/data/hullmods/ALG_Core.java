/*
 * Raises high-explosive damage taken by 50% and halves the explosion radius stat. After the ship
 * is built, it fills the body, front and back decoration slots from whichever cosmetic hull mods
 * are installed, or from the per-hull defaults in the static maps. It also removes weapon stacks
 * tagged "Gamma_System" from the player's cargo and sets red shield and vent colors. In combat,
 * each frame it makes the ship collide as a fighter and finds the eye and first-weapon slots; when
 * both exist it draws an ammo bar through MagicUI. The static helpers decide whether one more
 * cosmetic mod of a given group may go on an ALG or Gamma soldier frigate or fighter.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.magiclib.util.MagicUI;

public class ALG_Core extends Gamma_Core {
    public void ChangeCloth(ShipAPI ship, String MainBodyID) {
        final String ID = ship.getHullSpec().getHullId();
        final String BaseID = ship.getHullSpec().getBaseHullId();
    }

    /**
     * Percent added to high-explosive damage taken; getDescriptionParam also shows it as "50%".
     */
    private float ALG_Expod_Faird = 50f;

    /**
     * Factor applied to the dynamic "explosion_radius_mult" stat, so 0.5 halves that stat.
     */
    public static final float RADIUS_MULT = 0.5f;

    @Override
    public void applyEffectsBeforeShipCreation(final ShipAPI.HullSize hullSize, final MutableShipStatsAPI stats, final String id) {
        // modifyPercent with 50 adds 50%, so HE damage taken becomes 1.5 times base.
        stats.getHighExplosiveDamageTakenMult().modifyPercent(id, ALG_Expod_Faird);
        stats.getDynamic().getStat("explosion_radius_mult").modifyMult(id, RADIUS_MULT);
    }

    @Override
    public void applyEffectsAfterShipCreation(final ShipAPI ship, final String id) {
        // Without d-mods, the first matching cloth mod picks the body weapon, checked in the order
        // Common, Front, Heavy, Lead; Common installs the "..._Cloth_Normal" weapon rather than a
        // same-named one.
        if (!ship.getVariant().hasDMods()) {
            if (ship.getVariant().hasHullMod("Gamma_ALG_Soldier_Cloth_Common")) {
                ship.getVariant().clearSlot(MainBodyID);
                ship.getVariant().addWeapon(MainBodyID, "Gamma_ALG_Soldier_Cloth_Normal");
            } else if (ship.getVariant().hasHullMod("Gamma_ALG_Soldier_Cloth_Front")) {
                ship.getVariant().clearSlot(MainBodyID);
                ship.getVariant().addWeapon(MainBodyID, "Gamma_ALG_Soldier_Cloth_Front");
            } else if (ship.getVariant().hasHullMod("Gamma_ALG_Soldier_Cloth_Heavy")) {
                ship.getVariant().clearSlot(MainBodyID);
                ship.getVariant().addWeapon(MainBodyID, "Gamma_ALG_Soldier_Cloth_Heavy");
            } else if (ship.getVariant().hasHullMod("Gamma_ALG_Soldier_Cloth_Lead")) {
                ship.getVariant().clearSlot(MainBodyID);
                ship.getVariant().addWeapon(MainBodyID, "Gamma_ALG_Soldier_Cloth_Lead");
            } else {
                // With no cloth mod, the default body comes from Base_Body keyed by base hull id,
                // e.g. "Gamma_ALG_Ranger" gets "Gamma_ALG_Common".
                ship.getVariant().clearSlot(MainBodyID);
                Global.getLogger(this.getClass()).info("ALG_Core  MainBodyID=" + MainBodyID);
                Global.getLogger(this.getClass()).info("ALG_Core  shipSpecID=" + ship.getVariant().getHullSpec().getBaseHullId());
                Global.getLogger(this.getClass()).info("ALG_Core  Base_Body.get(BeforeCOmbatWeapOn.getId())=" + Base_Body.get(ship.getVariant().getHullSpec().getHullId()));
                ship.getVariant().addWeapon(MainBodyID, Base_Body.get(ship.getVariant().getHullSpec().getBaseHullId()));
                Global.getLogger(this.getClass()).info("ALG_Core  Base_Body.get(BeforeCOmbatWeapOn.getId())=" + ship.getVariant().getWeaponId(MainBodyID));
            }
        } else {
            // With d-mods, the cloth mods are ignored and the default body for the base hull id is
            // added directly.
            ship.getVariant().addWeapon(MainBodyID, Base_Body.get(ship.getVariant().getHullSpec().getBaseHullId()));
        }
        // Hat is checked before Helment, so with both installed the Hat wins; otherwise
        // Base_Front_Dec gives the default, e.g. "Gamma_ALG_Soldat" gets "Gamma_ALG_Soldat_Hat".
        if (ship.getVariant().hasHullMod("Gamma_ALG_Soldier_Hat")) {
            ship.getVariant().clearSlot(Dec_F);
            ship.getVariant().addWeapon(Dec_F, "Gamma_ALG_Soldier_Hat");
        } else if (ship.getVariant().hasHullMod("Gamma_ALG_Soldier_Helment")) {
            ship.getVariant().clearSlot(Dec_F);
            ship.getVariant().addWeapon(Dec_F, "Gamma_ALG_Soldier_Helment");
        } else {
            ship.getVariant().clearSlot(Dec_F);
            ship.getVariant().addWeapon(Dec_F, Base_Front_Dec.get(ship.getVariant().getHullSpec().getBaseHullId()));
        }
        // The back slot is cleared first, so with none of the four back mods it stays empty; each
        // installed one is added to the same Dec_B slot in the order Medic, ShieldPack, Radio,
        // BackPack.
        ship.getVariant().clearSlot(Dec_B);
        if (ship.getVariant().hasHullMod("Gamma_Soldier_Medic")) {
            ship.getVariant().addWeapon(Dec_B, "Gamma_Soldier_Medic");
        }
        if (ship.getVariant().hasHullMod("Gamma_Soldier_ShieldPack")) {
            ship.getVariant().addWeapon(Dec_B, "Gamma_Soldier_ShieldPack");
        }
        if (ship.getVariant().hasHullMod("Gamma_Soldier_Radio")) {
            ship.getVariant().addWeapon(Dec_B, "Gamma_Soldier_Radio");
        }
        if (ship.getVariant().hasHullMod("Gamma_Soldier_BackPack")) {
            ship.getVariant().addWeapon(Dec_B, "Gamma_Soldier_BackPack");
        }


        // Runs only when the original owner is below zero and the sector, player fleet, cargo and
        // stack list all exist and the list is non-empty; then each weapon stack whose spec
        // carries the "Gamma_System" tag is removed from the cargo.
        if (ship.getOriginalOwner() < 0 && Global.getSector() != null && Global.getSector().getPlayerFleet() != null && Global.getSector().getPlayerFleet().getCargo() != null && Global.getSector().getPlayerFleet().getCargo().getStacksCopy() != null && !Global.getSector().getPlayerFleet().getCargo().getStacksCopy().isEmpty()) {
            for (final CargoStackAPI s : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()) {
                if (s.isWeaponStack() && s.getWeaponSpecIfWeapon().getTags().contains("Gamma_System")) {
                    Global.getSector().getPlayerFleet().getCargo().removeStack(s);
                }
            }
        }
        // Shield colors are set only when the ship has a shield; vent colors are always set.
        // advanceInCombat sets the same colors again.
        if (ship.getShield() != null) {
            ship.getShield().setInnerColor(new Color(128, 2, 2, 175));
            ship.getShield().setRingColor(new Color(234, 46, 46, 225));
        }
        ship.setVentFringeColor(new Color(35, 7, 7, 175));
        ship.setVentCoreColor(new Color(201, 52, 52, 225));
    }

    @Override
    public boolean affectsOPCosts() {
        return true;
    }

    @Override
    public void advanceInCombat(final ShipAPI ship, final float amount) {
        // The pause check comes before the null check, so nothing is tagged or drawn while the
        // game is paused.
        if (Global.getCombatEngine().isPaused()) {
            return;
        }
        if (ship == null) {
            return;
        }
        // Every unpaused frame this tags the variant "in_Combat" and, for ships that are not
        // station modules, switches collision to the fighter class.
        ship.getVariant().addTag("in_Combat");
        if (!ship.isStationModule()) {
            ship.setCollisionClass(CollisionClass.FIGHTER);
        }
        engines = ship.getEngineController();
        final List<WeaponAPI> weapons = ship.getAllWeapons();
        Core_Eye = Core_WeaponForLook = null;
        for (final WeaponAPI w : weapons) {
            // The slot ids are matched exactly against EyeID ("Gamma_Eye") and FirstWeaponID
            // ("WS0001"); if several weapons share a slot id, the last one found is kept.
            switch (w.getSlot().getId()) {
                case EyeID:
                    // Core_Eye and Core_WeaponForLook are static, so they are cleared before the
                    // scan and only this ship's weapons are used.
                    Core_Eye = w;
                    break;
                case FirstWeaponID:
                    Core_WeaponForLook = w;
                    break;
                default:
                    continue;
            }
        }
        // The ammo bar and the color refresh run only when both the eye slot and the first weapon
        // slot were found.
        if (Core_Eye == null || Core_WeaponForLook == null) {
        } else {
            final float maxAmmo = Core_WeaponForLook.getMaxAmmo();
            float Ammo = Core_WeaponForLook.getAmmo();
            // The main fill shows one round fewer than the second fill. With 10 max ammo and 4
            // left, fill is 3/10 = 0.3 and secondFill is 4/10 = 0.4. A weapon with no ammo limit
            // (max ammo 0) shows a full bar.
            final float nowAmmo = Math.max(0, Core_WeaponForLook.getAmmo() - 1f);
            float fill = maxAmmo > 0 ? nowAmmo / maxAmmo : 1f;
            float secondFill = maxAmmo > 0 ? Ammo / maxAmmo : 1f;
            float gona_num = 50f;
            gona_num = Math.min(1.0f, Math.max(0f, gona_num));
            // The bar shows fill in the first color and secondFill in the second, labelled with
            // the current ammo as a whole number.
            MagicUI.drawInterfaceStatusBar(ship, fill, new Color(88, 227, 204, 200), new Color(218, 21, 21, 150),
                    secondFill, "弹仓 ]=[", (int) Ammo);


            // The colors are reapplied each frame the bar is drawn.
            if (ship.getShield() != null) {
                ship.getShield().setInnerColor(new Color(128, 2, 2, 175));
                ship.getShield().setRingColor(new Color(234, 46, 46, 225));
            }
            ship.setVentFringeColor(new Color(35, 7, 7, 175));
            ship.setVentCoreColor(new Color(201, 52, 52, 225));
        }

    }


    public static final String ALG_Core = "ALG_Soldier";
    /**
     * Slot ids of the decoration and weapon slots that applyEffectsAfterShipCreation and
     * advanceInCombat read and write.
     */
    public static final String MainBodyID = "Gamma_Body";
    public static final String EyeID = "Gamma_Eye";
    public static final String EyeBackID = "Gamma_Eye_Back";
    public static final String FirstWeaponID = "WS0001";
    public static final String Dec_F = "Front_Dec";
    public static final String Dec_B = "Back_Dec";
    public static final String Light_ID = "Gamma_Light";


    /**
     * Shared by every ship using this mod, and reset on each combat frame before the slot scan.
     */
    private static WeaponAPI Core_Eye;
    private static WeaponAPI Core_WeaponForLook;
    /**
     * Keys are base hull ids; values are the weapon ids used when no hat or helmet mod is
     * installed.
     */
    public static final Map<String, String> Base_Front_Dec = new HashMap<String, String>();
    /**
     * Keys are base hull ids; values are the body weapon ids used when no cloth mod applies or the
     * ship has d-mods.
     */
    public static final Map<String, String> Base_Body = new HashMap<String, String>();
    /**
     * Groups of hull mod ids, in the form the helpers below take as weaponKind, so that mods of
     * one group can be counted.
     */
    public static final Set<String> ALG_Hats = new HashSet<>();
    public static final Set<String> ALG_Cloth = new HashSet<>();

    static {
        ALG_Cloth.add("Gamma_ALG_Soldier_Cloth_Common");
        ALG_Cloth.add("Gamma_ALG_Soldier_Cloth_Heavy");
        ALG_Cloth.add("Gamma_ALG_Soldier_Cloth_Front");
        ALG_Cloth.add("Gamma_ALG_Soldier_Cloth_Lead");
    }

    static {
        ALG_Hats.add("Gamma_ALG_Soldier_Hat");
        ALG_Hats.add("Gamma_ALG_Soldier_Helment");
    }


    static {
        Base_Front_Dec.put("Gamma_ALG_Ranger", "Gamma_ALG_Common_Hat");
        Base_Front_Dec.put("Gamma_ALG_Soldat", "Gamma_ALG_Soldat_Hat");
    }

    static {
        Base_Body.put("Gamma_ALG_Ranger", "Gamma_ALG_Common");
        Base_Body.put("Gamma_ALG_Soldat", "Gamma_ALG_Soldat");
    }

    private static ShipEngineControllerAPI engines;


    /**
     * Counts installed mods from weaponKind, leaving out spec's own id so the mod being checked
     * does not block itself. Returns true only for a base hull id containing "Gamma_ALG_" other
     * than "Gamma_ALG_Shield", on a frigate or fighter, with that count below numberOfCount.
     * Example: numberOfCount 1, ALG_Cloth as the group, Cloth_Heavy installed and spec
     * Cloth_Common gives a count of 1, so the result is false.
     */
    public static boolean ALG_Dec_isApToShip(final ShipAPI ship, final float numberOfCount, final HullModSpecAPI spec, final Set<String> weaponKind) {
        float i = 0;
        for (final String weaponId : ship.getVariant().getHullMods()) {
            if (weaponId != null && weaponKind.contains(weaponId) && !weaponId.equals(spec.getId())) {
                i += 1;
            }
        }
        return ship.getHullSpec().getBaseHullId().contains("Gamma_ALG_") && !ship.getHullSpec().getBaseHullId().equals("Gamma_ALG_Shield") &&
                (ship.getHullSpec().getHullSize().equals(ShipAPI.HullSize.FRIGATE) || ship.getHullSpec().getHullSize().equals(ShipAPI.HullSize.FIGHTER)) && !(i >= numberOfCount);
    }

    /**
     * Because && binds tighter than ||, this is true if either full clause holds: the ALG rule of
     * ALG_Dec_isApToShip, or a base hull id containing "IIRT_Gamma_Soldier_" other than the
     * Aircraft and Dec hulls, on a frigate or fighter and under the same count limit.
     */
    public static boolean ALG_Dec_isApToShipWithGamma(final ShipAPI ship, final float numberOfCount, final HullModSpecAPI spec, final Set<String> weaponKind) {
        float i = 0;
        for (final String weaponId : ship.getVariant().getHullMods()) {
            if (weaponId != null && weaponKind.contains(weaponId) && !weaponId.equals(spec.getId())) {
                i += 1;
            }
        }
        return ship.getHullSpec().getBaseHullId().contains("Gamma_ALG_") && !ship.getHullSpec().getBaseHullId().equals("Gamma_ALG_Shield") &&
                (ship.getHullSpec().getHullSize().equals(ShipAPI.HullSize.FRIGATE) || ship.getHullSpec().getHullSize().equals(ShipAPI.HullSize.FIGHTER)) && !(i >= numberOfCount)
                ||
                ship.getHullSpec().getBaseHullId().contains("IIRT_Gamma_Soldier_") && !ship.getHullSpec().getBaseHullId().equals("IIRT_Gamma_Soldier_Aircraft")
                        && !ship.getHullSpec().getBaseHullId().equals("IIRT_Gamma_Soldier_Dec") &&
                        (ship.getHullSpec().getHullSize().equals(ShipAPI.HullSize.FRIGATE) || ship.getHullSpec().getHullSize().equals(ShipAPI.HullSize.FIGHTER)) && !(i >= numberOfCount);
    }


    @Override
    public String getDescriptionParam(final int index, final ShipAPI.HullSize hullSize) {
        // Index 0 is the HE damage percent with its fraction cut off, giving "50%"; any other
        // index returns null.
        if (index == 0) {
            return (int) ALG_Expod_Faird + "%";
        }
        return null;
    }

    /**
     * Text color for every tooltip paragraph below.
     */
    public static final Color ALG_Word_Color = new Color(148, 35, 35, 255);
    public static final Color ALG_Bad_Word_Color = new Color(167, 76, 253, 255);
    public static final Color ALG_Interesting_Word_Color = new Color(248, 225, 225, 255);

    @Override
    public void addPostDescriptionSection(
            final TooltipMakerAPI tooltip,
            final ShipAPI.HullSize hullSize,
            final ShipAPI ship,
            final float width,
            final boolean isForModSpec) {

        // pad spaces the section headings and padS spaces the lines within a section.
        final float pad = 10f;
        final float padS = 2f;
        // stats is read but not used. ship is null when the tooltip is built without a ship, so
        // stats stays null then.
        final MutableShipStatsAPI stats = ship != null ? ship.getMutableStats() : null;

        // Two centered sections, each a heading followed by lines of fixed text in ALG_Word_Color.
        tooltip.addSectionHeading("说明", Alignment.MID, pad);


        tooltip.addPara("A.L.G.士兵的背包外装扮并不会对自身定位起到很大的影响", ALG_Word_Color, padS);
        tooltip.addPara("相对而言，帽子和衣服的装扮大多起到的装饰作用更多", ALG_Word_Color, padS);
        tooltip.addPara("武器则是A.L.G.士兵的输出手段，也决定了其自身的定位。", ALG_Word_Color, padS);

        tooltip.addPara("A.L.G.士兵擅长于依靠高质量的单兵战斗力集群作战，以尽力在敌人的防线上冲出一个又一个难以填补的窟窿，并最终导致敌人战略部署的彻底崩盘。", ALG_Word_Color, padS);

        tooltip.addSectionHeading("备注", Alignment.MID, pad);
        tooltip.addPara("此插件为 反卢德战略局 的核心插件。", ALG_Word_Color, padS);

    }

    @Override
    public Color getBorderColor() {
        // Fixed teal border color for this mod's display.
        return new Color(114, 192, 183, 255);
    }

    @Override
    public Color getNameColor() {
        // Fixed red name color for this mod's display.
        return new Color(245, 87, 87, 255);
    }
}
