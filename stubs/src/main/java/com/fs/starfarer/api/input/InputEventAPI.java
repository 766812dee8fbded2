// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.input;

public interface InputEventAPI {

    boolean isConsumed();

    void consume();

    boolean isMouseScrollEvent();

    int getEventValue();
}
