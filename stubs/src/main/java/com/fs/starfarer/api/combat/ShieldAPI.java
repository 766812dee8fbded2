// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public interface ShieldAPI {

    boolean isOn();

    boolean isWithinArc(Vector2f point);

    void setInnerColor(Color color);

    void setRingColor(Color color);
}
