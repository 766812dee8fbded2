// Stand-in game: a shot in flight: who fired it, from which weapon, and its damage.
package standin;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class Projectile extends Entity implements DamagingProjectileAPI {

    public final ShipAPI source;
    public final WeaponAPI weapon;
    public final String specId;
    public final Damage damage = new Damage(0f, null);

    public Projectile(ShipAPI source, WeaponAPI weapon, String specId) {
        this.source = source;
        this.weapon = weapon;
        this.specId = specId;
        if (source != null) owner = source.getOwner();
    }

    @Override
    public ShipAPI getSource() {
        return source;
    }

    @Override
    public WeaponAPI getWeapon() {
        return weapon;
    }

    @Override
    public String getProjectileSpecId() {
        return specId;
    }

    @Override
    public Damage getDamage() {
        return damage;
    }

    /** The damage with its modifier applied. */
    @Override
    public float getDamageAmount() {
        return damage.damage * damage.modifier.getModifiedValue();
    }

    /** The on-hit effect of its weapon file, called when the run lands it. */
    public OnHitEffectPlugin onHitEffect;
}
