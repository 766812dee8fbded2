// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.loading;

import java.util.Collection;

public interface WeaponSpecAPI {

    String getWeaponId();

    Collection<String> getTags();
}
