// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import java.util.HashMap;
import java.util.Map;

public class ShipwideAIFlags {

    public enum AIFlags {
        DO_NOT_BACK_OFF
    }

    /** Each raised flag and how long it stays raised, in seconds. */
    public final Map<AIFlags, Float> flags = new HashMap<>();

    public void setFlag(AIFlags flag, float duration) {
        flags.put(flag, duration);
    }
}
