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

    private float refilled;

    /**
     * The game's reload, each frame: while the weapon is short of ammo, ammoPerSecond builds up, and each whole
     * reloadSize of it comes back at once, up to the weapon's max.
     */
    public void advance(Weapon weapon, float amount) {
        if (weapon.ammo >= weapon.maxAmmo || ammoPerSecond <= 0f) {
            refilled = 0f;
            return;
        }
        refilled += ammoPerSecond * amount;
        if (refilled >= reloadSize) {
            refilled -= reloadSize;
            weapon.ammo = Math.min(weapon.maxAmmo, weapon.ammo + (int) reloadSize);
        }
    }
}
