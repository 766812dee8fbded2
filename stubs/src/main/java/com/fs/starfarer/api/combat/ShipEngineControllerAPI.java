// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import java.awt.Color;

public interface ShipEngineControllerAPI {

    boolean isAccelerating();

    boolean isAcceleratingBackwards();

    boolean isDecelerating();

    boolean isTurningLeft();

    boolean isTurningRight();

    boolean isStrafingLeft();

    boolean isStrafingRight();

    void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend);
}
