// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A value with flat, percent and mult modifiers, one of each kind per source id (a new one from
 * the same source replaces the old). Modified value: (base * (1 + percents / 100) + flats) * mults.
 */
public class MutableStat {

    /** One modifier: its source id, value and description. */
    public static class StatMod {
        public final String source;
        public final float value;
        public final String desc;

        public StatMod(String source, float value, String desc) {
            this.source = source;
            this.value = value;
            this.desc = desc;
        }

        public float getValue() {
            return value;
        }
    }

    private float base;
    final Map<String, StatMod> flats = new LinkedHashMap<>();
    final Map<String, StatMod> percents = new LinkedHashMap<>();
    final Map<String, StatMod> mults = new LinkedHashMap<>();

    public MutableStat(float base) {
        this.base = base;
    }

    /** The run sets the base value (a hull's speed, a weapon's damage, ...). */
    public void setBaseValue(float base) {
        this.base = base;
    }

    public float getModifiedValue() {
        return apply(base);
    }

    float apply(float value) {
        float percent = 0f;
        for (StatMod mod : percents.values()) percent += mod.value;
        float flat = 0f;
        for (StatMod mod : flats.values()) flat += mod.value;
        float result = value * (1f + percent / 100f) + flat;
        for (StatMod mod : mults.values()) result *= mod.value;
        return result;
    }

    public void modifyFlat(String source, float value) {
        modifyFlat(source, value, null);
    }

    public void modifyFlat(String source, float value, String desc) {
        flats.put(source, new StatMod(source, value, desc));
    }

    public void modifyPercent(String source, float value) {
        modifyPercent(source, value, null);
    }

    public void modifyPercent(String source, float value, String desc) {
        percents.put(source, new StatMod(source, value, desc));
    }

    public void modifyMult(String source, float value) {
        modifyMult(source, value, null);
    }

    public void modifyMult(String source, float value, String desc) {
        mults.put(source, new StatMod(source, value, desc));
    }

    /** Removes every modifier from this source. */
    public void unmodify(String source) {
        flats.remove(source);
        percents.remove(source);
        mults.remove(source);
    }

    /** Removes every modifier. */
    public void unmodify() {
        flats.clear();
        percents.clear();
        mults.clear();
    }

    /** The stand-in game copies a fleet member's stats to the ship it deploys: base and modifiers. */
    public void copyFrom(MutableStat other) {
        base = other.base;
        unmodify();
        flats.putAll(other.flats);
        percents.putAll(other.percents);
        mults.putAll(other.mults);
    }
}
