// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.procgen;

import java.util.HashSet;
import java.util.Set;

/** Names that procedural generation must not give out again. */
public class ProcgenUsedNames {

    private static final Set<String> USED = new HashSet<>();

    public static void notifyUsed(String name) {
        USED.add(name);
    }

    public static boolean isUsed(String name) {
        return USED.contains(name);
    }
}
