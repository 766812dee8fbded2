// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

public interface OptionPanelAPI {
    void clearOptions();
    void addOption(String text, Object data);
    void setShortcut(Object data, int key, boolean ctrl, boolean alt, boolean shift, boolean putLast);
}
