// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.abilities;

/** An ability that is switched on and runs its effect while active. */
public abstract class BaseDurationAbility {

    private boolean active;

    protected abstract void activateImpl();

    protected abstract void applyEffect(float amount, float level);

    protected abstract void deactivateImpl();

    protected abstract void cleanupImpl();

    public void activate() {
        if (active) return;
        active = true;
        activateImpl();
    }

    public boolean isActive() {
        return active;
    }
}
