// Stand-in game: a missile: a projectile with an AI, a flight time and a range.
package standin;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import org.lwjgl.util.vector.Vector2f;

public class Missile extends Projectile implements MissileAPI {

    public MissileAIPlugin missileAI;
    public WeaponSpecAPI weaponSpec;
    /** Where it was launched. */
    public final Vector2f start = new Vector2f();
    public float flightTime;
    public float maxFlightTime;
    public float maxRange;
    public boolean fizzling;
    public boolean didDamage;
    public float eccmChanceOverride;
    public boolean noFlameoutOnFizzling;

    public Missile(ShipAPI source, WeaponAPI weapon, String specId) {
        super(source, weapon, specId);
    }

    @Override
    public MissileAIPlugin getMissileAI() {
        return missileAI;
    }

    @Override
    public WeaponSpecAPI getWeaponSpec() {
        return weaponSpec;
    }

    @Override
    public Vector2f getStart() {
        return start;
    }

    @Override
    public float getFlightTime() {
        return flightTime;
    }

    @Override
    public float getMaxFlightTime() {
        return maxFlightTime;
    }

    @Override
    public float getMaxRange() {
        return maxRange;
    }

    @Override
    public boolean isFizzling() {
        return fizzling;
    }

    @Override
    public boolean didDamage() {
        return didDamage;
    }

    @Override
    public void giveCommand(ShipCommand command) {
        // Only logs the command; the missile's heading and speed stay as they are, while in the
        // game the command steers the missile.
        Log.add("giveCommand", specId, command);
    }

    @Override
    public void explode() {
        // Only logs the call and location; the missile stays in play and deals no damage, while in
        // the game it detonates.
        Log.add("explode", specId, location);
    }

    @Override
    public void interruptContrail() {
        Log.add("interruptContrail", specId);
    }

    @Override
    public void setEccmChanceOverride(float chance) {
        eccmChanceOverride = chance;
    }

    @Override
    public void setNoFlameoutOnFizzling(boolean noFlameout) {
        noFlameoutOnFizzling = noFlameout;
    }

    @Override
    public void setSpriteAlphaOverride(float alpha) {
        Log.add("setSpriteAlphaOverride", specId, alpha);
    }
}
