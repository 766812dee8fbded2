// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface PersonAPI {
    FullName getName();
    void setName(FullName name);
    String getNameString();
    MutableCharacterStatsAPI getStats();
    MemoryAPI getMemoryWithoutUpdate();
    void setPersonality(String personalityId);
    void setPortraitSprite(String portraitSprite);
    void setPostId(String postId);
    void setMarket(MarketAPI market);
    boolean isDefault();
}
