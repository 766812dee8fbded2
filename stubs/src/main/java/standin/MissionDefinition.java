// Stand-in game: what a mission's definition sets up: its fleets, goals and flagships by side, the battle's plugins, and the map, which goes to the log.
package standin;

import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class MissionDefinition implements MissionDefinitionAPI {

    /** Makes the fleet member of a variant id, as the run's game data would. */
    private final BiFunction<FleetMemberType, String, FleetMemberAPI> memberMaker;
    public final Map<FleetSide, List<FleetMemberAPI>> fleets = new EnumMap<>(FleetSide.class);
    public final Map<FleetSide, String> taglines = new EnumMap<>(FleetSide.class);
    public final List<String> briefing = new ArrayList<>();

    public MissionDefinition(BiFunction<FleetMemberType, String, FleetMemberAPI> memberMaker) {
        this.memberMaker = memberMaker;
    }

    @Override
    public void initFleet(FleetSide side, String shipNamePrefix, FleetGoal goal, boolean useDefaultAI,
                          int commandPoints) {
        fleets.put(side, new ArrayList<>());
        goals.put(side, goal);
        Log.add("initFleet", side, shipNamePrefix, goal, useDefaultAI, commandPoints);
    }

    @Override
    public void setFleetTagline(FleetSide side, String tagline) {
        taglines.put(side, tagline);
    }

    @Override
    public void addBriefingItem(String item) {
        briefing.add(item);
    }

    @Override
    public FleetMemberAPI addToFleet(FleetSide side, String variantId, FleetMemberType type, String shipName,
                                     boolean isFlagship) {
        FleetMemberAPI member = memberMaker.apply(type, variantId);
        member.setShipName(shipName);
        if (isFlagship) flagships.put(side, member);
        fleets.computeIfAbsent(side, s -> new ArrayList<>()).add(member);
        Log.add("addToFleet", side, variantId, type, shipName, isFlagship);
        return member;
    }

    @Override
    public void defeatOnShipLoss(String shipName) {
        // Only logs the ship's name; losing that ship never ends the battle here, while in the
        // game it means defeat.
        Log.add("defeatOnShipLoss", shipName);
    }

    @Override
    public void initMap(float minX, float maxX, float minY, float maxY) {
        // Only logs the bounds; no battle map is sized from them, unlike the game.
        Log.add("initMap", minX, maxX, minY, maxY);
    }

    @Override
    public void setBackgroundSpriteName(String spriteName) {
        Log.add("setBackgroundSpriteName", spriteName);
    }

    @Override
    public void setBackgroundGlowColor(Color color) {
        Log.add("setBackgroundGlowColor", color);
    }

    @Override
    public void setHyperspaceMode(boolean hyperspaceMode) {
        Log.add("setHyperspaceMode", hyperspaceMode);
    }

    @Override
    public void addNebula(float x, float y, float radius) {
        Log.add("addNebula", x, y, radius);
    }

    @Override
    public void addAsteroidField(float x, float y, float angle, float width, float minSpeed, float maxSpeed,
                                 int quantity) {
        // Only logs the arguments; no asteroids are spawned, unlike the game, which fills the
        // field with this many.
        Log.add("addAsteroidField", x, y, angle, width, minSpeed, maxSpeed, quantity);
    }

    @Override
    public void addPlanet(float x, float y, float radius, String type, float gravity) {
        Log.add("addPlanet", x, y, radius, type, gravity);
    }

    @Override
    public void addObjective(float x, float y, String type) {
        Log.add("addObjective", x, y, type);
    }

    public final Map<FleetSide, FleetGoal> goals = new EnumMap<>(FleetSide.class);
    public final Map<FleetSide, FleetMemberAPI> flagships = new EnumMap<>(FleetSide.class);
    /** The combat plugins that the battle of this mission starts with. */
    public final List<EveryFrameCombatPlugin> plugins = new ArrayList<>();

    @Override
    public void addPlugin(EveryFrameCombatPlugin plugin) {
        plugins.add(plugin);
    }
}
