/*
 * Builds the mod's part of the sector: generate runs two star system generators, then relationAdj
 * sets the two new factions' standing toward the player, vanilla factions, each other and three
 * optional factions. The static helpers are building blocks for system generators. addMarketplace
 * creates a populated, fully surveyed market and registers it with the economy, and
 * addNurtureMarketplace creates a neutral condition-only market. addSpecPlanet recolors a planet,
 * and addStarRingWithPlanet lays ring bands and asteroid belts along a planet's orbit around its
 * focus.
 */
package data.scripts.world;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;

import data.scripts.world.systems.Gamma_GammaHome;
import data.scripts.world.systems.Gamma_SectorWest;

import java.awt.Color;
import java.util.ArrayList;

public class Gamma_NormalGenerate implements SectorGeneratorPlugin {

    @Override
	public void generate(SectorAPI sector)
	{
        new Gamma_GammaHome().generate(sector);
		new Gamma_SectorWest().generate(sector);
		relationAdj(sector);
	} 

    protected void relationAdj(SectorAPI sector)
	{
		// Gamma_Legion 
		FactionAPI Gamma_Legion = sector.getFaction("Gamma_Legion");
		// The RepLevel overload sets a named standing, while the float overloads below set raw
		// levels, here between -1 and 0.6.
		Gamma_Legion.setRelationship("player", RepLevel.FAVORABLE);
		Gamma_Legion.setRelationship("luddic_church", -0.8f);
		Gamma_Legion.setRelationship("luddic_path", -1f);
		Gamma_Legion.setRelationship("tritachyon", -0.1f);
		Gamma_Legion.setRelationship("persean", 0.2f);
		Gamma_Legion.setRelationship("pirates", -0.8f);
		Gamma_Legion.setRelationship("independent", 0.4f);
		Gamma_Legion.setRelationship("lions_guard", -0.2f);
		Gamma_Legion.setRelationship("remnant", 0.55f);
		Gamma_Legion.setRelationship("omega", -0.1f);

		//Gamma_Boundor 
		FactionAPI Gamma_Boundor = sector.getFaction("Gamma_Boundor");
		Gamma_Boundor.setRelationship("player", RepLevel.HOSTILE);
		Gamma_Boundor.setRelationship("luddic_church", -0.8f);
		Gamma_Boundor.setRelationship("luddic_path", -1f);
		Gamma_Boundor.setRelationship("tritachyon", -1f);
		Gamma_Boundor.setRelationship("persean", -0.8f);
		Gamma_Boundor.setRelationship("pirates", 0.6f);
		Gamma_Boundor.setRelationship("independent", -0.1f);
		Gamma_Boundor.setRelationship("lions_guard", -0.5f);
		Gamma_Boundor.setRelationship("remnant", -0.1f);
		Gamma_Boundor.setRelationship("omega", 0.4f);

		Gamma_Legion.setRelationship("Gamma_Boundor", RepLevel.VENGEFUL);

		// Optional factions, only if they exist in the sector
		FactionAPI KRM = sector.getFaction("KRM");
		// These ids get standings only when getFaction finds them in the sector; for each one the
		// Legion starts WELCOMING and Boundor SUSPICIOUS.
		if (KRM != null){
			Gamma_Legion.setRelationship("KRM", RepLevel.WELCOMING);
            Gamma_Boundor.setRelationship("KRM", RepLevel.SUSPICIOUS);
		}

		FactionAPI SGB = sector.getFaction("SGB");
		if (SGB != null){
			Gamma_Legion.setRelationship("SGB", RepLevel.WELCOMING);
            Gamma_Boundor.setRelationship("SGB", RepLevel.SUSPICIOUS);
		}

		FactionAPI IIRT = sector.getFaction("IIRT");
		if (IIRT != null){
			Gamma_Legion.setRelationship("IIRT", RepLevel.WELCOMING);
            Gamma_Boundor.setRelationship("IIRT", RepLevel.SUSPICIOUS);
		}
	}

//------------------------ Various methods needed for abstraction

