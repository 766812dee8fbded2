// Stand-in game: one side of a battle: the ships it has deployed, and its orders.
package standin;

import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class FleetManager implements CombatFleetManagerAPI {

    private final CombatEngine engine;
    public final int owner;
    /** The variants that spawnShipOrWing can make, by id, as the run gives them. */
    public final Map<String, ShipVariantAPI> variants = new HashMap<>();
    public final Map<ShipAPI, DeployedMember> deployed = new LinkedHashMap<>();
    public final List<FleetMemberAPI> reserves = new ArrayList<>();
    public final TaskManager taskManager = new TaskManager(this);
    public float maxStrength;
    public boolean suppressDeploymentMessages;

    public FleetManager(CombatEngine engine, int owner) {
        this.engine = engine;
        this.owner = owner;
    }

    @Override
    public boolean isSuppressDeploymentMessages() {
        return suppressDeploymentMessages;
    }

    @Override
    public void setSuppressDeploymentMessages(boolean suppress) {
        suppressDeploymentMessages = suppress;
    }

    @Override
    public ShipAPI spawnShipOrWing(String variantId, Vector2f location, float facing, float initialBurnDur) {
        ShipVariantAPI variant = variants.get(variantId);
        if (variant == null) throw new IllegalArgumentException("no variant " + variantId);
        return deploy(new Ship(engine.nextId(variantId), variant), null, location, facing);
    }

    @Override
    public ShipAPI spawnFleetMember(FleetMemberAPI member, Vector2f location, float facing, float initialBurnDur) {
        Ship ship = new Ship(engine.nextId(member.getShipName()), member.getVariant());
        member.setOwner(owner);
        ship.name = member.getShipName();
        ship.captain = member.getCaptain();
        ship.setFleetMember(member);
        if (member instanceof FleetMember m) ship.stats.copyFrom(m.stats);
        return deploy(ship, member, location, facing);
    }

    /** Puts the ship on this side at the place, applies its hull mods and skills and adds it to the battle. */
    private Ship deploy(Ship ship, FleetMemberAPI member, Vector2f location, float facing) {
        ship.location.set(location);
        ship.facing = facing;
        ship.owner = owner;
        ship.originalOwner = owner;
        ship.applyHullMods();
        Skills.apply(ship);
        deployed.put(ship, new DeployedMember(ship, member));
        engine.addEntity(ship);
        if (!suppressDeploymentMessages) Log.add("deployed", ship.id, owner, location);
        return ship;
    }

    @Override
    public DeployedFleetMemberAPI getDeployedFleetMember(ShipAPI ship) {
        return deployed.get(ship);
    }

    /** The fleet members deployed on this side and still in the battle (ships spawned from a variant have none). */
    @Override
    public List<FleetMemberAPI> getDeployedCopy() {
        List<FleetMemberAPI> members = new ArrayList<>();
        for (DeployedMember d : deployed.values()) {
            if (d.member != null && engine.isEntityInPlay(d.ship)) members.add(d.member);
        }
        return members;
    }

    @Override
    public void addToReserves(FleetMemberAPI member) {
        reserves.add(member);
    }

    @Override
    public float getMaxStrength() {
        return maxStrength;
    }

    /**
     * The ally flag is ignored, so every call returns this side's single task manager, whereas the
     * game keeps a separate task manager for allied ships.
     */
    @Override
    public TaskManager getTaskManager(boolean ally) {
        return taskManager;
    }
}
