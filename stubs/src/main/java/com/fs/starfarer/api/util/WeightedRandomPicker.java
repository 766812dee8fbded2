// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Picks one of its items at random, each with a chance in proportion to its weight. */
public class WeightedRandomPicker<T> {

    private final List<T> items = new ArrayList<>();
    private final List<Float> weights = new ArrayList<>();

    public void add(T item) {
        add(item, 1f);
    }

    public void add(T item, float weight) {
        items.add(item);
        weights.add(weight);
    }

    public void addAll(Collection<? extends T> all) {
        for (T item : all) {
            add(item);
        }
    }

    /** A random item by weight, or null if there is none with a positive weight. */
    public T pick() {
        int i = pickIndex();
        return i < 0 ? null : items.get(i);
    }

    public T pickAndRemove() {
        int i = pickIndex();
        if (i < 0) return null;
        weights.remove(i);
        return items.remove(i);
    }

    private int pickIndex() {
        float total = 0f;
        for (float w : weights) {
            if (w > 0f) total += w;
        }
        if (total <= 0f) return -1;
        float r = (float) Math.random() * total;
        int last = -1;
        for (int i = 0; i < items.size(); i++) {
            float w = weights.get(i);
            if (w <= 0f) continue;
            last = i;
            if (r < w) return i;
            r -= w;
        }
        return last;
    }
}
