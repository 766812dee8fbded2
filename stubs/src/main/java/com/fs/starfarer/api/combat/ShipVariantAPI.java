// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;

import java.util.Collection;

public interface ShipVariantAPI {

    ShipHullSpecAPI getHullSpec();

    Collection<String> getHullMods();

    boolean hasHullMod(String id);

    void addMod(String id);

    void removeMod(String id);

    void addPermaMod(String id);

    void removePermaMod(String id);

    boolean hasDMods();

    Collection<String> getTags();

    boolean hasTag(String tag);

    void addTag(String tag);

    String getWeaponId(String slotId);

    void addWeapon(String slotId, String weaponId);

    void clearSlot(String slotId);

    int computeOPCost(MutableCharacterStatsAPI stats);
}
