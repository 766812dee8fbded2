// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.intel.bar.events;

/** The one bar event manager of the game. */
public class BarEventManager {

    private static BarEventManager instance;

    public static BarEventManager getInstance() {
        if (instance == null) instance = new BarEventManager();
        return instance;
    }
}
