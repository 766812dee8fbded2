// Stand-in game: a custom entity (beacon, relay, station, prop), known by its type id.
package standin;

import com.fs.starfarer.api.campaign.CustomCampaignEntityAPI;

public class CustomEntity extends SectorEntity implements CustomCampaignEntityAPI {

    public final String type;

    public CustomEntity(String id, String name, String type, String factionId) {
        super(id, name, factionId);
        this.type = type;
    }
}
