/*
 * Animates decorative weapon slots on one ship and applies a penalty while it spins fast. The
 * first call, or any call while ship is null, scans every weapon by slot id. It caches references
 * and light sprite sizes, zeroes engine damage taken and returns. Later calls use that cache to
 * pick the plugin weapon's animation frame from the ship's state. They show or hide the lights by
 * resizing sprites and ease the front parts' lean toward a target set by strafing and turning.
 * Spinning at or past a threshold slows the ship, reduces its hull and armor damage taken and
 * puffs smoke.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.util.MagicRender;

import java.awt.Color;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_ALG_Hummer_Effect implements EveryFrameWeaponEffectPlugin {

    /**
     * False until the slot scan has run; advance returns right after the scan, so animation starts
     * on the following frame.
     */
    private boolean runOnce = false;
    /**
     * Angular speed, as returned by getAngularVelocity, at or above which the spin penalty, sound
     * and smoke apply.
     */
    public final Float Jackol_YiHa_ArgSpeed = 55f;
    /**
     * Base lean angle: strafing adds or subtracts it divided by 2.5, and turning does so with it
     * divided by 2.
     */
    public final Float Jackol_RoMaxAngle = 65f;
    public final String MainBodyID = "Gamma_Body";
    public final String EyeID = "Gamma_Eye";
    public final String FirstWeaponID = "WS0001";
    public final String FrontLeftRoID = "FLR";
    public final String FrontRightRoID = "FRR";
    public final String BackLeftRoID = "BLR";
    public final String BackRightRoID = "BRR";
    public final String FrontLightID = "FrontLight";
    public final String BackLightID = "BackLight";
    /**
     * Current lean of the front parts, eased toward the target by 0.5 per call.
     */
    private float currentRotate = 0f;
    private ShipEngineControllerAPI engines;
    private WeaponAPI Body;
    private ShipAPI ship;
    WeaponAPI Eye;
    /**
     * Sprite sizes are recorded at scan time so the lights can be restored after being shrunk to
     * zero.
     */
    float BodyHeight;
    float BodyWidth;
    //对拿WeaponForLook | This is for looking
    WeaponAPI WeaponForLook;
    WeaponAPI FLR;
    WeaponAPI FRR;
    WeaponAPI BLR;
    WeaponAPI BRR;
    WeaponAPI FrontLight;
    WeaponAPI BackLight;
    float FLightHigh;
    float BLightHigh;
    float FLightWidth;
    float BLightWidth;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        //游戏暂停?
        //Pause?
        if (engine.isPaused()) {
            return;
        }

        if (!runOnce || ship == null) {
            ship = weapon.getShip();
            // Engine damage taken is multiplied by 0 under the ship's id.
            ship.getMutableStats().getEngineDamageTakenMult().modifyMult(ship.getId(), 0);
            engines = ship.getEngineController();

            List<WeaponAPI> weapons = ship.getAllWeapons();
            for (WeaponAPI w : weapons) {
                switch (w.getSlot().getId()) {
                    case MainBodyID:
                        Body = w;
                        BodyHeight = w.getSprite().getHeight();
                        BodyWidth = w.getSprite().getWidth();
                        break;
                    case EyeID:
                        Eye = w;
                        break;
                    case FrontLightID:
                        FrontLight = w;
                        FLightHigh = w.getSprite().getHeight();
                        FLightWidth = w.getSprite().getWidth();
                        break;
                    case BackLightID:
                        BackLight = w;
                        BLightHigh = w.getSprite().getHeight();
                        BLightWidth = w.getSprite().getWidth();
                        break;
                    case FirstWeaponID:
                        WeaponForLook = w;
                        break;
                    case FrontLeftRoID:
                        FLR = w;
                        break;
                    case FrontRightRoID:
                        FRR = w;
                        break;
                    case BackLeftRoID:
                        BLR = w;
                        break;
                    case BackRightRoID:
                        BRR = w;
                        break;
                }
            }
            runOnce = true;
            return;
        }

        //For eye
        if (runOnce && ship != null) {
            // Frames apply to the weapon carrying this plugin and are set only when an Eye slot
            // exists. Frame 0 is normal. Frame 1 shows when the ship is overloaded, the look
            // weapon is disabled or hull is below 30 percent, e.g. 290 of 1000. Frame 2 shows once
            // the ship is dead. Later checks override the frame-0 default.
            if (ship.isAlive()) {
                if (Eye != null && !ship.getFluxTracker().isOverloaded()) {
                    weapon.getAnimation().setFrame(0);
                }
                //Overloaded, look weapon disabled or low hull?
                if (Eye != null && WeaponForLook != null && ((ship.getFluxTracker().isOverloaded()
                        || WeaponForLook.isDisabled()) || ship.getHitpoints() / ship.getMaxHitpoints() < 0.3f)) {
                    weapon.getAnimation().setFrame(1);
                }
                //No look weapon: overloaded or low hull?
                if (Eye != null && WeaponForLook == null && (ship.getFluxTracker().isOverloaded()
                        || ship.getHitpoints() / ship.getMaxHitpoints() < 0.3f)) {
                    weapon.getAnimation().setFrame(1);
                }
            } else {
                if (Eye != null) {
                    weapon.getAnimation().setFrame(2);
                }
            }

            //For ROs and Apply MaxSpeed.
            //对于RO和MaxSpeed惩罚的执行
            float roTarget = 0f;
            float rotargetNoTurn = 0f;
            float MaxVelo = 0f;
            float rateY = 0f;
            float rateX = 0f;
            float VeloX = 0f;
            float VeloY = 0f;
            float shipArgSpeed = ship.getAngularVelocity();

            ship.getMaxTurnRate();

            float RoAbsArg = Math.abs(shipArgSpeed);

            //Cover Light
            if (RoAbsArg < 3f && (!engines.isAccelerating() && !engines.isAcceleratingBackwards())) {
                FrontLight.getSprite().setSize(FLightWidth, FLightHigh);
            } else {
                FrontLight.getSprite().setSize(0, 0);
            }

            // The back light shows while turning slower than 10, reversing or decelerating.
            if (RoAbsArg < 10f || engines.isAcceleratingBackwards() || engines.isDecelerating()) {
                BackLight.getSprite().setSize(BLightWidth, BLightHigh);
            } else {
                BackLight.getSprite().setSize(0, 0);
            }

            // Strafing gives a target of ±26 and turning ±32.5. Strafing left while turning right
            // therefore aims at 58.5, and strafing left while turning left aims at -6.5.
            if (engines.isStrafingLeft()) {
                roTarget += Jackol_RoMaxAngle / 2.5;
            } else if (engines.isStrafingRight()) {
                roTarget -= Jackol_RoMaxAngle / 2.5f;
            }

            if (engines.isTurningLeft()) {
                roTarget -= Jackol_RoMaxAngle / 2.0f;

            } else if (engines.isTurningRight()) {
                roTarget += Jackol_RoMaxAngle / 2.0f;
            }

            // Steps by 0.5 per call regardless of amount and snaps to the target when closer than
            // that. Easing from 0 to 32.5 takes 65 calls.
            float rtl = MathUtils.getShortestRotation(currentRotate, roTarget);
            if (Math.abs(rtl) < 0.5f) {
                currentRotate = roTarget;
            } else if (rtl > 0.0f) {
                currentRotate += 0.5f;
            } else {
                currentRotate -= 0.5f;
            }

            final float FACING = ship.getFacing();
            if (FLR != null && FRR != null) {
                // Both front parts take the same angle, the hull facing minus the lean, and only
                // when both exist.
                FLR.setCurrAngle(FACING - currentRotate);
                FRR.setCurrAngle(FACING - currentRotate);
            }

            Vector2f Speedo = ship.getVelocity();
            //Reduce velo to about 1/10
            Vector2f Speedo2 = new Vector2f(Speedo);
            Speedo2.setX(Speedo.getX() / 10);
            Speedo2.setY(Speedo.getY() / 10);

            //Effects of slowing down
            if (RoAbsArg >= Jackol_YiHa_ArgSpeed) {
                // Each multiplier is keyed by the ship's id, so the branch below removes exactly
                // these. They are reapplied on every frame the spin stays at or above the
                // threshold.
                ship.getMutableStats().getMaxSpeed().modifyMult(ship.getId(), 0.75f);
                ship.getMutableStats().getHullDamageTakenMult().modifyMult(ship.getId(), 0.75f);
                ship.getMutableStats().getArmorDamageTakenMult().modifyMult(ship.getId(), 0.75f);
                Global.getSoundPlayer().playLoop("Gamma_Jackol_Zrrr", weapon, 0.55f, 0.55f,
                        weapon.getLocation(), weapon.getShip().getVelocity());

                // Smoke is spawned only when the ship is near the screen, and then on about half
                // the frames, as one puff at each part of the pair.
                if (MagicRender.screenCheck(0.7f, ship.getLocation())) {
                    if (Math.random() >= 0.5) {
                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"),
                                BLR.getLocation(), Speedo2,
                                new Vector2f(30f, 30f), new Vector2f(60f, 60f),
                                ship.getFacing(), 0f,
                                new Color(197, 197, 197, 103), false, 0.3f, 0.05f, 0.15f);

                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"),
                                BRR.getLocation(), Speedo2,
                                new Vector2f(30f, 30f), new Vector2f(60f, 60f),
                                ship.getFacing(), 0f,
                                new Color(197, 197, 197, 103), false, 0.3f, 0.05f, 0.15f);
                    }
                }
            } else {
                // Removes only its own max speed and damage taken multipliers.
                ship.getMutableStats().getMaxSpeed().unmodify(ship.getId());
                ship.getMutableStats().getHullDamageTakenMult().unmodify(ship.getId());
                ship.getMutableStats().getArmorDamageTakenMult().unmodify(ship.getId());
            }

            // Forward thrust puffs faint smoke at the rear parts. Braking or reversing puffs
            // darker smoke at the front parts that grows to 50 instead of 60.
            if (engines.isAccelerating()) {
                if (MagicRender.screenCheck(0.7f, ship.getLocation())) {
                    if (Math.random() >= 0.5) {
                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"),
                                BLR.getLocation(), Speedo2,
                                new Vector2f(30f, 30f), new Vector2f(60f, 60f),
                                ship.getFacing(), 0f,
                                new Color(161, 152, 150, 25), false, 0.3f, 0.05f, 0.15f);

                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"),
                                BRR.getLocation(), Speedo2,
                                new Vector2f(30f, 30f), new Vector2f(60f, 60f),
                                ship.getFacing(), 0f,
                                new Color(161, 152, 150, 25), false, 0.3f, 0.05f, 0.15f);
                    }
                }
            } else if ((engines.isDecelerating() || engines.isAcceleratingBackwards())) {
                if (MagicRender.screenCheck(0.7f, ship.getLocation())) {
                    if (Math.random() >= 0.5) {
                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"),
                                FLR.getLocation(), Speedo2,
                                new Vector2f(30f, 30f), new Vector2f(50f, 50f),
                                ship.getFacing(), 0f,
                                new Color(136, 129, 127, 50), false, 0.3f, 0.05f, 0.15f);

                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"),
                                FRR.getLocation(), Speedo2,
                                new Vector2f(30f, 30f), new Vector2f(50f, 50f),
                                ship.getFacing(), 0f,
                                new Color(136, 129, 127, 50), false, 0.3f, 0.05f, 0.15f);
                    }
                }
            }
        }
    }
}
