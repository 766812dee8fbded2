// Stand-in game: the sector's important people.
package standin;

import com.fs.starfarer.api.campaign.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.List;

public class ImportantPeople implements ImportantPeopleAPI {

    public final List<PersonAPI> people = new ArrayList<>();

    @Override
    public void addPerson(PersonAPI person) {
        people.add(person);
    }
}
