// Stand-in game: a hull's spec: its ids, name, size, ordnance points and shield.
package standin;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

import java.util.ArrayList;
import java.util.List;

public class HullSpec implements ShipHullSpecAPI {

    /** A hull's shield: its arc in degrees and the flux it costs per point of damage. */
    public static class ShieldSpec implements ShieldSpecAPI {
        public float arc;
        public float fluxPerDamageAbsorbed;

        @Override
        public float getArc() {
            return arc;
        }

        @Override
        public float getFluxPerDamageAbsorbed() {
            return fluxPerDamageAbsorbed;
        }
    }

    public final String hullId;
    public final String baseHullId;
    public final String hullName;
    public final ShipAPI.HullSize hullSize;
    public int ordnancePoints;
    /** A new ship of this hull starts with this many hitpoints. */
    public float hitpoints;
    public ShieldSpec shieldSpec;

    public HullSpec(String hullId, String baseHullId, String hullName, ShipAPI.HullSize hullSize) {
        this.hullId = hullId;
        this.baseHullId = baseHullId;
        this.hullName = hullName;
        this.hullSize = hullSize;
    }

    @Override
    public String getHullId() {
        return hullId;
    }

    @Override
    public String getBaseHullId() {
        return baseHullId;
    }

    @Override
    public String getHullName() {
        return hullName;
    }

    @Override
    public ShipAPI.HullSize getHullSize() {
        return hullSize;
    }

    @Override
    public int getOrdnancePoints(MutableCharacterStatsAPI stats) {
        // The stats argument is ignored here, so no character bonus raises the count, unlike the
        // game, which adds the bonus from those stats.
        return ordnancePoints;
    }

    @Override
    public ShieldSpec getShieldSpec() {
        return shieldSpec;
    }

    /** The hull's weapon slots; a ship of this hull gets a weapon in each slot that its variant fills. */
    public final List<WeaponSlot> slots = new ArrayList<>();

    /** The hull's slot of that id, or null when it has none. */
    @Override
    public WeaponSlot getWeaponSlotAPI(String slotId) {
        return slots.stream().filter(s -> s.id.equals(slotId)).findFirst().orElse(null);
    }
}
