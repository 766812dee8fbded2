// Stand-in game: a market: faction, entities, tariff, conditions, submarkets, industries and people.
package standin;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Market implements MarketAPI {

    public final String id;
    public final String name;
    public final int size;
    public String factionId;
    public SectorEntityToken primaryEntity;
    public final Set<SectorEntityToken> connectedEntities = new LinkedHashSet<>();
    public final MutableStat tariff = new MutableStat(0f);
    public SurveyLevel surveyLevel;
    public boolean freePort;
    public boolean planetConditionMarketOnly;
    public final List<MarketConditionAPI> conditions = new ArrayList<>();
    public final Map<String, Submarket> submarkets = new LinkedHashMap<>();
    public final List<String> industries = new ArrayList<>();
    public final List<PersonAPI> people = new ArrayList<>();
    public final CommDirectory commDirectory = new CommDirectory();

    public Market(String id, String name, int size) {
        this.id = id;
        this.name = name;
        this.size = size;
    }

    @Override
    public void setFactionId(String factionId) {
        this.factionId = factionId;
    }

    @Override
    public void setPrimaryEntity(SectorEntityToken entity) {
        primaryEntity = entity;
    }

    @Override
    public Set<SectorEntityToken> getConnectedEntities() {
        return connectedEntities;
    }

    @Override
    public MutableStat getTariff() {
        return tariff;
    }

    @Override
    public void setSurveyLevel(SurveyLevel level) {
        surveyLevel = level;
    }

    @Override
    public void setFreePort(boolean freePort) {
        this.freePort = freePort;
    }

    @Override
    public void setPlanetConditionMarketOnly(boolean conditionsOnly) {
        planetConditionMarketOnly = conditionsOnly;
    }

    @Override
    public void addCondition(String id) {
        conditions.add(new MarketCondition(id));
    }

    @Override
    public List<MarketConditionAPI> getConditions() {
        return conditions;
    }

    /** Adding a submarket that is there already keeps the one there. */
    @Override
    public void addSubmarket(String id) {
        submarkets.putIfAbsent(id, new Submarket(id));
    }

    @Override
    public Submarket getSubmarket(String id) {
        return submarkets.get(id);
    }

    @Override
    public void addIndustry(String id) {
        // Only records the id; the game also builds the industry from its spec, which this stub
        // never does.
        industries.add(id);
    }

    @Override
    public void addPerson(PersonAPI person) {
        people.add(person);
    }

    @Override
    public CommDirectory getCommDirectory() {
        return commDirectory;
    }
}
