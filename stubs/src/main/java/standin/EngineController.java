// Stand-in game: what a ship's engines are doing this frame, as the run sets it.
package standin;

import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

import java.awt.Color;

public class EngineController implements ShipEngineControllerAPI {

    public boolean accelerating;
    public boolean acceleratingBackwards;
    public boolean decelerating;
    public boolean turningLeft;
    public boolean turningRight;
    public boolean strafingLeft;
    public boolean strafingRight;

    @Override
    public boolean isAccelerating() {
        return accelerating;
    }

    @Override
    public boolean isAcceleratingBackwards() {
        return acceleratingBackwards;
    }

    @Override
    public boolean isDecelerating() {
        return decelerating;
    }

    @Override
    public boolean isTurningLeft() {
        return turningLeft;
    }

    @Override
    public boolean isTurningRight() {
        return turningRight;
    }

    @Override
    public boolean isStrafingLeft() {
        return strafingLeft;
    }

    @Override
    public boolean isStrafingRight() {
        return strafingRight;
    }

    /**
     * Only logs the color and blend values, and ignores the source argument; in the game, this
     * call tints the ship's engine flames and contrails toward the given colors.
     */
    @Override
    public void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend) {
        Log.add("fadeToOtherColor", color, contrailColor, effectLevel, maxBlend);
    }
}
