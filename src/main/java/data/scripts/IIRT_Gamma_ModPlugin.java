/*
 * Sets up the mod's data and new-game content for Starsector. When the application loads, it
 * initializes the shader library, reads light data only if shaders and buffers are both allowed,
 * and then loads the officer, special-person and sprite CSV data. When a new game starts, it
 * reserves procedural names, marks the sector, and builds the star system with one of two
 * generators depending on whether Nexerelin is enabled. It also supplies a custom missile AI for
 * one projectile type.
 */
package data.scripts;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.impl.campaign.procgen.ProcgenUsedNames;
import com.fs.starfarer.api.impl.campaign.shared.SharedData;

import data.scripts.everyframe.Gamma_SpecialPersonManager;
import data.scripts.everyframe.gammaShopRender.Gamma_SpriteRender;
import data.scripts.weapons.Gamma_Airbox;
import data.scripts.world.Gamma_NEXGenerate;
import data.scripts.world.Gamma_NormalGenerate;
import data.scripts.world.systems.Gamma_Instructor;

import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;

public class IIRT_Gamma_ModPlugin extends BaseModPlugin {

    public static final boolean EXP = false;
    /**
     * Key under which onNewGame stores true in the sector's persistent data, so the flag is saved
     * with the game.
     */
    public static final String CLASS_MARK="IIRT_Gamma_ModPlugin";

	@Override
	public void onApplicationLoad() {
		ShaderLib.init();

		// Light data is only loaded when shaders and buffers are available
		if (ShaderLib.areShadersAllowed()&&ShaderLib.areBuffersAllowed()) {
			LightData.readLightDataCSV("data/lights/Gamma_light_data.csv");
		}

		//Instructor
        Gamma_Instructor.loadGammaOfficerData();
		Gamma_SpecialPersonManager.loadSpecialPersonData();
		Gamma_SpriteRender.loadCSV();
    }

	@Override
	public void onGameLoad(boolean newGame) {

	}

	@Override
	public void onNewGame() {
			// Marks these names as used so procedural generation does not hand them out to other
			// places.
			ProcgenUsedNames.notifyUsed("Gamma Camp");
			ProcgenUsedNames.notifyUsed("Gammasutn");
			ProcgenUsedNames.notifyUsed("Gammoby");
			ProcgenUsedNames.notifyUsed("Gammaneten");
			ProcgenUsedNames.notifyUsed("Gammafuin");
			ProcgenUsedNames.notifyUsed("West Village");
			ProcgenUsedNames.notifyUsed("GalonDin");

		Global.getSector().getPersistentData().put(CLASS_MARK, true);

		// Generate system content depending on whether Nexerelin is enabled
		if (NEX()) {
			// create a new system

			new Gamma_NEXGenerate().generate(Global.getSector());
		}
		else {
			// create a new system
			new Gamma_NormalGenerate().generate(Global.getSector());
		}
		// Allow the faction to be included in the person bounty events
		SharedData.getData().getPersonBountyEventData().addParticipatingFaction("Gamma_Legion");

		BarEventManager.getInstance();
	}
    
    @Override
	public void onNewGameAfterEconomyLoad() {

	}

	@Override
	public PluginPick<MissileAIPlugin> pickMissileAI(MissileAPI missile, ShipAPI launchingShip) {
		// Only the "Gamma_Airbox" spec gets a custom AI, at MOD_SPECIFIC priority; every other
		// missile returns null, leaving the pick to other plugins or the game.
		switch (missile.getProjectileSpecId()) {
			case "Gamma_Airbox":
				return new PluginPick<MissileAIPlugin>(new Gamma_Airbox(missile), CampaignPlugin.PickPriority.MOD_SPECIFIC);
			default:
				return null;
		}
	}

    /**
     * Checks the mod manager for the mod id "nexerelin"; onNewGame uses the result to choose
     * between the two generators.
     */
    public static boolean NEX(){
        return Global.getSettings().getModManager().isModEnabled("nexerelin");
	}

}
