// Stand-in game: an entity of the sector (SectorEntityToken): where it is, its orbit, market, memory and scripts.
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class SectorEntity implements SectorEntityToken {

    public final String id;
    public final String name;
    public String factionId;
    public final Vector2f location = new Vector2f();
    public StarSystemAPI starSystem;
    public Location containingLocation;
    public final Memory memory = new Memory();
    public MarketAPI market;
    public Orbit orbit;
    public float orbitAngle;
    public String customDescriptionId;
    public String interactionImage;
    public final List<EveryFrameScript> scripts = new ArrayList<>();

    public SectorEntity(String id, String name, String factionId) {
        this.id = id;
        this.name = name;
        this.factionId = factionId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public void setLocation(float x, float y) {
        location.set(x, y);
    }

    @Override
    public StarSystemAPI getStarSystem() {
        return starSystem;
    }

    @Override
    public Location getContainingLocation() {
        return containingLocation;
    }

    /** In a star system, the system's place in hyperspace; elsewhere, the entity's own. */
    @Override
    public Vector2f getLocationInHyperspace() {
        return containingLocation instanceof StarSystem ? ((StarSystem) containingLocation).location : location;
    }

    @Override
    public Memory getMemoryWithoutUpdate() {
        return memory;
    }

    @Override
    public MarketAPI getMarket() {
        return market;
    }

    @Override
    public void setMarket(MarketAPI market) {
        this.market = market;
    }

    @Override
    public void setFaction(String factionId) {
        this.factionId = factionId;
    }

    @Override
    public void setCustomDescriptionId(String id) {
        customDescriptionId = id;
    }

    @Override
    public void setInteractionImage(String category, String key) {
        interactionImage = category + ":" + key;
    }

    @Override
    public void addScript(EveryFrameScript script) {
        scripts.add(script);
    }

    /** Runs this entity's scripts for one frame, as the sector's scripts. */
    public void advance(float amount, boolean paused) {
        // Only scripts run here: the orbit's angle and the entity's location never change with
        // time, unlike the game, where a circular orbit carries its entity around the focus once
        // every orbitDays.
        Sector.advanceScripts(scripts, amount, paused);
    }

    /** Without an orbit the entity stays where it is. */
    @Override
    public void setOrbit(OrbitAPI orbit) {
        this.orbit = (Orbit) orbit;
        if (this.orbit != null) location.set(this.orbit.position());
    }

    @Override
    public void setCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        orbitAngle = angle;
        setOrbit(new Orbit(focus, angle, orbitRadius, orbitDays, false));
    }

    @Override
    public void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        orbitAngle = angle;
        setOrbit(new Orbit(focus, angle, orbitRadius, orbitDays, true));
    }

    /** Kept even without an orbit; an orbit moves its entity to the new angle. */
    @Override
    public void setCircularOrbitAngle(float angle) {
        orbitAngle = angle;
        if (orbit != null) {
            orbit.angle = angle;
            location.set(orbit.position());
        }
    }

    @Override
    public SectorEntityToken getOrbitFocus() {
        return orbit == null ? null : orbit.focus;
    }

    @Override
    public float getCircularOrbitRadius() {
        return orbit == null ? 0f : orbit.radius;
    }

    @Override
    public float getCircularOrbitPeriod() {
        return orbit == null ? 0f : orbit.days;
    }
}
