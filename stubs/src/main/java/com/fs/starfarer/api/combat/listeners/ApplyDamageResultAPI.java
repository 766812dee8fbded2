// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat.listeners;

public interface ApplyDamageResultAPI {

    float getDamageToHull();

    float getDamageToShields();

    float getTotalDamageToArmor();

    boolean isDps();
}
