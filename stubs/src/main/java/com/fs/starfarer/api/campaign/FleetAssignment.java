// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

/**
 * Only one assignment here; the game's enum has many.
 */
public enum FleetAssignment {
    ORBIT_AGGRESSIVE,
}
