// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

public enum CollisionClass {
    FIGHTER, PROJECTILE_FIGHTER, PROJECTILE_NO_FF
}
