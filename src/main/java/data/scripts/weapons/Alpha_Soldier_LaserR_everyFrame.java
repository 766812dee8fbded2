/*
 * Runs every frame for a weapon. It keeps a health bonus and a repair-time modifier on the owning
 * ship. While the weapon fires it emits smoke and occasional flashes at the first fire point. It
 * also tints the barrel sprite according to the remaining ammo fraction.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class Alpha_Soldier_LaserR_everyFrame implements EveryFrameWeaponEffectPlugin
{
    private static final float UNFOLD_ANGLE_RANGE = 180F;

    private static final Color color1 = new Color(24, 255, 201,250);
    private static final Color AMMO_SET_COLOR = new Color(0, 255, 255, 255);
    private static final Color AMMO_SET_COLOR2 = new Color(255,0,0, 255);

    public Alpha_Soldier_LaserR_everyFrame() {}

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon)
    {
        // Returns early when there is no combat engine, before any weapon or ship state is read.
        if (engine == null)
        {
            return;
        }

        float chargeLevel = weapon.getChargeLevel();
        float angle = weapon.getCurrAngle();
        ShipAPI source = weapon.getShip();
        // Smoke velocity is 50 units along the weapon's current angle plus the ship's velocity, so
        // the smoke drifts forward with the moving ship.
        Vector2f newToTargetLine = new Vector2f(50, 0);
        newToTargetLine = VectorUtils.rotate(newToTargetLine, angle);
        Vector2f shipSpeed = source.getVelocity();
        newToTargetLine = new Vector2f(newToTargetLine.x + shipSpeed.x,shipSpeed.y+newToTargetLine.y);

        // Both modifiers are keyed by the ship's id, so reapplying them every frame replaces the
        // same entry instead of stacking them.
        weapon.getShip().getMutableStats().getWeaponHealthBonus().modifyMult(weapon.getShip().getId(), 2f);
        weapon.getShip().getMutableStats().getCombatWeaponRepairTimeMult().modifyMult(weapon.getShip().getId(),1.5f);

        Vector2f ZERO = new Vector2f();
        Vector2f muzzle = weapon.getFirePoint(0);
        if(weapon.isFiring())
        {
            // About a 5% chance per firing frame to add the paired blue and red flash plus a white
            // glow.
            if(Math.random()<=0.05)
            {
                engine.addHitParticle(muzzle,ZERO,10f, 0.5f, 1f, Color.blue);
                engine.addHitParticle(muzzle,ZERO,10f, 1f, 0.3f, Color.red);
                engine.addSmoothParticle(muzzle,ZERO,15f,2f,0.15f,new Color(255,255,255,200));
            }
            // Smoke opacity follows the charge level: 0 at no charge, up to 2 at full charge.
            engine.addSmokeParticle(muzzle,newToTargetLine, 8, chargeLevel*2, 0.15f,
                    color1);
        }

        if(weapon.getBarrelSpriteAPI() != null){
            // The cast forces float division. For example, 5 of 20 rounds gives 0.25, which is
            // used as the blend weight between the two barrel colours.
            float ammoLess = (float) weapon.getAmmo()/weapon.getMaxAmmo();
            weapon.getBarrelSpriteAPI().setColor(Gamma_AL_UltraBeamEffect.colorBlend(AMMO_SET_COLOR,AMMO_SET_COLOR2,ammoLess));
        }
    }
}
