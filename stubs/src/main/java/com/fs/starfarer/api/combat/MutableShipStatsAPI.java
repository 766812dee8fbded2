// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

public interface MutableShipStatsAPI {

    CombatEntityAPI getEntity();

    FleetMemberAPI getFleetMember();

    ShipVariantAPI getVariant();

    DynamicStatsAPI getDynamic();

    MutableStat getMaxSpeed();

    MutableStat getAcceleration();

    MutableStat getDeceleration();

    MutableStat getMaxTurnRate();

    MutableStat getTurnAcceleration();

    MutableStat getZeroFluxSpeedBoost();

    MutableStat getZeroFluxMinimumFluxLevel();

    MutableStat getFluxCapacity();

    MutableStat getFluxDissipation();

    MutableStat getHullDamageTakenMult();

    MutableStat getArmorDamageTakenMult();

    MutableStat getShieldDamageTakenMult();

    MutableStat getEngineDamageTakenMult();

    MutableStat getHighExplosiveDamageTakenMult();

    MutableStat getShieldAbsorptionMult();

    MutableStat getShieldTurnRateMult();

    MutableStat getBallisticWeaponDamageMult();

    MutableStat getEnergyWeaponDamageMult();

    MutableStat getMissileWeaponDamageMult();

    MutableStat getBallisticProjectileSpeedMult();

    MutableStat getEnergyProjectileSpeedMult();

    MutableStat getDamageToFighters();

    MutableStat getDamageToMissiles();

    MutableStat getDamageToFrigates();

    MutableStat getDamageToDestroyers();

    MutableStat getDamageToCruisers();

    MutableStat getDamageToCapital();

    MutableStat getDamageToTargetShieldsMult();

    MutableStat getRecoilPerShotMult();

    MutableStat getCombatEngineRepairTimeMult();

    MutableStat getCombatWeaponRepairTimeMult();

    MutableStat getHullCombatRepairRatePercentPerSecond();

    MutableStat getMaxCombatHullRepairFraction();

    MutableStat getPeakCRDuration();

    MutableStat getEccmChance();

    MutableStat getTimeMult();

    MutableStat getSuppliesPerMonth();

    MutableStat getSuppliesToRecover();

    StatBonus getArmorBonus();

    StatBonus getShieldArcBonus();

    StatBonus getWeaponHealthBonus();

    StatBonus getBallisticWeaponRangeBonus();

    StatBonus getEnergyWeaponRangeBonus();

    StatBonus getBeamWeaponRangeBonus();

    StatBonus getBallisticWeaponFluxCostMod();

    StatBonus getEnergyWeaponFluxCostMod();

    StatBonus getCargoMod();

    StatBonus getFuelMod();

    StatBonus getFuelUseMod();
}
