// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign.rules;

public interface MemoryAPI {
    void set(String key, Object value);
    Object get(String key);
    boolean contains(String key);
    boolean getBoolean(String key);
    void unset(String key);
}
