// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;

import org.apache.log4j.Logger;

public class Global {

    /**
     * Null until its setter runs, unlike the game, which fills these itself.
     */
    private static SettingsAPI settings;
    private static SectorAPI sector;
    private static CombatEngineAPI combatEngine;
    /**
     * This stub's own objects, not the game's.
     */
    private static FactoryAPI factory = new standin.Factory();
    private static SoundPlayerAPI soundPlayer = new standin.SoundPlayer();

    public static SettingsAPI getSettings() {
        return settings;
    }

    public static SectorAPI getSector() {
        return sector;
    }

    public static CombatEngineAPI getCombatEngine() {
        return combatEngine;
    }

    public static FactoryAPI getFactory() {
        return factory;
    }

    public static SoundPlayerAPI getSoundPlayer() {
        return soundPlayer;
    }

    public static Logger getLogger(Class<?> c) {
        return Logger.getLogger(c);
    }

    public static void setSettings(SettingsAPI settings) {
        Global.settings = settings;
    }

    public static void setSector(SectorAPI sector) {
        Global.sector = sector;
    }

    public static void setCombatEngine(CombatEngineAPI combatEngine) {
        Global.combatEngine = combatEngine;
    }
}
