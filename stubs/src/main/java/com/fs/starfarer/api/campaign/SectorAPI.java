// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.Map;

public interface SectorAPI {
    MemoryAPI getMemoryWithoutUpdate();
    Map<String, Object> getPersistentData();
    FactionAPI getFaction(String id);
    StarSystemAPI createStarSystem(String name);
    LocationAPI getHyperspace();
    EconomyAPI getEconomy();
    CampaignFleetAPI getPlayerFleet();
    PersonAPI getPlayerPerson();
    CampaignUIAPI getCampaignUI();
    CampaignClockAPI getClock();
    ListenerManagerAPI getListenerManager();
    ImportantPeopleAPI getImportantPeople();
    void addScript(EveryFrameScript script);
    boolean isPaused();
}
