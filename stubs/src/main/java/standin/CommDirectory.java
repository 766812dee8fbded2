// Stand-in game: a market's comm directory, the people one can call.
package standin;

import com.fs.starfarer.api.campaign.CommDirectoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.List;

public class CommDirectory implements CommDirectoryAPI {

    public final List<PersonAPI> people = new ArrayList<>();

    @Override
    public void addPerson(PersonAPI person) {
        people.add(person);
    }
}
