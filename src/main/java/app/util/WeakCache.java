package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects (mostly lists) from one screen to the next by key, without putting them in an
 * Intent. Values are held until replaced.
 */
public class WeakCache {

    private static final WeakCache INSTANCE = new WeakCache();
    private final Map<String, Object> map = new HashMap<>();

    public static WeakCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        return (T) map.get(key);
    }

    public synchronized void clear() {
        map.clear();
    }
}
