/*
 * Animates a weapon's barrel recoil and muzzle flash whenever a shot uses up ammo at full charge.
 * It also spawns an unseen fragmentation blast 50 units behind the mount, once per charge cycle.
 * advance does setup on its first live call and returns. Later calls compare the ammo count with
 * the one stored on the previous call to detect a shot, and push a shared recoil value that drives
 * both the barrel sprite offset and the flash position. The firing flag limits the rear blast to
 * one per cycle.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.util.MagicRender;
import data.utils.iirt_omega.I18nUtil;

import java.awt.Color;
import java.util.HashMap;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Per-weapon effect that animates barrel recoil and muzzle flashes, and spawns a fragmentation
 * blast behind the mount once per charge cycle, when the weapon is fully charged.
 */
public class Gamma_HE_Rocket_FireEffect implements EveryFrameWeaponEffectPlugin {
    /**
     * Set on the first live call, which only caches the barrel sprite and its rest offset and then
     * returns without animating.
     */
    private boolean runOnce = false;
    /**
     * Stays true from the rear blast until charge drops below half, so a charge held at full
     * spawns only one blast.
     */
    private boolean firing = false;
    /**
     * Enables the ripple distortion on muzzle flashes, and is set only when a mod with id
     * shaderLib is enabled.
     */
    private boolean light = false;

    private final HashMap<WeaponAPI, Float> theAng = new HashMap<>();
    private SpriteAPI barrel;
    /**
     * recoil runs from 0 to 1. ammo holds the count seen on the previous call, so a lower count
     * marks a shot.
     */
    private float barrelHeight = 0f, recoil = 0f, ammo = 0f;
    /**
     * Negative, so subtracting recoil times this value moves the barrel and muzzle outward: at
     * recoil 1 the barrel centre shifts by 15 and the flash sits 55 units out instead of 40.
     */
    private final float maxRecoil = -15f;
    IntervalUtil timer = new IntervalUtil(0.1f, 0.5f);
    float lastFrameAngle;


    //FIRE EFFECT!
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        // Nothing runs while paused, when the ship's original owner is -1, or once the ship is
        // dead.
        if (engine.isPaused() || weapon.getShip().getOriginalOwner() == -1 || !weapon.getShip().isAlive()) {
            return;
        }
        if (!runOnce) {
            runOnce = true;
            if (Global.getSettings().getModManager().isModEnabled("shaderLib")) {
                light = true;
            }

            barrel = weapon.getBarrelSpriteAPI();
            if (weapon.getSlot().isTurret()) {
                // Turrets rest the barrel centre at half the sprite height, and hardpoints at a
                // quarter.
                barrelHeight = barrel.getHeight() / 2;
            } else {
                barrelHeight = barrel.getHeight() / 4;
            }
            return;
        }

        // Each shot adds 0.33, so three quick shots saturate recoil at 1. Because ammo starts at
        // 0, no shot can be counted until one call has stored the real count.
        if ((weapon.getChargeLevel() == 1) && weapon.getAmmo() < ammo) {
            recoil = Math.min(1f, recoil + 0.33f);
            // Flash particles are added only when the mount is near the screen.
            if(MagicRender.screenCheck(0.1f, weapon.getLocation())) {


                Vector2f muzzle = MathUtils.getPoint(weapon.getLocation(), 40f - recoil * maxRecoil, weapon.getCurrAngle());

                engine.addHitParticle(muzzle, weapon.getShip().getVelocity(), 100, 0.5f, 1f, Color.blue);
                engine.addHitParticle(muzzle, weapon.getShip().getVelocity(), 150, 1f, 0.3f, Color.red);
                engine.addSmoothParticle(muzzle, weapon.getShip().getVelocity(), 200, 2f, 0.15f, Color.white);

                if (light) {
                    I18nUtil.CustomRippleDistortion(muzzle, weapon.getShip().getVelocity(), 75f, 2f, false, 0f, 360f, 0f, 0.15f, 0.15f, 0.2f, 0.5f, 0f);
                }
            }
        }else {
            // Between shots recoil decays by 0.2 per second, so a full kick takes five seconds to
            // settle.
            recoil = Math.max(0, recoil - 0.2f*amount);
        }
        // Applied on every call, so the barrel follows recoil both while kicking and while
        // decaying.
        barrel.setCenterY(barrelHeight - recoil * maxRecoil);
        // Stored after the shot test, so the next call compares against this call's count.
        ammo = weapon.getAmmo();
        // firing clears once charge falls below half; the blast is spawned once until then.
        if (firing && weapon.getChargeLevel() < 0.5) {
            firing = false;
        }else if (!firing && (weapon.getChargeLevel() == 1)) {
            DamagingExplosionSpec boomb = new DamagingExplosionSpec(
                    /*Duration(sec)*/0.1f,
                    /*Radius*/150f,
                    /*Core radius*/50f,
                    /*Max damage*/250f,
                    /*Min damage*/50f,
                    /*Collision class*/ CollisionClass.PROJECTILE_NO_FF,
                    /*Collision class vs fighters*/ CollisionClass.PROJECTILE_FIGHTER,
                    /*Particle min size*/7f,
                    /*Particle size range*/5f,
                    /*Particle duration*/6f,
                    /*Particle count*/25,
                    /*Particle color*/new Color(152, 195, 196),
                    /*Explosion color*/new Color(255, 136, 116));

            boomb.setDamageType(DamageType.FRAGMENTATION);
            // The blast's own graphic is off; the visible effect is the smoke sprite and particle
            // added below.
            boomb.setShowGraphic(false);

//  (x, 0)
            Vector2f newToTargetLine = new Vector2f(50f, 0);
//   take (x, 0) to new pos with direect angle
            newToTargetLine = VectorUtils.rotate(newToTargetLine, (weapon.getCurrAngle() + 180));
//   plus with start point to gen line
            Vector2f newspeed = new Vector2f(newToTargetLine.x / 10, newToTargetLine.y / 10);
            // The offset is (50, 0) rotated to the weapon angle plus 180, which puts the point 50
            // units straight behind the mount; a weapon at angle 0 gives (-50, 0). newspeed is a
            // tenth of that offset, a 5 units per second drift away from the mount.
            Vector2f finalPoint = new Vector2f(newToTargetLine.x + weapon.getLocation().x, newToTargetLine.y + weapon.getLocation().y);
            engine.spawnDamagingExplosion(boomb, weapon.getShip(), finalPoint,true);

            MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), finalPoint, newspeed, new Vector2f(50f, 50f), new Vector2f(75f, 75f), 2.0f * (float) Math.random() + 90f, 0f, new Color(148, 144, 144, 255), false, 0.1f, 0.05f, 1.25f);
            engine.addSmokeParticle(finalPoint, new Vector2f(), 100, 1f, 0.1f, new Color(121, 117, 117, 255));


            // Blocks further blasts until charge falls below 0.5.
            firing = true;
        }
    }
}
