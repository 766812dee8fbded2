// Stand-in game: the factory of fleet members, people, fleets, markets, jump points and orbits.
package standin;

import com.fs.starfarer.api.FactoryAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

public class Factory implements FactoryAPI {

    @Override
    public FleetMember createFleetMember(FleetMemberType type, ShipVariantAPI variant) {
        return new FleetMember(type, variant);
    }

    /** The stand-in loads no variant files: the member's variant knows only its id. */
    @Override
    public FleetMember createFleetMember(FleetMemberType type, String variantId) {
        Variant variant = new Variant(null);
        variant.variantId = variantId;
        return new FleetMember(type, variant);
    }

    @Override
    public Person createPerson() {
        return new Person();
    }

    @Override
    public Fleet createEmptyFleet(String factionId, String name, boolean aiMode) {
        return new Fleet(factionId, name);
    }

    @Override
    public Market createMarket(String id, String name, int size) {
        return new Market(id, name, size);
    }

    @Override
    public JumpPoint createJumpPoint(String id, String name) {
        return new JumpPoint(id, name);
    }

    @Override
    public Orbit createCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        return new Orbit(focus, angle, orbitRadius, orbitDays, false);
    }
}
