// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

public interface DamageAPI {

    float getDamage();

    float getDpsDuration();

    void setType(DamageType type);

    MutableStat getModifier();
}
