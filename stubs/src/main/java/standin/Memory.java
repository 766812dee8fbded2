// Stand-in game: a memory, the keyed values that the mod stores on the sector, an entity or a person.
package standin;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class Memory implements MemoryAPI {

    public final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void set(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /** True only for a stored Boolean true. */
    @Override
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    @Override
    public void unset(String key) {
        values.remove(key);
    }
}
