// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api;

public interface EveryFrameScript {
    boolean isDone();
    boolean runWhilePaused();
    void advance(float amount);
}
