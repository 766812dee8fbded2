// Stand-in game: a ship's (or fleet member's) stats; each stat is made on first use.
package standin;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.HashMap;
import java.util.Map;

public class ShipStats implements MutableShipStatsAPI {

    public final ShipVariantAPI variant;
    public CombatEntityAPI entity;
    public FleetMemberAPI fleetMember;
    private final DynamicStats dynamic = new DynamicStats();
    private final Map<String, MutableStat> stats = new HashMap<>();
    private final Map<String, StatBonus> bonuses = new HashMap<>();

    public ShipStats(ShipVariantAPI variant) {
        this.variant = variant;
    }

    /** A multiplier starts at 1, any other stat at 0 until the run sets its base value. */
    private MutableStat stat(String name) {
        // In the game a ship's stats take their base values from its hull, such as speed and flux;
        // here the variant is never read, so each base stays at 1 or 0 until the run sets it.
        return stats.computeIfAbsent(name, k -> new MutableStat(k.endsWith("Mult") ? 1f : 0f));
    }

    private StatBonus bonus(String name) {
        return bonuses.computeIfAbsent(name, k -> new StatBonus());
    }

    @Override
    public CombatEntityAPI getEntity() {
        return entity;
    }

    @Override
    public FleetMemberAPI getFleetMember() {
        return fleetMember;
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public DynamicStats getDynamic() {
        return dynamic;
    }

    @Override public MutableStat getMaxSpeed() { return stat("MaxSpeed"); }
    @Override public MutableStat getAcceleration() { return stat("Acceleration"); }
    @Override public MutableStat getDeceleration() { return stat("Deceleration"); }
    @Override public MutableStat getMaxTurnRate() { return stat("MaxTurnRate"); }
    @Override public MutableStat getTurnAcceleration() { return stat("TurnAcceleration"); }
    @Override public MutableStat getZeroFluxSpeedBoost() { return stat("ZeroFluxSpeedBoost"); }
    @Override public MutableStat getZeroFluxMinimumFluxLevel() { return stat("ZeroFluxMinimumFluxLevel"); }
    @Override public MutableStat getFluxCapacity() { return stat("FluxCapacity"); }
    @Override public MutableStat getFluxDissipation() { return stat("FluxDissipation"); }
    @Override public MutableStat getHullDamageTakenMult() { return stat("HullDamageTakenMult"); }
    @Override public MutableStat getArmorDamageTakenMult() { return stat("ArmorDamageTakenMult"); }
    @Override public MutableStat getShieldDamageTakenMult() { return stat("ShieldDamageTakenMult"); }
    @Override public MutableStat getEngineDamageTakenMult() { return stat("EngineDamageTakenMult"); }
    @Override public MutableStat getHighExplosiveDamageTakenMult() { return stat("HighExplosiveDamageTakenMult"); }
    @Override public MutableStat getShieldAbsorptionMult() { return stat("ShieldAbsorptionMult"); }
    @Override public MutableStat getShieldTurnRateMult() { return stat("ShieldTurnRateMult"); }
    @Override public MutableStat getBallisticWeaponDamageMult() { return stat("BallisticWeaponDamageMult"); }
    @Override public MutableStat getEnergyWeaponDamageMult() { return stat("EnergyWeaponDamageMult"); }
    @Override public MutableStat getMissileWeaponDamageMult() { return stat("MissileWeaponDamageMult"); }
    @Override public MutableStat getBallisticProjectileSpeedMult() { return stat("BallisticProjectileSpeedMult"); }
    @Override public MutableStat getEnergyProjectileSpeedMult() { return stat("EnergyProjectileSpeedMult"); }
    @Override public MutableStat getDamageToFighters() { return stat("DamageToFighters"); }
    @Override public MutableStat getDamageToMissiles() { return stat("DamageToMissiles"); }
    @Override public MutableStat getDamageToFrigates() { return stat("DamageToFrigates"); }
    @Override public MutableStat getDamageToDestroyers() { return stat("DamageToDestroyers"); }
    @Override public MutableStat getDamageToCruisers() { return stat("DamageToCruisers"); }
    @Override public MutableStat getDamageToCapital() { return stat("DamageToCapital"); }
    @Override public MutableStat getDamageToTargetShieldsMult() { return stat("DamageToTargetShieldsMult"); }
    @Override public MutableStat getRecoilPerShotMult() { return stat("RecoilPerShotMult"); }
    @Override public MutableStat getCombatEngineRepairTimeMult() { return stat("CombatEngineRepairTimeMult"); }
    @Override public MutableStat getCombatWeaponRepairTimeMult() { return stat("CombatWeaponRepairTimeMult"); }
    @Override public MutableStat getHullCombatRepairRatePercentPerSecond() { return stat("HullCombatRepairRatePercentPerSecond"); }
    @Override public MutableStat getMaxCombatHullRepairFraction() { return stat("MaxCombatHullRepairFraction"); }
    @Override public MutableStat getPeakCRDuration() { return stat("PeakCRDuration"); }
    @Override public MutableStat getEccmChance() { return stat("EccmChance"); }
    @Override public MutableStat getTimeMult() { return stat("TimeMult"); }
    @Override public MutableStat getSuppliesPerMonth() { return stat("SuppliesPerMonth"); }
    @Override public MutableStat getSuppliesToRecover() { return stat("SuppliesToRecover"); }
    @Override public StatBonus getArmorBonus() { return bonus("ArmorBonus"); }
    @Override public StatBonus getShieldArcBonus() { return bonus("ShieldArcBonus"); }
    @Override public StatBonus getWeaponHealthBonus() { return bonus("WeaponHealthBonus"); }
    @Override public StatBonus getBallisticWeaponRangeBonus() { return bonus("BallisticWeaponRangeBonus"); }
    @Override public StatBonus getEnergyWeaponRangeBonus() { return bonus("EnergyWeaponRangeBonus"); }
    @Override public StatBonus getBeamWeaponRangeBonus() { return bonus("BeamWeaponRangeBonus"); }
    @Override public StatBonus getBallisticWeaponFluxCostMod() { return bonus("BallisticWeaponFluxCostMod"); }
    @Override public StatBonus getEnergyWeaponFluxCostMod() { return bonus("EnergyWeaponFluxCostMod"); }
    @Override public StatBonus getCargoMod() { return bonus("CargoMod"); }
    @Override public StatBonus getFuelMod() { return bonus("FuelMod"); }
    @Override public StatBonus getFuelUseMod() { return bonus("FuelUseMod"); }

    /** A deployed ship starts with a copy of its fleet member's stats; later changes to either stay apart. */
    public void copyFrom(ShipStats other) {
        other.stats.forEach((name, stat) -> stat(name).copyFrom(stat));
        other.bonuses.forEach((name, bonus) -> bonus(name).copyFrom(bonus));
        dynamic.copyFrom(other.dynamic);
    }
}
