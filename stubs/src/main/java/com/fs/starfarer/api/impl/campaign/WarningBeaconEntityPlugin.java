// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign;

/** Memory keys a warning beacon reads its ping and glow from. */
public class WarningBeaconEntityPlugin {
    public static final String PING_ID_KEY = "$pingId";
    public static final String PING_FREQ_KEY = "$pingFreq";
    public static final String PING_COLOR_KEY = "$pingColor";
    public static final String GLOW_COLOR_KEY = "$glowColor";
}
