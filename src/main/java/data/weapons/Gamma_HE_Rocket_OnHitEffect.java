/*
 * On a ship hit, adds impact flashes and sprites, then spawns damaging explosions. A hull hit
 * fires one high-explosive blast at the impact point. It then fires rings of smaller blasts
 * stepping toward the target's centre; each ring also takes hit points straight off the hull and
 * may trigger a large blast at the centre. A shield hit instead fires the same blast as
 * fragmentation. One DamagingExplosionSpec is built per hit and changed as the chain runs, so
 * later blasts inherit earlier changes.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AsteroidAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import data.scripts.util.MagicRender;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_HE_Rocket_OnHitEffect implements OnHitEffectPlugin {
    /**
     * Units of distance per extra ring: the ring count is the impact-to-centre distance divided by
     * this, plus one.
     */
    public static float DistantEachExplode = 36f;
    /**
     * Upper bound on the ring count.
     */
    public static float MaxExplodeTime = 5f;
    /**
     * Peak damage of the first blast, whose minimum is a fifth of it, 100; each ring lowers the
     * peak by 25.
     */
    public static float MaxExplodeDamage = 500f;
    private static Map mag = new HashMap();

    static {
        mag.put(ShipAPI.HullSize.FIGHTER, 2f);
        mag.put(ShipAPI.HullSize.FRIGATE, 1.25f);
        mag.put(ShipAPI.HullSize.DESTROYER, 1f);
        mag.put(ShipAPI.HullSize.CRUISER, 0.9f);
        mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 0.75f);
    }


    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {


        // Only ship targets get any effect; other targets return with nothing added.
        if (target instanceof ShipAPI) {
            engine.addHitParticle(point, new Vector2f(), 10f + (float) Math.random() * 5f, 1f, .05f, new Color(236, 109, 109, 255));
            engine.addHitParticle(point, new Vector2f(), 10f + (float) Math.random() * 5f, 1f, .05f, new Color(236, 109, 109, 255));

            if (target instanceof MissileAPI || target instanceof AsteroidAPI){
                return;
            }

//Get Speede
            Vector2f Speedo = projectile.getVelocity();
//Get Speede /10
            Vector2f Speedo2 = new Vector2f(Speedo);
            Speedo2.setX(Speedo.getX() / 10);
            Speedo2.setY(Speedo.getY() / 10);
//Get Speede /25
            Vector2f Speedo3 = new Vector2f(Speedo);
            Speedo3.setX(Speedo.getX() / 25);
            Speedo3.setY(Speedo.getY() / 25);
//Get Angle
            float Angle = projectile.getFacing();
            engine.addHitParticle(point, new Vector2f(), 50f, 2f, 0.25f, Color.white);
            engine.addSmoothParticle(point, new Vector2f(), 60f, 2f, 0.1f, Color.white);
            engine.spawnExplosion(point, new Vector2f(), new Color(255, 222, 202), 5f + (float) Math.random() * 5f, 0.25f);
            // The impact sprite drifts at a 25th of the projectile velocity and is turned 90
            // degrees, plus up to 2 random degrees, from the projectile facing.
            MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Impact_Directional_01"), point, Speedo3, new Vector2f(100f, 100f), new Vector2f(204, 200), Angle + 2.0f * (float) Math.random() + 90f, 0f, Color.white, true, 0.15f, 0.05f, 0.2f);


//Actual EXPLSOIN SPEC
            DamagingExplosionSpec boom = new DamagingExplosionSpec(
                    /*Duration(sec)*/   0.1f,
                    /*Radius*/   100f,
                    /*Core radius*/    50f,
                    /*Max damage*/    MaxExplodeDamage,
                    /*Min damage*/    MaxExplodeDamage / 5f,
                    /*Collision class*/   CollisionClass.PROJECTILE_NO_FF,
                    /*Collision class vs fighters*/   CollisionClass.PROJECTILE_FIGHTER,
                    /*Particle min size*/  7f,
                    /*Particle size range*/   5f,
                    /*Particle duration*/   6f,
                    /*Particle count*/   25,
                    /*Particle color*/   new Color(152, 195, 196),
                    /*Explosion color*/  new Color(255, 136, 116));
            boom.setDamageType(DamageType.HIGH_EXPLOSIVE);


            // The flash settings below hold until a centre blast in the ring loop overwrites them.
            boom.setUseDetailedExplosion(true);

            boom.setDetailedExplosionFlashColorCore(new Color(255, 200, 200, 195));
            boom.setDetailedExplosionFlashColorFringe(new Color(152, 195, 196, 150));
            boom.setDetailedExplosionFlashRadius(85f);
            boom.setShowGraphic(true);
            boom.setSoundSetId("explosion_flak");
            float explodeRangeForTargetCenter = MathUtils.getDistance(point, target.getLocation());
            // For example, an impact 90 units from the centre gives 90/36 + 1 = 3.5, so rings 1 to
            // 3 run. At 144 units or more, the count reaches the cap of 5.
            float explodeNubNeededForTarget = explodeRangeForTargetCenter / DistantEachExplode + 1;
            if (explodeNubNeededForTarget > MaxExplodeTime) explodeNubNeededForTarget = MaxExplodeTime;
            // The ring chain runs for hull hits only; shield hits take the fragmentation branch
            // below instead.
            if (!shieldHit) {
                engine.spawnDamagingExplosion(boom, projectile.getSource(), point);
                // Direction from the impact to the target centre, along which every ring is
                // placed.
                float argPointToCenter = VectorUtils.getAngle(point, target.getLocation());
                // The ring count can be fractional, and the float counter stops at its floor.
                for (float i = 1; i <= explodeNubNeededForTarget; i++) {
//   (x, 0)
                    if (((ShipAPI) target).getHullSpec() != null) {
                        // Ring i peaks at 500 - 25i, so 475, 450, and so on down to 375 at ring 5.
                        // This is reset on every ring, even after a centre blast raised it.
                        boom.setMaxDamage(MaxExplodeDamage - i * 25f);
                        // The ring centre lies i*75 units from the impact toward the target
                        // centre, so rings 1 to 5 sit 75 to 375 units out and can pass beyond the
                        // centre.
                        Vector2f newToTargetLine = new Vector2f(i * 75f, 0);
                        //   take (x, 0) to new pos with direect angle
                        newToTargetLine = VectorUtils.rotate(newToTargetLine, (argPointToCenter));
                        //  plus with start point to gen line
                        Vector2f finalPoint = new Vector2f(newToTargetLine.x + point.x, newToTargetLine.y + point.y);

                        // Ring i fires i blasts, so three rings give 1 + 2 + 3 = 6. Blast t lands
                        // at a random point within 30t - 25 units of the ring centre, which is 5,
                        // 35, 65 and so on.
                        for (float t = 1f; t <= i; t++) {
                            engine.spawnDamagingExplosion(boom, projectile.getSource(), MathUtils.getRandomPointInCircle(finalPoint, 30f * t - 25f));

                            float HitPoints = target.getHitpoints();
                            // Each blast also removes a random 25 to 50 - 4.5i hit points through
                            // setHitpoints rather than through damage. That is 25 to 45.5 in ring
                            // 1 and 25 to 27.5 in ring 5.
                            float DamageToHull = MathUtils.getRandomNumberInRange(25, 50 - i * 4.5f);
                            // The direct loss applies only while the target holds over 500 hit
                            // points, so this path alone cannot take hull much below 500.
                            if (HitPoints > 500) {
                                target.setHitpoints(HitPoints - DamageToHull);

                                // The floating number is shown at the ring centre, not at the
                                // blast point.
                                engine.addFloatingDamageText(finalPoint, (DamageToHull), Color.red, target, target);
                            }
                        }
                    }
                    // The spark sprite and red flash below are added once per ring, always at the
                    // impact point.
                    float particleSize = 100f;
                    Vector2f EnemyPlaced = target.getLocation();
                    Vector2f PrjtPlaced = point;
                    // NowPlace is a copy of point, so setting it to the midpoint between impact
                    // and target centre leaves the impact, and the later steps and effects that
                    // use point, where they were.
                    Vector2f NowPlace = new Vector2f(point);
                    float HalfPlacex = (EnemyPlaced.getX() + PrjtPlaced.getX()) / 2;
                    float HalfPlacey = (EnemyPlaced.getY() + PrjtPlaced.getY()) / 2;
                    NowPlace.setX(HalfPlacex);
                    NowPlace.setY(HalfPlacey);
                    // The spark drifts at a tenth of the projectile velocity.
                    MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Spark01B"), point, Speedo2, new Vector2f(32f, 64f), new Vector2f(100f, 320f), Angle + 2.0f * (float) Math.random() + 90f, 0f, new Color(210, 132, 101, 255), false, 0.1f, 0.05f, 0.35f);

                    engine.addSmoothParticle(point, new Vector2f(), particleSize, 1f, 0.1f, Color.red);

                    // Each ring has a 10% chance of a blast at the target centre. Its peak damage
                    // is the mass minus 400, with a floor of 400. Its radius is the collision
                    // radius clamped to 50 to 175, and its core is half the collision radius. For
                    // example, mass 1000 and collision radius 200 give peak 600, radius 175 and
                    // core 100. These radius and colour settings stay on boom for later rings.
                    if (Math.random() <= .1) {
                        boom.setMaxDamage(Math.max(target.getMass() - 400f, 400f));

                        boom.setRadius(Math.max(Math.min(target.getCollisionRadius(), 175f), 50f));
                        boom.setCoreRadius(target.getCollisionRadius() * 0.5f);
                        boom.setDetailedExplosionFlashColorCore(((ShipAPI) target)
                                .getExplosionFlashColorOverride());
                        boom.setDetailedExplosionFlashColorFringe(((ShipAPI) target)
                                .getVentFringeColor());
                        boom.setDetailedExplosionFlashRadius(target.getCollisionRadius());
                        engine.spawnDamagingExplosion(boom, projectile.getSource(), target.getLocation());


                    }
                }
            }
            // A shield hit fires one blast at the impact point, reusing the spec's settings as
            // fragmentation.
            if (shieldHit) {
                boom.setDamageType(DamageType.FRAGMENTATION);
                engine.spawnDamagingExplosion(boom, projectile.getSource(), point);
            }

            // The burst particles are added only near the screen.
            if(MagicRender.screenCheck(0.1f, point)) {


                // The counter runs from 0 to 5, so six particles start 70 units out from the
                // impact and move outward at 140 units per second.
                for (float i = 0; i <= 5; i++) {
                    float particleSize = MathUtils.getRandomNumberInRange(60, 100);
                    Vector2f randSpawnPoint = MathUtils.getRandomPointOnCircumference(point, 70f);
                    Vector2f randExitVector = VectorUtils.getDirectionalVector(point, randSpawnPoint);
                    randExitVector.scale(140f);

                    engine.addHitParticle(randSpawnPoint, randExitVector,
                            particleSize,
                            0.20f,
                            0.2f,
                            new Color(245, 164, 150, 160));
                }
                engine.addSmoothParticle(point, new Vector2f(), 60f, 2f, 0.1f, Color.orange);
            }
        }
    }
}
