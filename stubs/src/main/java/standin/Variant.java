// Stand-in game: a ship variant: its hull, hull mods, tags and the weapon in each slot.
package standin;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a variant's parts in public collections that the getters return as they are, so edits
 * through fields and methods meet.
 */
public class Variant implements ShipVariantAPI {

    public final ShipHullSpecAPI hullSpec;
    /** The variant file's id, where the member was made from one. */
    public String variantId;
    public final Set<String> hullMods = new LinkedHashSet<>();
    public final Set<String> permaMods = new LinkedHashSet<>();
    public final Set<String> tags = new LinkedHashSet<>();
    /** Weapon id by slot id. */
    public final Map<String, String> weapons = new LinkedHashMap<>();
    public boolean dMods;
    /** The ordnance points that the fit uses, as the run gives them. */
    public int opCost;

    public Variant(ShipHullSpecAPI hullSpec) {
        this.hullSpec = hullSpec;
    }

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return hullSpec;
    }

    @Override
    public Collection<String> getHullMods() {
        return hullMods;
    }

    @Override
    public boolean hasHullMod(String id) {
        return hullMods.contains(id);
    }

    @Override
    public void addMod(String id) {
        hullMods.add(id);
    }

    @Override
    public void removeMod(String id) {
        hullMods.remove(id);
        permaMods.remove(id);
    }

    @Override
    public void addPermaMod(String id) {
        hullMods.add(id);
        permaMods.add(id);
    }

    @Override
    public void removePermaMod(String id) {
        removeMod(id);
    }

    @Override
    public boolean hasDMods() {
        return dMods;
    }

    @Override
    public Collection<String> getTags() {
        return tags;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public void addTag(String tag) {
        tags.add(tag);
    }

    @Override
    public String getWeaponId(String slotId) {
        return weapons.get(slotId);
    }

    @Override
    public void addWeapon(String slotId, String weaponId) {
        weapons.put(slotId, weaponId);
    }

    @Override
    public void clearSlot(String slotId) {
        weapons.remove(slotId);
    }

    /**
     * Returns the set cost and ignores the stats, unlike the game, which works it out from the
     * fit.
     */
    @Override
    public int computeOPCost(MutableCharacterStatsAPI stats) {
        return opCost;
    }
}
