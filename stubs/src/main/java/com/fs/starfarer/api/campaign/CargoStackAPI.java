// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.loading.WeaponSpecAPI;

public interface CargoStackAPI {
    boolean isWeaponStack();
    WeaponSpecAPI getWeaponSpecIfWeapon();
}
