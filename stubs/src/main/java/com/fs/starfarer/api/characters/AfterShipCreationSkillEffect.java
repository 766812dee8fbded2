// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.combat.ShipAPI;

public interface AfterShipCreationSkillEffect extends ShipSkillEffect {
    void applyEffectsAfterShipCreation(ShipAPI ship, String id);
    void unapplyEffectsAfterShipCreation(ShipAPI ship, String id);
}
