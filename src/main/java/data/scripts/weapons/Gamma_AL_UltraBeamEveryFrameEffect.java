/*
 * Drives a charge-up effect for a beam weapon. While the charge level keeps rising and the weapon
 * fires, particles converge on the muzzle, a glow grows, and six fake aiming beams are created
 * once and then fanned in, widened and faded up. A looping charge sound starts when the fan is
 * first created. Once charge stops rising, the state resets: the sound stops, the beams are
 * cleared and the next rise starts over. Player-owned ships also throw random EMP arcs at
 * themselves while firing.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SoundAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.ModderUtils.AL.AL_FakeBeamPlugin;

import java.awt.Color;
import java.util.Arrays;

import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_AL_UltraBeamEveryFrameEffect implements EveryFrameWeaponEffectPlugin
{

    private static final float UNFOLD_ANGLE_RANGE = 180F;

    private static final Color color1 = new Color(255, 0, 0, 120);
    private static final Color CHARGEUP_PARTICLE_COLOR = new Color(255, 0, 50, 255);
    private static final Color CHARGEUP_PARTICLE_COLOR2 = new Color(100, 0, 255, 75);

    /**
     * True once the aiming beams and charge sound exist for the current rise in charge. It is
     * cleared in the reset branch.
     */
    private boolean fired = false;
    /**
     * Holds the previous frame's charge so a strictly rising charge can be detected. Once charge
     * levels off or falls, the reset branch runs.
     */
    private float lastChargeLevel = 0;
    private SoundAPI chargeSound;
    /**
     * Six slots, filled together on the first rising frame and nulled together on reset. The
     * update branch relies on every slot being set.
     */
    private AL_FakeBeamPlugin.FakeBeam[] aimingBeam = new AL_FakeBeamPlugin.FakeBeam[6];

    public Gamma_AL_UltraBeamEveryFrameEffect() {}

    /**
     * Owner 0 is treated as the player side.
     */
    public static boolean isShipOwnedByPlayer(ShipAPI ship) {
        return ship.getOwner() == 0;
    }


    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon)
    {
        float chargeLevel = weapon.getChargeLevel();

        Vector2f muzzleLocation = weapon.getFirePoint(0);
        float angle = weapon.getCurrAngle();

        weapon.getShip().getMutableStats().getWeaponHealthBonus().modifyMult(weapon.getShip().getId(), 2f);
        weapon.getShip().getMutableStats().getCombatWeaponRepairTimeMult().modifyMult(weapon.getShip().getId(),1.5f);

        if(weapon.isFiring()) {
            ShipAPI source = weapon.getShip();
                if (isShipOwnedByPlayer(source)) {
                     // The chance scales with frame time, so there are about 5 arcs per second at
                     // normal frame rates.
                     if (Gamma_AL_UltraBeamEffect.rollChance(5 * amount)) {
                           // The arc starts and ends on the firing ship itself. It deals 0–50
                           // energy damage and 200 EMP, with a 150 maximum range.
                           engine.spawnEmpArc(source, muzzleLocation, source, source,
                                    DamageType.ENERGY,
                                    MathUtils.getRandomNumberInRange(0.0f,50.0f),//damage
                                    200, // emp
                                    150, // max range
                                    null, // impact sound
                                    MathUtils.getRandomNumberInRange(10f, 20f), // thickness
                                    SOLID_RED_0,
                                    SOLID_PURPLE_0
                            );
                  }
            }
        }

        float range = weapon.getRange();

        // Requires charge to have risen since the last frame. A full or falling charge, or a
        // weapon that is not firing, falls into the reset branch.
        if(chargeLevel > lastChargeLevel && weapon.isFiring())
        {
            // Particle life shrinks as charge grows. For example, charge 0.5 gives 0.8 × 0.5 = 0.4
            // s.
            float duration = 0.8f * (1 - chargeLevel);
            float fadeIn = duration * 0.6f;
            float fadeOut = duration * 0.4f;

            // Particle count scales with frame time. At amount ≈ 0.0167 the bound is about 3.33,
            // so i runs 0 to 3 and four particles are spawned.
            for(int i = 0; i < 200 * amount; i++)
            {
                // The spawn radius is 80–100 × (2 − charge). At charge 0.5 that is 120–150 units,
                // shrinking toward 80–100 as charge approaches 1.
                Vector2f point = MathUtils.getPointOnCircumference(muzzleLocation,
                        (MathUtils.getRandomNumberInRange(80f, 100f) * (2 - chargeLevel)), Gamma_AL_UltraBeamEffect.getRandomAngle());
                // The velocity is the offset back to the muzzle divided by the lifetime, so each
                // particle reaches the muzzle just as it expires.
                Vector2f vel = Vector2f.sub(muzzleLocation, point, null);
                vel.scale(1 / duration);

                float size = MathUtils.getRandomNumberInRange(20f,60f);
                float facing = VectorUtils.getFacing(vel);

                 engine.addHitParticle(
                         point,
                         vel,
                         size,
                         duration,
                         1,
                         Color.blue);
                 engine.addHitParticle(
                         point,
                         vel,
                         size + 50,
                         duration,
                         0.3f,
                          Color.red);

            }
            // The glow grows with charge (size 80 × charge), and its colour is interpolated from
            // the faint purple toward orange by the charge level.
            engine.addSmoothParticle(muzzleLocation, new Vector2f(), 80 * chargeLevel, 1f, 0.5f, amount * 3,
                    Misc.interpolateColor(CHARGEUP_PARTICLE_COLOR2, SOLID_ORANGE_0, chargeLevel));

            if(!fired)
            {
                fired = true;
                for(int i = 0; i < 6; i++)
                {
                    float intervalMax = 2.5f;
                    // For i = 0..5, indexLevel is −1, −0.6, −0.2, 0.2, 0.6 and 1. This spreads the
                    // six beams at −90, −54, −18, 18, 54 and 90 degrees around the aim angle.
                    float indexLevel = (i - intervalMax) / intervalMax;
                    float endAngle = angle + indexLevel * UNFOLD_ANGLE_RANGE * 0.5f;

                    aimingBeam[i] = AL_FakeBeamPlugin.renderFakeBeam(muzzleLocation, range, endAngle,
                            20, 0.6f, 0.5f, 0, null, color1);

                    // Each beam starts fully transparent and is faded in by the update branch on
                    // later frames.
                    aimingBeam[i].setAlphaMultiplier(0);
                }

                // The sound handle is kept so the reset branch can stop it.
                chargeSound = Global.getSoundPlayer().playSound("Gamma_AL_ultrabeam_charge", 1, 1, muzzleLocation, Gamma_AL_UltraBeamEffect.ZERO);
            }
            else
            {
                // Narrows the fan as charge rises. At charge 0.5 the outer beams sit at ±45
                // degrees, and at full charge all six converge on the aim angle.
                float endAngleMult = Math.max(0, 1 - chargeLevel);
                for(int i = 0; i < 6; i++)
                {
                    float intervalMax = 2.5f;
                    float indexLevel = (i - intervalMax) / intervalMax;
                    float endAngle = angle + endAngleMult * indexLevel * UNFOLD_ANGLE_RANGE * 0.5f;

                    Vector2f end = MathUtils.getPointOnCircumference(muzzleLocation,
                            range,
                            endAngle);

                    // A copy of the muzzle point is passed, so each beam gets its own vector.
                    aimingBeam[i].setFrom(new Vector2f(muzzleLocation));
                    aimingBeam[i].setTo(end);
                    // The blend weight is sin(charge · π/2), which runs from 0 at no charge to 1
                    // at full charge and rises fastest early.
                    aimingBeam[i].setColor(Gamma_AL_UltraBeamEffect.colorBlend(Color.blue, color1, (float) FastTrig.sin(chargeLevel * Math.PI * 0.5)));
                    // Below 0.9 charge, each beam's duration and fade-out are reset to 0.1 s every
                    // frame. From 0.9 on they are no longer refreshed.
                    if(chargeLevel < 0.9f)
                    {
                        aimingBeam[i].setDuration(0.1f);
                        aimingBeam[i].setFadeOutDuration(0.1f);
                    }
                    // Width grows linearly from 20 at no charge to 50 at full charge.
                    aimingBeam[i].setWidth(20 + 30 * chargeLevel);
                    // Moves alpha toward 1 by the frame time each frame. For example, from 0 at
                    // amount 0.0167 it reaches about 0.0167 after one frame.
                    aimingBeam[i].setAlphaMultiplier(Misc.interpolate(aimingBeam[i].getAlphaMultiplier(), 1, amount));
                }

                if(Gamma_AL_UltraBeamEffect.rollChance(7 * amount))
                {
                    // The bound is redrawn on each pass but is never above 2, so one or two arcs
                    // are spawned.
                    for(int i = 0; i < Gamma_AL_UltraBeamEffect.RANDOM.nextInt(2) + 1; i++)
                    {
                        // Arc reach shrinks with charge: 200–250 units at no charge, down to 50 at
                        // full charge.
                        float radius = 50 + MathUtils.getRandomNumberInRange(150f,200f) * (1 - chargeLevel);
                        Vector2f spawnVector = MathUtils.getRandomPointInCircle(muzzleLocation, radius);
                        float width = MathUtils.getRandomNumberInRange(4f,10f);
                        engine.spawnEmpArcVisual(muzzleLocation, weapon.getShip(), spawnVector, null, width , CHARGEUP_PARTICLE_COLOR, Color.white);
                    }
                }
            }
        }
        else
        {
            // The reset order matters: the sound is stopped before its handle is dropped, and the
            // beams are cleared so the next rise recreates them with fired false.
            fired = false;
            lastChargeLevel = 0;
            if(chargeSound != null)
            {
                chargeSound.stop();
            }
            chargeSound = null;
            Arrays.fill(aimingBeam, null);
        }
        // Runs on both branches, so the next frame compares against this frame's charge, including
        // right after a reset.
        lastChargeLevel = chargeLevel;
    }

    /**
     * Arc and glow colours shared by the charge and firing effects above.
     */
    public static final Color SOLID_PURPLE_0 = new Color(100, 55, 255);
    public static final Color SOLID_RED_0 = new Color(255, 50, 50);
    public static final Color SOLID_ORANGE_0 = new Color(255, 150, 50);
}
