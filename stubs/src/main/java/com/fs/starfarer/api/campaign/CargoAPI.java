// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberType;

import java.util.List;

public interface CargoAPI {
    /**
     * Only RESOURCES here; the game has more item types.
     */
    enum CargoItemType {
        RESOURCES,
    }

    float getSupplies();
    void addSupplies(float quantity);
    void addFuel(float quantity);
    void addItems(CargoItemType itemType, Object data, float quantity);
    void addMothballedShip(FleetMemberType type, String variantOrWingId, String optionalName);
    List<CargoStackAPI> getStacksCopy();
    void removeStack(CargoStackAPI stack);
    MutableValue getCredits();
}
