// Stand-in game: a hit's damage: amount, type, how long a beam takes to deal it, and the mod's modifier.
package standin;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableStat;

public class Damage implements DamageAPI {

    public float damage;
    public DamageType type;
    public float dpsDuration;
    /** A multiplier on the damage, 1 until modified. */
    public final MutableStat modifier = new MutableStat(1f);

    public Damage(float damage, DamageType type) {
        this.damage = damage;
        this.type = type;
    }

    @Override
    public float getDamage() {
        return damage;
    }

    @Override
    public float getDpsDuration() {
        return dpsDuration;
    }

    @Override
    public void setType(DamageType type) {
        this.type = type;
    }

    @Override
    public MutableStat getModifier() {
        return modifier;
    }
}
