// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

public interface ShipHullSpecAPI {

    interface ShieldSpecAPI {
        float getArc();

        float getFluxPerDamageAbsorbed();
    }

    String getHullId();

    String getBaseHullId();

    String getHullName();

    ShipAPI.HullSize getHullSize();

    int getOrdnancePoints(MutableCharacterStatsAPI stats);

    ShieldSpecAPI getShieldSpec();

    WeaponSlotAPI getWeaponSlotAPI(String slotId);
}
