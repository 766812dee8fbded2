package data.scripts.world;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;

import data.scripts.world.systems.Gamma_GammaHome;
import data.scripts.world.systems.Gamma_SectorWest;

/**
 * Sector generator used when Nexerelin is enabled: builds the same two systems, and leaves the
 * faction relations to Nexerelin's own config.
 */
public class Gamma_NEXGenerate implements SectorGeneratorPlugin {

    @Override
	public void generate(SectorAPI sector)
	{
        // No faction relations are set here; the home system is built before the west sector.
        new Gamma_GammaHome().generate(sector);
		new Gamma_SectorWest().generate(sector);
	}
}
