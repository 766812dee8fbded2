// Stand-in game: a ship's shield: on or off, where it faces and how wide its arc is.
package standin;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Shield implements ShieldAPI {

    public final ShipAPI ship;
    public boolean on;
    /** Where the shield's middle points, in degrees, and its full arc. */
    public float facing;
    public float arc;
    public Color innerColor;
    public Color ringColor;

    public Shield(ShipAPI ship) {
        this.ship = ship;
    }

    @Override
    public boolean isOn() {
        return on;
    }

    /** Whether the direction from the ship's center to the point lies within the arc. */
    @Override
    public boolean isWithinArc(Vector2f point) {
        Vector2f center = ship.getLocation();
        float angle = (float) Math.toDegrees(Math.atan2(point.y - center.y, point.x - center.x));
        float diff = ((angle - facing) % 360f + 540f) % 360f - 180f;
        return Math.abs(diff) <= arc / 2f;
    }

    @Override
    public void setInnerColor(Color color) {
        innerColor = color;
    }

    @Override
    public void setRingColor(Color color) {
        ringColor = color;
    }
}
