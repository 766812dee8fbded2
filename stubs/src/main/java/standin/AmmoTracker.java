// Stand-in game: how a weapon reloads, as the mod sets it.
package standin;

import com.fs.starfarer.api.combat.AmmoTrackerAPI;

public class AmmoTracker implements AmmoTrackerAPI {

    public float reloadSize;
    public float ammoPerSecond;

    @Override
    public void setReloadSize(float size) {
        reloadSize = size;
    }

    @Override
    public void setAmmoPerSecond(float ammoPerSecond) {
        this.ammoPerSecond = ammoPerSecond;
    }
}
