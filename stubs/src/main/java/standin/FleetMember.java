// Stand-in game: a fleet member: a ship of a variant, with its name, captain, stats, owner and repair state.
package standin;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.ids.Stats;

public class FleetMember implements FleetMemberAPI {

    private static int count;

    public final String id = "member_" + (++count);
    public final FleetMemberType type;
    public final ShipVariantAPI variant;
    public final ShipStats stats;
    public final RepairTracker repairTracker = new RepairTracker();
    public String shipName;
    /** A default person (no officer) until setCaptain replaces it. */
    public PersonAPI captain = defaultCaptain();
    public int owner;
    public FleetData fleetData;
    public PersonAPI fleetCommanderForStats;
    /** Base values of the hull, before the stats' modifiers; the run sets them. */
    public float deploymentPoints;
    public float cargoCapacity;
    public float fuelCapacity;
    public float fuelUse;

    public FleetMember(FleetMemberType type, ShipVariantAPI variant) {
        this.type = type;
        this.variant = variant;
        stats = new ShipStats(variant);
        stats.fleetMember = this;
    }

    private static Person defaultCaptain() {
        Person person = new Person();
        person.isDefault = true;
        return person;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public FleetMemberType getType() {
        return type;
    }

    @Override
    public String getShipName() {
        return shipName;
    }

    @Override
    public void setShipName(String name) {
        shipName = name;
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return variant.getHullSpec();
    }

    @Override
    public ShipStats getStats() {
        return stats;
    }

    /** The variant's hull mods apply their before-creation effects to the stats again. */
    @Override
    public void updateStats() {
        HullMods.applyBeforeShipCreation(variant, getHullSpec().getHullSize(), stats);
    }

    @Override
    public PersonAPI getCaptain() {
        return captain;
    }

    @Override
    public void setCaptain(PersonAPI captain) {
        this.captain = captain;
    }

    /** The commander of the fleet this member is in, if any. */
    @Override
    public PersonAPI getFleetCommander() {
        return fleetData == null ? null : fleetData.fleet.commander;
    }

    @Override
    public PersonAPI getFleetCommanderForStats() {
        return fleetCommanderForStats;
    }

    @Override
    public FleetData getFleetData() {
        return fleetData;
    }

    @Override
    public int getOwner() {
        return owner;
    }

    @Override
    public void setOwner(int owner) {
        this.owner = owner;
    }

    @Override
    public RepairTracker getRepairTracker() {
        return repairTracker;
    }

    @Override
    public float getDeploymentPointsCost() {
        return stats.getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).computeEffective(deploymentPoints);
    }

    @Override
    public float getDeploymentCostSupplies() {
        return stats.getSuppliesToRecover().getModifiedValue();
    }

    @Override
    public float getCargoCapacity() {
        return stats.getCargoMod().computeEffective(cargoCapacity);
    }

    @Override
    public float getFuelCapacity() {
        return stats.getFuelMod().computeEffective(fuelCapacity);
    }

    @Override
    public float getFuelUse() {
        return stats.getFuelUseMod().computeEffective(fuelUse);
    }
}