	public static MarketAPI addMarketplace(String factionID, 
			SectorEntityToken primaryEntity,
			ArrayList<SectorEntityToken> connectedEntities,
			ArrayList<String> marketConditions,
			ArrayList<String> submarkets,
			ArrayList<String> industries,
			float tarrif,
			boolean withJunkAndChatter)
	{
		// Stays 0 when no condition starts with population_, and if several do, the last one wins.
		// For example, population_5 gives size 5, while a non-numeric suffix makes parseInt throw
		// NumberFormatException.
		int size = 0;

		if (null != marketConditions) for(String condition : marketConditions) if (condition.startsWith("population_"))
		{
			// Stripping out "population_" from the condition string
			String sub = condition.replace("population_", "");
			// And converting to an int so we can get the population size
			size = Integer.parseInt(sub);
		};

		EconomyAPI globalEconomy = Global.getSector().getEconomy();
		String planetID = primaryEntity.getId();
		// The market id derives from the entity id, so entity planet_a gives planet_a_market.
		String marketID = planetID + "_market";
		
		MarketAPI newMarket = Global.getFactory().createMarket(marketID, primaryEntity.getName(), size);
		newMarket.setFactionId(factionID);
		newMarket.setPrimaryEntity(primaryEntity);

		// The tariff is a flat modifier under the source key generator, so that key can later
		// change or remove it.
		newMarket.getTariff().modifyFlat("generator", tarrif);

		newMarket.setSurveyLevel(MarketAPI.SurveyLevel.FULL);

		if (null != submarkets) for(String market : submarkets)
		{
			newMarket.addSubmarket(market);
		}

		if (null != marketConditions) for(String condition : marketConditions) 
		{
			newMarket.addCondition(condition);
			// The free_market condition is added like any other but also turns the market into a
			// free port.
			if (condition.contentEquals("free_market"))
			{
				newMarket.setFreePort(true);
			}
		}

		// Runs after all conditions are added, so every condition on the market is marked
		// surveyed.
		if (null != newMarket.getConditions() && !newMarket.getConditions().isEmpty()) for(MarketConditionAPI condition : newMarket.getConditions())
		{
			condition.setSurveyed(true);
		}

		if (null != industries) for(String industry : industries)
		{
			newMarket.addIndustry(industry);
		}
		if (null != connectedEntities) for(SectorEntityToken entity : connectedEntities)
		{
			newMarket.getConnectedEntities().add(entity);
		}

		// The market joins the economy before any entity points at it, and withJunkAndChatter is
		// passed straight through.
		globalEconomy.addMarket(newMarket, withJunkAndChatter);
		primaryEntity.setMarket(newMarket);
		primaryEntity.setFaction(factionID);

		// Connected entities take the primary entity's market and faction, so they act as parts of
		// one colony.
		if (null != connectedEntities) for(SectorEntityToken entity : connectedEntities)
		{
			entity.setMarket(newMarket);
			entity.setFaction(factionID);
		}

		return newMarket;
	}

	/**
	 * Gives an uncolonized body its conditions through a size-1 neutral market used for planet
	 * conditions only. It is never added to the economy, and marketConditions must be non-null
	 * because the loop below iterates it directly.
	 */
	public static MarketAPI addNurtureMarketplace(SectorEntityToken primaryEntity, ArrayList<String> marketConditions)
	{
		MarketAPI newMarket = Global.getFactory().createMarket("market_" + primaryEntity.getId(), primaryEntity.getName(), 1);
		newMarket.setPlanetConditionMarketOnly(true);
		newMarket.setPrimaryEntity(primaryEntity);
		newMarket.setFactionId("neutral");

		primaryEntity.setMarket(newMarket);

		// A random salvage seed from the shared procgen generator is kept in the entity's memory
		// under $salvageSeed.
		long seed = StarSystemGenerator.random.nextLong();
		primaryEntity.getMemoryWithoutUpdate().set("$salvageSeed", seed);

		for (String condition : marketConditions)
		{
			newMarket.addCondition(condition);
		}

		return newMarket;
	}

    // Changes the planet, then applies it
    public static PlanetAPI addSpecPlanet(PlanetAPI Planet, Color planetColor, Color atmosphereColor, Color cloudColor, Color iconColor, boolean reverseLightForGlow)
	{
		// Edits the spec of the passed planet itself, so the returned reference is that same
		// planet. The new colors take effect through applySpecChanges.
		PlanetAPI PlanetToChange = Planet;
        PlanetToChange.getSpec().setPlanetColor(planetColor);
        PlanetToChange.getSpec().setAtmosphereColor(atmosphereColor);
        PlanetToChange.getSpec().setCloudColor(cloudColor);
        PlanetToChange.getSpec().setIconColor(iconColor);
        PlanetToChange.getSpec().setUseReverseLightForGlow(reverseLightForGlow);
        PlanetToChange.applySpecChanges();

		return PlanetToChange;
	}

