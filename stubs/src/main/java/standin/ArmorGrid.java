// Stand-in game: a ship's armor: a grid of cells centered on the ship, turning with it.
package standin;

import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import org.lwjgl.util.vector.Vector2f;

public class ArmorGrid implements ArmorGridAPI {

    public final ShipAPI ship;
    public final float cellSize;
    /** Armor by cell, [x][y]; x runs along the ship's facing. */
    public final float[][] armor;

    public ArmorGrid(ShipAPI ship, int width, int height, float cellSize) {
        this.ship = ship;
        this.cellSize = cellSize;
        this.armor = new float[width][height];
    }

    /** The cell under the point, or null when the point is off the grid. */
    @Override
    public int[] getCellAtLocation(Vector2f point) {
        double a = Math.toRadians(-ship.getFacing());
        float dx = point.x - ship.getLocation().x;
        float dy = point.y - ship.getLocation().y;
        float lx = (float) (dx * Math.cos(a) - dy * Math.sin(a));
        float ly = (float) (dx * Math.sin(a) + dy * Math.cos(a));
        int x = (int) Math.floor(lx / cellSize + armor.length / 2f);
        int y = (int) Math.floor(ly / cellSize + armor[0].length / 2f);
        if (x < 0 || y < 0 || x >= armor.length || y >= armor[0].length) return null;
        return new int[]{x, y};
    }

    @Override
    public float getArmorValue(int cellX, int cellY) {
        return armor[cellX][cellY];
    }
}
