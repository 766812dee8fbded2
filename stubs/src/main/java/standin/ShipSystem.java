// Stand-in game: a ship system, active or not, as the run sets it.
package standin;

import com.fs.starfarer.api.combat.ShipSystemAPI;

public class ShipSystem implements ShipSystemAPI {

    public boolean active;

    @Override
    public boolean isActive() {
        return active;
    }
}
