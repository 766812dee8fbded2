// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.CommDirectoryAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;

import java.util.List;
import java.util.Set;

public interface MarketAPI {
    /**
     * Only FULL is declared here, while the game's enum also has lower survey levels.
     */
    enum SurveyLevel {
        FULL,
    }

    void setFactionId(String factionId);
    void setPrimaryEntity(SectorEntityToken entity);
    Set<SectorEntityToken> getConnectedEntities();
    MutableStat getTariff();
    void setSurveyLevel(SurveyLevel level);
    void setFreePort(boolean freePort);
    void setPlanetConditionMarketOnly(boolean conditionsOnly);
    void addCondition(String id);
    List<MarketConditionAPI> getConditions();
    void addSubmarket(String id);
    SubmarketAPI getSubmarket(String id);
    void addIndustry(String id);
    void addPerson(PersonAPI person);
    CommDirectoryAPI getCommDirectory();
}
