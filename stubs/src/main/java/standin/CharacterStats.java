// Stand-in game: a person's skill levels.
package standin;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class CharacterStats implements MutableCharacterStatsAPI {

    public final Map<String, Float> skills = new LinkedHashMap<>();

    @Override
    public float getSkillLevel(String skillId) {
        return skills.getOrDefault(skillId, 0f);
    }

    /** Level 0 removes the skill. */
    @Override
    public void setSkillLevel(String skillId, float level) {
        if (level <= 0f) skills.remove(skillId);
        else skills.put(skillId, level);
    }
}
