// Stand-in game: a weapon slot: its id, kind, and place and angle on the hull (facing 0 is +x).
package standin;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import org.lwjgl.util.vector.Vector2f;

public class WeaponSlot implements WeaponSlotAPI {

    public final String id;
    public final boolean turret;
    /** Offset from the ship's center when the ship faces 0 degrees. */
    public final Vector2f location = new Vector2f();
    public float angle;

    public WeaponSlot(String id, boolean turret) {
        this.id = id;
        this.turret = turret;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isTurret() {
        return turret;
    }

    /** The slot's place in the battle: the offset turned by the ship's facing, from the ship's center. */
    @Override
    public Vector2f computePosition(ShipAPI ship) {
        double a = Math.toRadians(ship.getFacing());
        float cos = (float) Math.cos(a);
        float sin = (float) Math.sin(a);
        return new Vector2f(ship.getLocation().x + location.x * cos - location.y * sin,
                ship.getLocation().y + location.x * sin + location.y * cos);
    }

    @Override
    public float computeMidArcAngle(ShipAPI ship) {
        return ship.getFacing() + angle;
    }
}
