// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ArmorGridAPI {

    int[] getCellAtLocation(Vector2f point);

    float getArmorValue(int cellX, int cellY);
}
