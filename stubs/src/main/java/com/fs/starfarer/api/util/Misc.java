// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.procgen.StarAge;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import org.lwjgl.util.vector.Vector2f;
import standin.Log;

import java.awt.Color;
import java.util.Random;

/** The game's static helpers that the mod calls. */
public class Misc {

    private static final Color HIGHLIGHT = new Color(255, 200, 0);
    private static final Color NEGATIVE_HIGHLIGHT = new Color(255, 60, 60);
    private static final Random RANDOM = new Random();
    /** Map units in one light-year: the stand-in's own scale. */
    public static final float UNITS_PER_LY = 2000f;

    public static float getDistance(Vector2f a, Vector2f b) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** A new random point within the radius around the given one. */
    public static Vector2f getPointWithinRadius(Vector2f from, float radius) {
        double angle = RANDOM.nextDouble() * 2.0 * Math.PI;
        float r = radius * (float) Math.sqrt(RANDOM.nextDouble());
        return new Vector2f(from.x + r * (float) Math.cos(angle), from.y + r * (float) Math.sin(angle));
    }

    public static float interpolate(float from, float to, float progress) {
        return from + (to - from) * progress;
    }

    /** Each channel (alpha too) moved from the first colour toward the second; progress is clamped to 0..1. */
    public static Color interpolateColor(Color from, Color to, float progress) {
        float p = Math.max(0f, Math.min(1f, progress));
        return new Color(Math.round(interpolate(from.getRed(), to.getRed(), p)),
                Math.round(interpolate(from.getGreen(), to.getGreen(), p)),
                Math.round(interpolate(from.getBlue(), to.getBlue(), p)),
                Math.round(interpolate(from.getAlpha(), to.getAlpha(), p)));
    }

    public static Color getHighlightColor() {
        return HIGHLIGHT;
    }

    public static Color getNegativeHighlightColor() {
        return NEGATIVE_HIGHLIGHT;
    }

    public static long genRandomSeed() {
        return RANDOM.nextLong();
    }

    /** A credit amount rounded, with digit-group separators. */
    public static String getDGSCredits(float credits) {
        return String.format("%,d", Math.round(credits)) + "¢";
    }

    /** Campaign time in days for the given seconds, by the sector's clock. */
    public static float getDays(float amount) {
        return Global.getSector().getClock().convertToDays(amount);
    }

    /** Keeps an officer with its ship: a flag in the person's memory. */
    public static void setUnremovable(PersonAPI person, boolean unremovable) {
        if (unremovable) {
            person.getMemoryWithoutUpdate().set("$unremovable", true);
        } else {
            person.getMemoryWithoutUpdate().unset("$unremovable");
        }
    }

    /** Gives the planet a market that only holds its conditions. */
    public static void initConditionMarket(PlanetAPI planet) {
        MarketAPI market = Global.getFactory().createMarket("market_" + planet.getId(), planet.getName(), 1);
        market.setPlanetConditionMarketOnly(true);
        market.setPrimaryEntity(planet);
        market.setFactionId("neutral");
        planet.setMarket(market);
    }

    /** Gives the entity a market with storage; an entity that has a market already keeps it. */
    public static void setAbandonedStationMarket(String marketId, SectorEntityToken entity) {
        MarketAPI market = entity.getMarket();
        if (market == null) {
            market = Global.getFactory().createMarket(marketId, entity.getName(), 0);
            market.setPrimaryEntity(entity);
            market.setFactionId("neutral");
            entity.setMarket(market);
        }
        if (market.getSubmarket("storage") == null) {
            market.addSubmarket("storage");
        }
    }

    /** Would lay nebula tiles read from the image over the system; the stand-in loads no images. */
    public static void addNebulaFromPNG(String image, float centerX, float centerY, StarSystemAPI system,
                                        String category, String key, int tileWidth, int tileHeight, StarAge age) {
        Log.add("addNebulaFromPNG", image, centerX, centerY, system, category, key, tileWidth, tileHeight, age);
    }

    /** Light-years between the entity and the player fleet, both placed by where they are in hyperspace. */
    public static float getDistanceToPlayerLY(SectorEntityToken entity) {
        return getDistance(entity.getLocationInHyperspace(), Global.getSector().getPlayerFleet().getLocationInHyperspace()) / UNITS_PER_LY;
    }

    /** The hyperspace terrain of the sector, or null if hyperspace has none. */
    public static CampaignTerrainAPI getHyperspaceTerrain() {
        for (CampaignTerrainAPI terrain : Global.getSector().getHyperspace().getTerrainCopy()) {
            if (terrain.getPlugin() instanceof HyperspaceTerrainPlugin) return terrain;
        }
        return null;
    }
}
