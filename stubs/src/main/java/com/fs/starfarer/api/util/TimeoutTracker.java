// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Items that each stay for a given time; advance counts the time down and drops expired ones. */
public class TimeoutTracker<T> {

    private final Map<T, Float> remaining = new LinkedHashMap<>();

    /** Adds the item for the given time; an item already there gets the time added to its own. */
    public void add(T item, float time) {
        remaining.merge(item, time, Float::sum);
    }

    /** Sets the item's remaining time, adding it if it is not there. */
    public void set(T item, float time) {
        remaining.put(item, time);
    }

    public void remove(T item) {
        remaining.remove(item);
    }

    public boolean contains(T item) {
        return remaining.containsKey(item);
    }

    /** The item's remaining time, 0 if it is not there. */
    public float getRemaining(T item) {
        Float r = remaining.get(item);
        return r == null ? 0f : r;
    }

    public void advance(float amount) {
        remaining.replaceAll((item, r) -> r - amount);
        remaining.values().removeIf(r -> r <= 0f);
    }

    public List<T> getItems() {
        return new ArrayList<>(remaining.keySet());
    }

    public void clear() {
        remaining.clear();
    }
}
