// Stand-in game: a faction: its relationships and the people it makes.
package standin;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class Faction implements FactionAPI {

    public final String id;
    /** Per other faction: the RepLevel or the float value last set. */
    public final Map<String, Object> relationships = new LinkedHashMap<>();

    public Faction(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setRelationship(String factionId, RepLevel level) {
        relationships.put(factionId, level);
    }

    @Override
    public void setRelationship(String factionId, float relationship) {
        relationships.put(factionId, relationship);
    }

    @Override
    public PersonAPI createRandomPerson() {
        return createRandomPerson(FullName.Gender.ANY);
    }

    /** A person of this faction; the stand-in has no name lists, so the name is blank. */
    @Override
    public PersonAPI createRandomPerson(FullName.Gender gender) {
        Person person = new Person();
        person.factionId = id;
        person.setName(new FullName("", "", gender));
        return person;
    }
}
