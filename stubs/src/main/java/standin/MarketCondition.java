// Stand-in game: one condition of a market.
package standin;

import com.fs.starfarer.api.campaign.econ.MarketConditionAPI;

public class MarketCondition implements MarketConditionAPI {

    public final String id;
    public boolean surveyed;

    public MarketCondition(String id) {
        this.id = id;
    }

    @Override
    public void setSurveyed(boolean surveyed) {
        this.surveyed = surveyed;
    }
}
