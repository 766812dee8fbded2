/*
 * Plays a muzzle blast when the weapon fires: fifteen passes of particles, two explosions and a
 * reload sound. Everything is placed at the projectile's spawn point and timed to that single
 * shot.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.utils.iirt_omega.I18nUtil;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_Soldier_RF_FireEffect implements OnFireEffectPlugin {


    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {

        // resize keeps the projectile's heading but sets the length, to 1.5 and 2, so the
        // explosions and the darker hit particles drift only slightly forward.
        Vector2f beOneVel = VectorUtils.resize(projectile.getVelocity(), 1.5f);
        Vector2f beTwoVel = VectorUtils.resize(projectile.getVelocity(), 2f);


        //Blasting smoke particles
        for (int i = 0; i < 15; i++) {
            // The cone radius grows with i, from 0 up to 70 over the fifteen passes, which spreads
            // the smoke further out each time; the arc runs from 2 degrees below to 10 degrees
            // above the facing.
            Vector2f vel = MathUtils.getRandomPointInCone(I18nUtil.nv, i * 5, projectile.getFacing()-2, projectile.getFacing()+ 10);
            Vector2f pos = new Vector2f(projectile.getLocation());
            // The random offset sets the smoke's position.
            Vector2f.add(pos, vel, pos);
            // The ship's velocity is then added to that same offset, so the smoke also moves with
            // the ship.
            Vector2f.add(vel, projectile.getSource().getVelocity(), vel);
            float dur = MathUtils.getRandomNumberInRange(0.0f, 20);
            float size = MathUtils.getRandomNumberInRange(1f, 2f);
            // One value for all three channels gives a random grey between 64 and 255.
            int color = MathUtils.getRandomNumberInRange(64, 255);
            // These two hit particles are added on every pass, fifteen of each, all at the
            // projectile location.
            engine.addHitParticle(projectile.getLocation(), weapon.getShip().getVelocity(),50 ,0.2f, 0.33f, new Color(173,165 ,165 ,50));
            engine.addHitParticle(projectile.getLocation(), beTwoVel,50 ,0.2f, 0.33f, new Color(96,90 ,88 ,20));
            engine.addSmokeParticle(pos, vel, MathUtils.getRandomNumberInRange(10, 25), 1.0f, MathUtils.getRandomNumberInRange(0.5f, 2f), new Color(color, color, color, 32));
        }
        engine.spawnExplosion(projectile.getLocation() , beOneVel ,new Color(222, 168, 120, 170) ,2,90);
        engine.spawnExplosion(projectile.getLocation() , beOneVel ,new Color(222, 139, 120, 170) ,2,90);



        // The sound plays at the weapon and moves with the ship.
        Global.getSoundPlayer().playSound("Gamma_Sniper_Reload",
                                          1f,  //pitch
                                          1f,  //volume
                                          weapon.getLocation(),
                                          weapon.getShip().getVelocity());
    }
}
