// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign;

public class DebugFlags {
    public static boolean BAR_DEBUG = false;
}
