/*
 * Draws the muzzle flash, barrel recoil and firing and turning sounds for a turret weapon, one
 * frame at a time. The first live frame only caches the barrel sprite and its rest offset and
 * returns. Later frames raise recoil on fully charged firing frames and let it decay. That recoil
 * value sets both the flash position and the barrel sprite's centre. The fields keep state between
 * frames, so each weapon instance needs its own plugin.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import data.utils.iirt_omega.I18nUtil;

import java.awt.Color;
import java.util.HashMap;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_MBT_FireEffect implements EveryFrameWeaponEffectPlugin {
    private boolean runOnce = false;
    private boolean firing  = false;
    private boolean light   = false;
    private final HashMap<WeaponAPI, Float> theAng = new HashMap<>();

    /**
     * Cached on the first frame; every later frame moves it through setCenterY.
     */
    private SpriteAPI barrel;
    /**
     * Rest offset of the barrel: half the sprite height on turret slots, a quarter on other slots.
     */
    private float barrelHeight = 0;
    private float recoil       = 0;
    private float ammo         = 0;
    /**
     * Negative, so subtracting recoil times this value adds up to 15 units.
     */
    private final float maxRecoil  = -15f;
    IntervalUtil timer    = new IntervalUtil(0.1f, 0.5f);
    float lastFrameAngle;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon){
        // Skipped while paused, for ships with original owner -1, and for dead ships, so recoil
        // freezes in those states.
        if (engine.isPaused() || weapon.getShip().getOriginalOwner() == -1 || !weapon.getShip().isAlive()) {
            return;
        }

        if (!runOnce) {
            runOnce = true;
            if (Global.getSettings().getModManager().isModEnabled("shaderLib")) {
                light = true;
            }
            barrel = weapon.getBarrelSpriteAPI();
           if (weapon.getSlot().isTurret())
                barrelHeight = barrel.getHeight() / 2;
            else
                barrelHeight = barrel.getHeight() / 4;
            // The setup frame returns early, so it draws no flash and moves no barrel.
            return;
        }

        // The charge level can stay at 1 over several frames, so recoil climbs on each one: 0.33,
        // 0.66, 0.99, then it is capped at 1.
        if (weapon.isFiring() && weapon.getChargeLevel() == 1) {
            // Recoil rises by 0.33 on the fully charged firing frame, up to 1.
            recoil = Math.min(1f, (recoil + (0.33f)));
            // Flash distance is 150 plus 15 times recoil; at full recoil the flash sits 165 units
            // along the weapon's facing.
            Vector2f muzzle = MathUtils.getPoint(weapon.getLocation(), 150f - (recoil * maxRecoil), weapon.getCurrAngle());

            engine.addHitParticle(muzzle, weapon.getShip().getVelocity(), 100f, 0.5f, 0.5f, Color.blue);
            engine.addHitParticle(muzzle, weapon.getShip().getVelocity(), 150f, 0.7f, 0.25f, Color.red);
            engine.addSmoothParticle(muzzle, weapon.getShip().getVelocity(), 200, 2f, 0.15f, Color.white);

            if (light) {
                I18nUtil.CustomRippleDistortion(muzzle, weapon.getShip().getVelocity(), 75f, 2.0f, false, 0.0f, 360f, 0.0f, 0.15f, 0.15f, 0.2f, .5f, 0);
            }
        }

        // Recoil decays by 0.2 per second.
        recoil = Math.max(0f, (recoil - (0.2f * amount)));

        // Full recoil shifts the barrel centre 15 units past its rest offset; after a full charge
        // it returns to rest over about 5 seconds.
        barrel.setCenterY(barrelHeight - (recoil * maxRecoil));

        // Latches on full charge and plays the reload sound once, when the charge later drops
        // below 0.5.
        if (firing && weapon.getChargeLevel() < 0.5f) {
            Global.getSoundPlayer().playSound("Gamma_MBT_Reco", 1f, 0.95f, weapon.getLocation(), weapon.getShip().getVelocity());
            firing = false;
        } else if (weapon.getChargeLevel() == 1) {
            firing = true;
        }

        // The turning sounds play only on frames where the angle relative to the hull differs from
        // the last stored one, so turning the hull alone never triggers them.
        if (Gamma_Wire.normalizeAngle(weapon.getCurrAngle() - weapon.getShip().getFacing()) != lastFrameAngle) {
            Global.getSoundPlayer().playSound("Gamma_MBT_Turn", 0.75f, 0.3f, weapon.getLocation(), weapon.getShip().getVelocity());
            // Both a one-shot and a looped turn sound are started on each frame with changed
            // relative angle.
            Global.getSoundPlayer().playLoop("Gamma_MBT_Turn", weapon, 1f, 0.75f, weapon.getLocation(), weapon.getShip().getVelocity());
            lastFrameAngle = Gamma_Wire.normalizeAngle(weapon.getCurrAngle() - weapon.getShip().getFacing());
        }
    }
}
