/*
 * Keeps a multi-part ship's decorative weapons aligned while the variant has the "in_Combat" tag.
 * Each frame it maps the ship's weapons to fields by slot id and keeps those fields between
 * frames. When no weapon sits in the main body slot, it fills that slot with the body weapon
 * listed for the hull. The body, eye, lights and decoration parts are all set to 90 degrees. The
 * attachment parts follow the angle of the weapon in the "WS0001" slot. Nothing is rotated unless
 * both body and eye were found.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Needed for the raw HashMap assigned to the typed map below.
 */
@SuppressWarnings("unchecked")
public class Gamma_Soldier_Engine implements EveryFrameWeaponEffectPlugin {
    /**
     * Filled per instance by the initializer below; keyed 0 to 2.
     */
    private final Map<Integer, String> LEFT_CORE_WEAPON = new HashMap<>();

    {
        LEFT_CORE_WEAPON.put(0, "SGB_Austenite_Weapon_Rocket_L");
        LEFT_CORE_WEAPON.put(1, "SGB_Austenite_Weapon_Gun_L");
        LEFT_CORE_WEAPON.put(2, "SGB_Austenite_Weapon_Blast_L");
    }

    /**
     * Hull id to the weapon id placed in the body slot when it is empty; only the two hull ids
     * listed are covered.
     */
    public static final Map<String, String> Base_Body = new HashMap(); //hull ID, body weapon ID <String, String>
    static {
        Base_Body.put("Gamma_ALG_Ranger", "Gamma_ALG_Common");
        Base_Body.put("Gamma_ALG_Soldat", "Gamma_ALG_Soldat");
    }

    private ShipAPI ship;
    private ShipSystemAPI system;
    private ShipEngineControllerAPI engines;
    /**
     * These ids are compile-time constants, which is what lets the switch below use them as case
     * labels.
     */
    public final String MainBodyID = "Gamma_Body";
    public final String EyeID   = "Gamma_Eye";
    public final String Eye_BACK_ID        = "Gamma_Eye_Back";
    public final String Dec_F        = "Front_Dec";
    public final String Dec_B        = "Back_Dec";
    public final String LIGHT_ID        = "Gamma_Light";
    public final String Boundor_F        = "Boundor_Hat";
    public final String WeaponAmmoID        = "Ammo";
    public final String FirstWeaponID        = "WS0001";
    public final String WeaponAttachID        = "WA";
    public final String WeaponAddLightID        = "WAL";
    private WeaponAPI Body;
    WeaponAPI Eye;
    WeaponAPI Eye_BACK;
    WeaponAPI Front_Dec;
    WeaponAPI Back_Dec;
    WeaponAPI LIGHT;
    WeaponAPI Boundor_Hat;
    //Default gun Weapons
    WeaponAPI WeaponAmmo;
    WeaponAPI WeaponForLook;
    WeaponAPI WeaponAttach;
    WeaponAPI WeaponAddLight;

    float BodyHeight;
    float BodyWidth;
    private boolean dead= false;

    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        ship = weapon.getShip();
        // Returns before any other work unless the variant carries this tag, so ships outside that
        // state are left as they are.
        if (! ship. getVariant(). getTags(). contains(("in_Combat")))
            return;

        if (Global.getCombatEngine().isPaused()) {
            return;
        }

        if (ship == null) {
            return;
        }

        ship.getMutableStats();
        engines = ship.getEngineController();

        List<WeaponAPI> weapons   = ship.getAllWeapons();
        for (WeaponAPI w : weapons) {
            // The switch only assigns matches; a field found on an earlier frame keeps its weapon
            // even if no slot matches later.
            switch (w.getSlot().getId()) {
                case MainBodyID:
                    Body = w;
                    BodyHeight = Body.getSprite().getHeight();
                    BodyWidth  = Body.getSprite().getWidth();
                    break;
                case EyeID:
                    Eye = w;
                    break;
                case Eye_BACK_ID:
                    Eye_BACK = w;
                    break;
                case LIGHT_ID:
                    LIGHT = w;
                    break;
                case FirstWeaponID:
                    WeaponForLook = w;
                    break;
                case WeaponAttachID:
                    WeaponAttach = w;
                    break;
                case WeaponAddLightID:
                    WeaponAddLight = w;
                    break;
                case Dec_F:
                    Front_Dec = w;
                    break;
                case Dec_B:
                    Back_Dec = w;
                    break;
                case Boundor_F:
                    Boundor_Hat = w;
                    break;
            }
        }

        if (Body == null) {
            // Clears the body slot, then installs the weapon mapped to the hull id, and scans the
            // weapon list again for a match.
            ship.getVariant().clearSlot(MainBodyID);
            ship.getVariant().addWeapon(MainBodyID, Base_Body.get(ship.getVariant().getHullSpec().getHullId()));
            for (WeaponAPI w : weapons) {
                if (w.getSlot().getId().equals(MainBodyID)) {
                    Body = w;
                    BodyHeight = Body.getSprite().getHeight();
                    BodyWidth = Body.getSprite().getWidth();
                }
            }
        }

        // Both parts are needed before any angle is set; this check also covers a body slot that
        // is still empty after the fallback.
        if (Body == null || Eye == null) {
            return;
        }
        ship.getFacing();

        if (dead) return;
        {
            //Snaps Weapons to one angle
            float BodySnapAngle = 90f;
            if (Body != null)
                Body.setCurrAngle(BodySnapAngle);
            if (Eye != null)
                Eye.setCurrAngle(BodySnapAngle);
            if (Back_Dec != null)
                Back_Dec.setCurrAngle(BodySnapAngle);
            if (Front_Dec != null)
                Front_Dec.setCurrAngle(BodySnapAngle);
            if (LIGHT != null)
                LIGHT.setCurrAngle(BodySnapAngle);
            if (Eye_BACK != null)
                Eye_BACK.setCurrAngle(BodySnapAngle);
            // Only the under-sprite is turned, and only when the variant has the
            // "Gamma_Soldier_HMG" hull mod; the weapon's own aim is left free.
            if (WeaponForLook != null && ship.getVariant(). hasHullMod("Gamma_Soldier_HMG")  && WeaponForLook.getUnderSpriteAPI() != null)
                WeaponForLook.getUnderSpriteAPI().setAngle(BodySnapAngle);
            // These follow WeaponForLook's angle, so they only move on a ship with a "WS0001" slot.
            if (WeaponAttach != null && WeaponForLook != null)
                WeaponAttach.setCurrAngle(WeaponForLook.getCurrAngle());
            if (WeaponAddLight != null && WeaponForLook != null)
                WeaponAddLight.setCurrAngle(WeaponForLook.getCurrAngle());
            if (Boundor_Hat != null)
                Boundor_Hat.setCurrAngle(BodySnapAngle);

        }
    }
}
