// Stand-in game: a weapon's spec: its id and tags, and what its weapon file says of its shots.
package standin;

import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class WeaponSpec implements WeaponSpecAPI {

    public final String weaponId;
    public final Set<String> tags = new LinkedHashSet<>();

    public WeaponSpec(String weaponId) {
        this.weaponId = weaponId;
    }

    @Override
    public String getWeaponId() {
        return weaponId;
    }

    @Override
    public Collection<String> getTags() {
        return tags;
    }

    /** What the weapon file says: its shots are missiles, their damage and hitpoints, and the on-fire and on-hit effects it names. */
    public boolean missile;
    public float damage;
    public float hitpoints;
    public OnFireEffectPlugin onFireEffect;
    public OnHitEffectPlugin onHitEffect;
}
