// Stand-in game: a star system: its star or center, planets, custom entities, terrain and looks.
package standin;

import com.fs.starfarer.api.campaign.CustomCampaignEntityAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class StarSystem extends Location implements StarSystemAPI {

    public final Vector2f location = new Vector2f();
    public final Memory memory = new Memory();
    public String backgroundTextureFilename;
    public Color lightColor;
    public SectorEntity center;

    public StarSystem(String name) {
        super(name);
    }

    @Override
    public <T extends SectorEntity> T add(T entity) {
        entity.starSystem = this;
        return super.add(entity);
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public Memory getMemoryWithoutUpdate() {
        return memory;
    }

    @Override
    public void setBackgroundTextureFilename(String filename) {
        backgroundTextureFilename = filename;
    }

    @Override
    public void setLightColor(Color color) {
        lightColor = color;
    }

    /** The star becomes the system's center; the stand-in keeps its type and radius only. */
    @Override
    public Planet initStar(String id, String type, float radius, float coronaSize, float windBurnLevel, float flareProbability, float crLossMult) {
        Planet star = add(new Planet(id, null, type, radius));
        center = star;
        return star;
    }

    @Override
    public SectorEntity initNonStarCenter() {
        center = add(new SectorEntity(null, null, null));
        return center;
    }

    @Override
    public Planet addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius, float orbitRadius, float orbitDays) {
        Planet planet = add(new Planet(id, name, type, radius));
        planet.setCircularOrbit(focus, angle, orbitRadius, orbitDays);
        return planet;
    }

    /** A belt terrain orbiting the focus at its radius. */
    @Override
    public Terrain addAsteroidBelt(SectorEntityToken focus, int numAsteroids, float orbitRadius, float width, float minOrbitDays, float maxOrbitDays, String terrainId, String optionalName) {
        // numAsteroids is ignored, so no asteroid is made, unlike the game, which spawns that
        // many; the orbit period is the mean of min and max, so 20 and 40 days give 30.
        Terrain belt = add(new Terrain(terrainId, null, null));
        belt.setCircularOrbit(focus, 0f, orbitRadius, (minOrbitDays + maxOrbitDays) / 2f);
        return belt;
    }

    /** A ring band only shows a texture around the focus: logged, and an entity orbiting there. */
    @Override
    public SectorEntity addRingBand(SectorEntityToken focus, String category, String key, float bandWidthInTexture, int bandIndex, Color color, float bandWidthInEngine, float middleRadius, float orbitDays) {
        SectorEntity band = add(new SectorEntity(null, null, null));
        band.setCircularOrbit(focus, 0f, middleRadius, orbitDays);
        Log.add("addRingBand", focus.getId(), category + ":" + key, bandIndex, bandWidthInEngine, middleRadius);
        return band;
    }

    @Override
    public CustomEntity addCustomEntity(String id, String name, String type, String factionId) {
        return add(new CustomEntity(id, name, type, factionId));
    }

    @Override
    public Terrain addTerrain(String terrainId, Object params) {
        return add(new Terrain(terrainId, params, null));
    }

    @Override
    public List<CustomCampaignEntityAPI> getCustomEntities() {
        List<CustomCampaignEntityAPI> list = new ArrayList<>();
        for (SectorEntity e : entities) {
            if (e instanceof CustomEntity) list.add((CustomEntity) e);
        }
        return list;
    }

    /** The stand-in sector has no hyperspace map to link: logged. */
    @Override
    public void autogenerateHyperspaceJumpPoints(boolean generateEntrancesAtGasGiants, boolean generateFringeJumpPoint) {
        Log.add("autogenerateHyperspaceJumpPoints", name, generateEntrancesAtGasGiants, generateFringeJumpPoint);
    }

    @Override
    public void generateAnchorIfNeeded() {
        // This only logs, while the game places the system's anchor in hyperspace when it has
        // none.
        Log.add("generateAnchorIfNeeded", name);
    }
}
