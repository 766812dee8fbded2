// Stand-in game: a weapon's spec: its id and tags.
package standin;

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
}
