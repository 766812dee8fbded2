// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

/**
 * Flat, percent and mult modifiers, one of each kind per source id, applied to a base value that
 * the caller gives (computed as MutableStat does).
 */
public class StatBonus {

    private final MutableStat mods = new MutableStat(0f);

    public float computeEffective(float base) {
        return mods.apply(base);
    }

    /** Sum of the flat modifiers. */
    public float getFlatBonus() {
        float flat = 0f;
        for (MutableStat.StatMod mod : mods.flats.values()) flat += mod.value;
        return flat;
    }

    /** The flat modifier from this source, or null. */
    public MutableStat.StatMod getFlatBonus(String source) {
        return mods.flats.get(source);
    }

    public void modifyFlat(String source, float value) {
        mods.modifyFlat(source, value);
    }

    public void modifyFlat(String source, float value, String desc) {
        mods.modifyFlat(source, value, desc);
    }

    public void modifyPercent(String source, float value) {
        mods.modifyPercent(source, value);
    }

    public void modifyPercent(String source, float value, String desc) {
        mods.modifyPercent(source, value, desc);
    }

    public void modifyMult(String source, float value) {
        mods.modifyMult(source, value);
    }

    public void unmodify(String source) {
        mods.unmodify(source);
    }

    public void copyFrom(StatBonus other) {
        mods.copyFrom(other.mods);
    }
}