    /**
     * Every band and belt is placed relative to the planet's circular orbit radius and period, and
     * is drawn around the planet's orbit focus, not around the planet.
     */
    public static StarSystemAPI addStarRingWithPlanet(SectorEntityToken planet, boolean isDustRing, boolean isIceRing, boolean isAsteroidBelt, float widthFor256f, Color DustRing, Color IceRing) 
	{
		StarSystemAPI system = planet.getStarSystem();
		SectorEntityToken star = planet.getOrbitFocus();
		float middleRadius = planet.getCircularOrbitRadius();
		float OrbitPeriod = planet.getCircularOrbitPeriod();
	

		// At most one of the three ring branches runs, and none when both flags are false. Dust
		// only, with radius 2000 and period 100, gives bands at 1900, 2000 and 2100 with periods
		// 130, 100 and 70 days, so the inner band gets the longest period.
		if (isDustRing && !isIceRing)
		{
			system.addRingBand(star, "misc", "rings_dust0", 256f, 0, DustRing, widthFor256f, middleRadius-100, OrbitPeriod*13/10);
			system.addRingBand(star, "misc", "rings_dust0", 256f, 1, DustRing, widthFor256f, middleRadius, OrbitPeriod);
			system.addRingBand(star, "misc", "rings_dust0", 256f, 2, DustRing, widthFor256f, middleRadius+100, OrbitPeriod*7/10);
		}

		if (isIceRing && !isDustRing)
		{
			system.addRingBand(star, "misc", "rings_ice0", 256f, 0, IceRing, widthFor256f, middleRadius-100, OrbitPeriod*13/10);
			system.addRingBand(star, "misc", "rings_ice0", 256f, 1, IceRing, widthFor256f, middleRadius, OrbitPeriod);
			system.addRingBand(star, "misc", "rings_ice0", 256f, 2, IceRing, widthFor256f, middleRadius+100, OrbitPeriod*7/10);
		}

		// With both flags set, ice and dust bands interleave 100 apart and shift outward. For
		// radius 2000, ice sits at 1800, 2100 and 2300, and dust at 1900, 2200 and 2400.
		if (isIceRing && isDustRing)
		{
			system.addRingBand(star, "misc", "rings_ice0", 256f, 0, IceRing, widthFor256f, middleRadius-200, OrbitPeriod*13/10);
			system.addRingBand(star, "misc", "rings_ice0", 256f, 1, IceRing, widthFor256f, middleRadius+100, OrbitPeriod);
			system.addRingBand(star, "misc", "rings_ice0", 256f, 2, IceRing, widthFor256f, middleRadius+300, OrbitPeriod*7/10);

			system.addRingBand(star, "misc", "rings_dust0", 256f, 0, DustRing, widthFor256f, middleRadius-100, OrbitPeriod*13/10);
			system.addRingBand(star, "misc", "rings_dust0", 256f, 1, DustRing, widthFor256f, middleRadius+200, OrbitPeriod);
			system.addRingBand(star, "misc", "rings_dust0", 256f, 2, DustRing, widthFor256f, middleRadius+400, OrbitPeriod*7/10);
		}

		// Independent of the ring flags. Each belt holds middleRadius/20 asteroids truncated to an
		// int, so radius 2000 gives 100 asteroids per belt at 1600, 2000 and 2450.
		if (isAsteroidBelt)
		{
			system.addAsteroidBelt(star, (int)(middleRadius/20), middleRadius-400, 256f, OrbitPeriod-100, 250, "asteroid_belt", null);
			system.addAsteroidBelt(star, (int)(middleRadius/20), middleRadius, 256f, 150, OrbitPeriod, "asteroid_belt", null);
			system.addAsteroidBelt(star, (int)(middleRadius/20), middleRadius+450, 128f, OrbitPeriod-50, 300, "asteroid_belt", null);
		}

		return system;
	}


}
