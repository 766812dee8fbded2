package data.scripts.campaign.gamma_shop;

import com.fs.starfarer.api.Global;

import java.util.ArrayList;
import java.util.List;

public class GammaShopData {
    public static final String KEY = "$gamma_shopData";

    /**
     * One instance is kept in sector memory under KEY, so it persists with the save.
     */
    public static GammaShopData getInstance() {
        // The first call creates and stores the instance; every later call returns that stored
        // one. Anything else stored under KEY makes the cast throw.
        if (Global.getSector().getMemoryWithoutUpdate().contains(KEY)) {
            return (GammaShopData) Global.getSector().getMemoryWithoutUpdate().get(KEY);
        }

        GammaShopData data = new GammaShopData();
        Global.getSector().getMemoryWithoutUpdate().set(KEY, data);
        return data;
    }

    // the events on show in the shop, in the order they were added
    protected List<GammaShopEvent> events = new ArrayList<GammaShopEvent>();

    public void addEvent(GammaShopEvent event) {
        events.add(event);
    }

    public void removeEvent(GammaShopEvent event) {
        // Removes only the first equal entry; an event that is not present changes nothing.
        events.remove(event);
    }
}
