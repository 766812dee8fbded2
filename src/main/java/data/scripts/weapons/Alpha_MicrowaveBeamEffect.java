/*
 * Reshapes and decorates a beam each frame. The beam narrows as its brightness rises. A shielded
 * ship it hits gains hard flux that scales with distance and weapon size. Visual EMP arcs are
 * spawned at random, near the muzzle when nothing is hit or near the beam's end when something is.
 * The arc colours are blended toward a fixed tint by a distance-based weight. Random-colour and
 * blend helpers come from Gamma_AL_UltraBeamEffect.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.util.MagicAnim;

import java.awt.Color;
import java.util.Random;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Alpha_MicrowaveBeamEffect implements BeamEffectPlugin {

    private final static Color COLOR1 = new Color(169,20,255,200);
    private final static Color COLOR2 = new Color(119,115,239,200);
    private final static Color COLOR1_c = new Color(255,126,235,255);
    private final static Color COLOR2_c = new Color(133,190,255,255);

    private final IntervalUtil fireInterval = new IntervalUtil(0.75f, 1f);
    /**
     * Makes sure the beam's starting width is captured only once, on the first frame, before any
     * narrowing is applied.
     */
    private boolean beamInit = false;
    private boolean fireInit = false;
    /**
     * Every later frame scales from this captured width, not from the already-narrowed current
     * width, so the shrink does not compound.
     */
    private float originalWidth;
    /**
     * Recomputed from scratch every frame, so nothing carries over between frames.
     */
    private Vector2f EmpArcPlace = new Vector2f();

    private final static Color blendColor = new Color(132, 126, 255, 100);


    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        CombatEntityAPI target = beam.getDamageTarget();
        WeaponAPI weapon = beam.getWeapon();
        Vector2f weaponLocation = beam.getFrom();
        ShipAPI ship = beam.getSource();
        float facing = beam.getWeapon().getCurrAngle();
        if (!beamInit) {
            beamInit = true;
            originalWidth = beam.getWidth();
        }

        // Width is originalWidth × (1 − smooth(brightness)). For example, if smooth returns 0.25,
        // the beam is drawn at 75% of its starting width.
        beam.setWidth(originalWidth * (1 - MagicAnim.smooth(beam.getBrightness())));

        // Builds the arc endpoint used when nothing is hit: 60 units ahead of the weapon along its
        // current angle, then jittered within a 35-unit radius.
        Vector2f newToTargetLine = new Vector2f(60, 0);
        newToTargetLine = VectorUtils.rotate(newToTargetLine, beam.getWeapon().getCurrAngle());
        newToTargetLine = new Vector2f(newToTargetLine.x + weapon.getLocation().x,newToTargetLine.y+weapon.getLocation().y);
        EmpArcPlace = newToTargetLine;
        EmpArcPlace = MathUtils.getRandomPointInCircle(EmpArcPlace, 35);
        // Defaults to 1 when there is no target, which is the far end of the 0.25–1 range used
        // below.
        float damageDistanceMultdec =1;

        if (target != null){
            EmpArcPlace = MathUtils.getPointOnCircumference(beam.getTo(),20,facing);
            EmpArcPlace = MathUtils.getRandomPointInCircle(EmpArcPlace, 10);
            float distanceFromTwodec = MathUtils.getDistance(ship,target);
            // Maps the source-to-target distance within 100–750 onto 0.25–1. Later this value is
            // only the colour blend weight for the arcs.
            damageDistanceMultdec = MagicAnim.smoothToRange(distanceFromTwodec, 100, 750,  0.25F,  1F);
        }

        if (target instanceof ShipAPI && beam.didDamageThisFrame()) {
            ShipAPI theTarget = ((ShipAPI) target);
            float distanceFromTwo = MathUtils.getDistance(ship, theTarget);

            // Distance within 100–750 is mapped onto 1–2.5, and the next line flips it with 3 − x.
            // A 100-unit target therefore gets ×2 and a 750-unit target gets ×0.5, so closer
            // targets take more flux.
            float damageDistanceMult = MagicAnim.smoothToRange(distanceFromTwo, 100, 750, 1, 2.5f);
            damageDistanceMult= 3-damageDistanceMult;

            // Multiplies the beam's damage value by its per-frame DPS duration to get this frame's
            // share, then applies the distance multiplier.
            float damage = beam.getDamage().getDamage()* beam.getDamage().getDpsDuration()*  damageDistanceMult;
            // Size scaling: small weapons halve the amount, medium leave it unchanged and large
            // multiply it by 1.5.
            if (beam.getWeapon().getSize() == WeaponAPI.WeaponSize.SMALL) {
                damage *= 0.5f;
            }

            if (beam.getWeapon().getSize() == WeaponAPI.WeaponSize.MEDIUM) {
                damage *= 1.0f;
            } else if (beam.getWeapon().getSize() == WeaponAPI.WeaponSize.LARGE) {
                damage *= 1.5f;
            }
            // Flux is added as hard flux, and only when the target's shield is up and its arc
            // covers the beam's end point. Hull hits add nothing here.
            if (shieldHit(beam,theTarget))theTarget.getFluxTracker().increaseFlux(damage,true);
        }

        // The chance grows with frame time. At amount ≈ 0.0167 (60 fps) it is about 0.33 per
        // frame, or roughly 20 arcs per second, and any frame of 0.05 s or longer always spawns an
        // arc.
        if(rollChance(20 * amount)){
            Color COLOR_fin = Gamma_AL_UltraBeamEffect.getRandomBlendColor(COLOR1,COLOR2);
            Color COLOR_fin_c = Gamma_AL_UltraBeamEffect.getRandomBlendColor(COLOR1_c,COLOR2_c);
            // blendColor is a non-null constant, so the distance-weighted blend runs on every
            // spawned arc.
            if (blendColor != null){
                COLOR_fin = Gamma_AL_UltraBeamEffect.colorBlend(COLOR_fin, blendColor,damageDistanceMultdec);
                COLOR_fin_c = Gamma_AL_UltraBeamEffect.colorBlend(COLOR_fin_c, blendColor,damageDistanceMultdec);
            }
            // The arc ends on the hit target when there is one and falls back to the firing ship
            // otherwise.
            CombatEntityAPI targetFin = ship;
            if (target!=null)targetFin= target;
            engine.spawnEmpArcVisual(beam.getFrom(),ship,EmpArcPlace,targetFin,
                    MathUtils.getRandomNumberInRange(7f, 16f),COLOR_fin,COLOR_fin_c);
        }
    }

    /**
     * Requires all three conditions: a shield exists, it is on, and its arc contains the beam's
     * end point.
     */
    public static boolean shieldHit(BeamAPI beam, ShipAPI target) {
        return target.getShield() != null
                && target.getShield().isOn()
                && target.getShield().isWithinArc(beam.getTo());
    }

    /**
     * Builds a fresh Random on each call and delegates to the two-argument version.
     */
    public static boolean rollChance(float chance) {
        return rollChance(chance, new Random());
    }

    /**
     * Chances of 1 or more always succeed and chances of 0 or less always fail without drawing a
     * number. Anything in between succeeds when a uniform float in [0, 1) is below the chance.
     */
    public static boolean rollChance(float chance, Random random) {
        if (chance >= 1f) {
            return true;
        } else if (chance <= 0f) {
            return false;
        }

        return random.nextFloat() < chance;
    }
}
