/*
 * Adds a hit flash whenever a projectile lands, but only if the impact point is on screen. The
 * flash is a ring of six small particles thrown outward, two short explosions and a brief glow,
 * all at the hit point.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import data.scripts.util.MagicRender;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_Gun_Glow implements OnHitEffectPlugin {

    private static final Color PARTICLE_COLR=new Color(227, 221, 255,255);
    private static final Color FLASH_COLOR2=new Color(179, 151, 255, 255);
    private static final Color EXPLOSION_COLOR2=new Color(188, 179, 211,255);
    private final float PARTICLE_SIZE=4.5f;
    private final float PARTICLE_BRIGHTNESS=1f;
    private final float PARTICLE_DURATION=0.5f;
    private final float EXPLOSION_SIZE=30.f;
    private final float FLASH_SIZE=30.f;
    private final float GLOW_SIZE=30.f;

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // Skips all visuals for impacts outside the screen, judged with a 0.1 margin around the
        // point.
        if (MagicRender.screenCheck(0.1f, point)) {
            // The loop runs for i = 0 through 5 inclusive, so it spawns six particles per hit.
            for(float i = 0; i <= 5 ; i++){
                // Spawn some particles to enhance the effect and make it a bit more satisfying, increase particle count to your likings
                float particleSize = MathUtils.getRandomNumberInRange(2.5f, 6.5f);
                // Each particle starts on a 30-unit circle around the impact. Its velocity is the
                // unit direction from the impact to that start point scaled to 60, so it flies
                // outward.
                Vector2f randSpawnPoint = MathUtils.getRandomPointOnCircumference(point,30);
                Vector2f randExitVector = VectorUtils.getDirectionalVector(point,randSpawnPoint);
                randExitVector.scale(60);
                engine.addHitParticle(randSpawnPoint, randExitVector, particleSize , PARTICLE_BRIGHTNESS, PARTICLE_DURATION, PARTICLE_COLR);
            }
            // Two overlapping explosions of size 30–35 each. The first lasts 0.5 s and the second,
            // a flash, lasts 0.25 s.
            engine.spawnExplosion(point, new Vector2f(), EXPLOSION_COLOR2, EXPLOSION_SIZE + (float)Math.random() * 5f, 0.5f);
            engine.spawnExplosion(point, new Vector2f(), FLASH_COLOR2, FLASH_SIZE + (float)Math.random() * 5f, 0.25f);
            // A 0.05 s glow of size 30–35 at full brightness caps the effect.
            engine.addHitParticle(point, new Vector2f(), GLOW_SIZE + (float)Math.random() * 5f, 1f, 0.05f, PARTICLE_COLR);
        }
    }


}
