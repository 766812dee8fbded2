// Stand-in game: the economy, the markets added to it.
package standin;

import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import java.util.ArrayList;
import java.util.List;

public class Economy implements EconomyAPI {

    public final List<MarketAPI> markets = new ArrayList<>();

    @Override
    public void addMarket(MarketAPI market, boolean withJunkAndChatter) {
        markets.add(market);
    }
}
