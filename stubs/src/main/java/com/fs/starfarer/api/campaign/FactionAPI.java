// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

public interface FactionAPI {
    String getId();
    void setRelationship(String factionId, RepLevel level);
    void setRelationship(String factionId, float relationship);
    PersonAPI createRandomPerson();
    PersonAPI createRandomPerson(FullName.Gender gender);
}
