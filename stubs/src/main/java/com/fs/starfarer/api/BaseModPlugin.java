// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

/** The mod plugin's hooks; each does nothing until the mod overrides it. */
public class BaseModPlugin {

    public void onApplicationLoad() {
    }

    public void onNewGame() {
    }

    public void onNewGameAfterEconomyLoad() {
    }

    public void onGameLoad(boolean newGame) {
    }

    /** No pick: the missile keeps the AI the game gives it. */
    public PluginPick<MissileAIPlugin> pickMissileAI(MissileAPI missile, ShipAPI launchingShip) {
        return null;
    }
}
