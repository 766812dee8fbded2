// Stand-in game: a person (officer, captain, contact).
package standin;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;

public class Person implements PersonAPI {

    public FullName name = new FullName("", "", FullName.Gender.ANY);
    public final CharacterStats stats = new CharacterStats();
    public final Memory memory = new Memory();
    public String factionId;
    public String personality;
    public String portraitSprite;
    public String postId;
    public MarketAPI market;
    /** A default person stands for "no officer"; the run makes one by setting this. */
    public boolean isDefault;

    @Override
    public FullName getName() {
        return name;
    }

    @Override
    public void setName(FullName name) {
        this.name = name;
    }

    @Override
    public String getNameString() {
        return (name.getFirst() + " " + name.getLast()).trim();
    }

    @Override
    public CharacterStats getStats() {
        return stats;
    }

    @Override
    public Memory getMemoryWithoutUpdate() {
        return memory;
    }

    @Override
    public void setPersonality(String personalityId) {
        personality = personalityId;
    }

    @Override
    public void setPortraitSprite(String portraitSprite) {
        this.portraitSprite = portraitSprite;
    }

    @Override
    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Override
    public void setMarket(MarketAPI market) {
        this.market = market;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }
}
