// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl;

public class MusicPlayerPluginImpl {
    /** Memory key of a location's music set. */
    public static final String MUSIC_SET_MEM_KEY = "$musicSet";
}
