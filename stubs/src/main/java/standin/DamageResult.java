// Stand-in game: what one hit did, as the run reports it to the mod's on-hit effects and listeners.
package standin;

import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

public class DamageResult implements ApplyDamageResultAPI {

    public float damageToHull;
    public float damageToShields;
    public float totalDamageToArmor;
    public boolean dps;

    @Override
    public float getDamageToHull() {
        return damageToHull;
    }

    @Override
    public float getDamageToShields() {
        return damageToShields;
    }

    @Override
    public float getTotalDamageToArmor() {
        return totalDamageToArmor;
    }

    @Override
    public boolean isDps() {
        return dps;
    }
}
