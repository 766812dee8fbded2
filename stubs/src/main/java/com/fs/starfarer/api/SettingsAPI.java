// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public interface SettingsAPI {
    JSONArray loadCSV(String path) throws IOException, JSONException;
    String getSpriteName(String category, String key);
    SpriteAPI getSprite(String category, String key);
    SpriteAPI getSprite(String path);
    ModManagerAPI getModManager();
    HullModSpecAPI getHullModSpec(String id);
    PersonAPI createPerson();
    ShipAIPlugin createDefaultShipAI(ShipAPI ship, ShipAIConfig config);
    int getMissionScore(String missionId);
    boolean isDevMode();
    float getScreenWidth();
    float getScreenHeight();
    float getScreenWidthPixels();
    float getScreenHeightPixels();
    float getScreenScaleMult();
}
