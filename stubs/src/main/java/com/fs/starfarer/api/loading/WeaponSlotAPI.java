// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.ShipAPI;

import org.lwjgl.util.vector.Vector2f;

public interface WeaponSlotAPI {

    String getId();

    boolean isTurret();

    Vector2f computePosition(ShipAPI ship);

    float computeMidArcAngle(ShipAPI ship);
}
