// Stand-in game: the sector: memory, persistent data, factions, star systems, economy, player fleet, scripts.
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Sector implements SectorAPI {

    public final Memory memory = new Memory();
    public final Map<String, Object> persistentData = new LinkedHashMap<>();
    public final Map<String, Faction> factions = new LinkedHashMap<>();
    public final List<StarSystem> starSystems = new ArrayList<>();
    public final Location hyperspace = new Location("hyperspace");
    public final Economy economy = new Economy();
    public final CampaignUI campaignUI = new CampaignUI();
    public final Clock clock;
    public final ListenerManager listenerManager = new ListenerManager();
    public final ImportantPeople importantPeople = new ImportantPeople();
    public final List<EveryFrameScript> scripts = new ArrayList<>();
    public CampaignFleetAPI playerFleet;
    public PersonAPI playerPerson;
    public boolean paused;

    public Sector(float secondsPerDay) {
        clock = new Clock(secondsPerDay);
    }

    public Faction addFaction(String id) {
        Faction faction = new Faction(id);
        factions.put(id, faction);
        return faction;
    }

    @Override
    public Memory getMemoryWithoutUpdate() {
        return memory;
    }

    @Override
    public Map<String, Object> getPersistentData() {
        return persistentData;
    }

    /** Null for a faction the sector doesn't hold. */
    @Override
    public Faction getFaction(String id) {
        return factions.get(id);
    }

    @Override
    public StarSystem createStarSystem(String name) {
        StarSystem system = new StarSystem(name);
        starSystems.add(system);
        return system;
    }

    @Override
    public Location getHyperspace() {
        return hyperspace;
    }

    @Override
    public Economy getEconomy() {
        return economy;
    }

    @Override
    public CampaignFleetAPI getPlayerFleet() {
        return playerFleet;
    }

    @Override
    public PersonAPI getPlayerPerson() {
        return playerPerson;
    }

    @Override
    public CampaignUI getCampaignUI() {
        return campaignUI;
    }

    @Override
    public Clock getClock() {
        return clock;
    }

    @Override
    public ListenerManager getListenerManager() {
        return listenerManager;
    }

    @Override
    public ImportantPeople getImportantPeople() {
        return importantPeople;
    }

    @Override
    public void addScript(EveryFrameScript script) {
        scripts.add(script);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /** One campaign frame of the given days: the sector's scripts, then each entity's. */
    public void advance(float days) {
        float amount = days * clock.secondsPerDay;
        advanceScripts(scripts, amount, paused);
        hyperspace.advance(amount, paused);
        for (StarSystem system : new ArrayList<>(starSystems)) system.advance(amount, paused);
    }

    /** Done scripts are dropped; while paused, only those that run while paused are called. */
    static void advanceScripts(List<EveryFrameScript> scripts, float amount, boolean paused) {
        for (EveryFrameScript script : new ArrayList<>(scripts)) {
            if (script.isDone()) continue;
            if (paused && !script.runWhilePaused()) continue;
            script.advance(amount);
        }
        for (Iterator<EveryFrameScript> it = scripts.iterator(); it.hasNext(); ) {
            if (it.next().isDone()) it.remove();
        }
    }
}
