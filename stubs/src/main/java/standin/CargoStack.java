// Stand-in game: one stack in a cargo: items of a type and data, or weapons of a spec.
package standin;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public class CargoStack implements CargoStackAPI {

    public final CargoAPI.CargoItemType type;
    public final Object data;
    public final WeaponSpecAPI weaponSpec;
    public float size;

    /** A weapon stack has a weapon spec (and no item type). */
    public CargoStack(CargoAPI.CargoItemType type, Object data, WeaponSpecAPI weaponSpec, float size) {
        this.type = type;
        this.data = data;
        this.weaponSpec = weaponSpec;
        this.size = size;
    }

    @Override
    public boolean isWeaponStack() {
        return weaponSpec != null;
    }

    @Override
    public WeaponSpecAPI getWeaponSpecIfWeapon() {
        return weaponSpec;
    }
}
