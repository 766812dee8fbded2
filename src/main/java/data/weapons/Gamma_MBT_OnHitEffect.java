/*
 * Adds impact visuals and extra damage when this projectile hits a ship. Both hull and shield hits
 * get flash particles, a directional impact sprite and one explosion built from a shared spec. On
 * hull hits, the spec is also used for scattered explosions around the target. A hull hit can also
 * cut hitpoints directly and shows that amount as floating text. Shield hits change the explosion
 * to fragmentation damage. A screen check gates the final spray of particles, so it is drawn only
 * when the impact is in view.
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

public class Gamma_MBT_OnHitEffect implements OnHitEffectPlugin {

    /**
     * Scatter multiplier on the target's collision radius by hull size; a capital with radius 400
     * gets explosions within 300 units, a fighter with radius 20 within 40.
     */
    private static Map mag = new HashMap();
    static {
        mag.put(ShipAPI.HullSize.FIGHTER, 2f);
        mag.put(ShipAPI.HullSize.FRIGATE, 1.25f);
        mag.put(ShipAPI.HullSize.DESTROYER, 1f);
        mag.put(ShipAPI.HullSize.CRUISER, 0.9f);
        mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 0.75f);
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile,CombatEntityAPI target,Vector2f point,boolean shieldHit,ApplyDamageResultAPI damageResult,CombatEngineAPI engine) {
        // Explosions deal up to this amount inside the core radius, and one fifth of it, 50, at
        // the outer radius.
        float MaxExplodeDamage = 250f;
        if (target instanceof ShipAPI) {
            engine.addHitParticle(point, new Vector2f(), 10 + (float) Math.random() * 5, 1f, 0.05f, new Color(236, 109, 109, 255));
            engine.addHitParticle(point, new Vector2f(), 10 + (float) Math.random() * 5, 1f, 0.05f, new Color(236, 109, 109, 255));
            if (target instanceof MissileAPI || target instanceof AsteroidAPI) {
                return;
            }

            //Scaled-down projectile velocities for the sprite effects
            Vector2f Speedo = projectile.getVelocity();
            // Copies are made so scaling them leaves the projectile's own velocity unchanged; a
            // velocity of (800, 0) gives (100, 0) and (32, 0).
            Vector2f Speedo2 = new Vector2f(Speedo);
            Speedo2.setX(Speedo.getX()/8);
            Speedo2.setY(Speedo.getY()/8);
            Vector2f Speedo3 = new Vector2f(Speedo);
            Speedo3.setX(Speedo.getX()/25);
            Speedo3.setY(Speedo.getY()/25);

            // Each sprite is drawn at this facing plus 90 degrees, with up to 2 degrees of random
            // jitter.
            float Angle = projectile.getFacing();

            //Particles addons
            engine.addHitParticle(point, new Vector2f(), 50f, 2f, 0.25f, Color.white);
            engine.addSmoothParticle(point, new Vector2f(), 60, 2f, 0.1f, Color.white);
            engine.spawnExplosion(point, new Vector2f(), new Color(255,222,202), 5f + (float)Math.random() * 5, 0.25f);

            //Hit effetcs
            MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Impact_Directional_01"), point, Speedo3, new Vector2f(100.0f, 100.0f), new Vector2f(204f, 200f), Angle + 2* (float) Math.random()+90f, 0f, Color.white, true, .15f, 0.05f, .2f);
            //DAMAGING STUFFS


            DamagingExplosionSpec boom = new DamagingExplosionSpec
                    (0.1f,       //duration
                            100f,      //radius
                            50f,      //coreRadius
                            MaxExplodeDamage,            //maxDamage
                            (MaxExplodeDamage/5),          //minDamage
                            CollisionClass.PROJECTILE_NO_FF,
                            CollisionClass.PROJECTILE_FIGHTER,
                            7f,      //particleSizeMin
                            5f,      //particleSizeRange
                            6f,      //particleDuration
                            25,      //particleCount
                            new Color(152,195,196),   //particleColor
                            new Color(255,136,116)    //explosionColor
            );
            // This type applies on hull hits; the shield branch changes the spec to fragmentation
            // before it spawns.
            boom.setDamageType(DamageType.HIGH_EXPLOSIVE);
            boom.setUseDetailedExplosion(true);

            //VFX
            boom.setDetailedExplosionFlashColorCore(new Color(255,200, 200, 195));
            boom.setDetailedExplosionFlashColorFringe(new Color(152,195,196,150));
            boom.setDetailedExplosionFlashRadius(85f);
            boom.setShowGraphic(true);

            boom.setSoundSetId("explosion_flak");

            if (!shieldHit) {
                // With the loop below, a hull hit spawns six explosions: one at the impact and
                // five at random points around the target.
                engine.spawnDamagingExplosion(boom, projectile.getSource(), point);
                for (float i = 0f; i <= 4f; i = i+1f) {
                    // The null check keeps the scatter explosions away from targets without a hull
                    // spec.
                    if (((ShipAPI) target).getHullSpec() != null) {
                        engine.spawnDamagingExplosion(boom, projectile.getSource(), MathUtils.getRandomPointInCircle(target.getLocation(), target.getCollisionRadius() * (float) mag.get(((ShipAPI) target).getHullSize())));
                    }
                }

                // Extra Damage
                float HitPoints = target.getHitpoints();
                // The roll is at most 500 and is applied only above 500 hitpoints. This direct cut
                // can never bring hitpoints to zero: 501 minus 500 leaves 1.
                float DamageToHull =  MathUtils.getRandomNumberInRange(100f, 500f);
                if (HitPoints > 500f){
                    target.setHitpoints(HitPoints - DamageToHull);
                }


                //Red popup of the damage halfway between the ship and the impact point
                Vector2f EnemyPlaced = target.getLocation();
                // NowPlace is a copy of point, so setting it to the midpoint leaves point as it
                // was; the sparks below spawn at the impact.
                Vector2f PrjtPlaced = point;
                Vector2f NowPlace = new Vector2f(point);
                // Midpoint of the target centre and the impact: a ship at (0, 0) hit at (40, 20)
                // gets the text at (20, 10).
                float HalfPlacex = ((EnemyPlaced.getX() + PrjtPlaced.getX()) / 2);
                float HalfPlacey = ((EnemyPlaced.getY() + PrjtPlaced.getY()) / 2);
                NowPlace.setX(HalfPlacex);
                NowPlace.setY(HalfPlacey);
                // The popup shows the rolled amount only when the HP guard let it through.
                if (HitPoints > 500f){
                    engine.addFloatingDamageText(NowPlace, DamageToHull, Color.red, target, target);
                }
                //VFX stuff

                MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Spark01A"), point, Speedo2, new Vector2f(32.0f, 64f), new Vector2f(104f, 186f), Angle + 2* (float) Math.random()+90f, 0f, new Color(248,185,134, 255), true, .1f, 0.25f, .15f);
                MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Spark01A"), point, Speedo3, new Vector2f(32.0f, 64f), new Vector2f(94f, 186f), Angle + 2* (float) Math.random()+90f, 0f, new Color(206,134,248, 255), true, .2f, 0.2f, .1f);
                MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Spark01B"), point, Speedo2, new Vector2f(32.0f, 64f), new Vector2f(100f, 320f), Angle + 2* (float) Math.random()+90f, 0f, new Color(210,132,101, 255), false, .1f, 0.05f, .35f);

                engine.addSmoothParticle(point, new Vector2f(), 100f, 1f, 0.1f, Color.red);
            }

            if (shieldHit) {
                boom.setDamageType(DamageType.FRAGMENTATION);
                engine.spawnDamagingExplosion(boom, projectile.getSource(), point);
            }

            // Gates only the six-particle ring and final flash below, which are purely visual.
            if(MagicRender.screenCheck(0.1f, point) == true){
                for (float i = 0; i <= 5f; i++) {
                    float particleSize = MathUtils.getRandomNumberInRange(60, 100);
                    // Each particle starts 70 units from the impact and moves outward at 140 units
                    // per second.
                    Vector2f randSpawnPoint = MathUtils.getRandomPointOnCircumference(point, 70f);
                    Vector2f randExitVector = VectorUtils.getDirectionalVector(point, randSpawnPoint);
                    randExitVector.scale(140f);
                    engine.addHitParticle(randSpawnPoint, randExitVector, particleSize, 0.2f, 0.2f, new Color(245,164,150,160));
                }
                engine.addSmoothParticle(point, new Vector2f(), 60, 2f, 0.1f, Color.orange);
                engine.spawnExplosion(point, new Vector2f(), new Color(238,232,228), 10f + (float)Math.random() * 40, 0.25f);
            }
        }
    }
}
