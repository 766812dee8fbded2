// Stand-in game: the sector's listener manager, the listeners added to it.
package standin;

import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;

import java.util.ArrayList;
import java.util.List;

public class ListenerManager implements ListenerManagerAPI {

    public final List<Object> listeners = new ArrayList<>();

    @Override
    public void addListener(Object listener) {
        listeners.add(listener);
    }
}
