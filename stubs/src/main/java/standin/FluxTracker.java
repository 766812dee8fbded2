// Stand-in game: a ship's flux, as the run and the mod set it.
package standin;

import com.fs.starfarer.api.combat.FluxTrackerAPI;

public class FluxTracker implements FluxTrackerAPI {

    public float currFlux;
    public float hardFlux;
    public boolean overloaded;

    @Override
    public boolean isOverloaded() {
        return overloaded;
    }

    /** Adds (or with a negative amount removes) flux, never below zero. */
    @Override
    public void increaseFlux(float amount, boolean hardFlux) {
        currFlux = Math.max(0f, currFlux + amount);
        if (hardFlux) this.hardFlux = Math.max(0f, this.hardFlux + amount);
    }
}
