package app.util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects (mostly lists) from one screen to the next by key, without putting them in an
 * Intent. Values are held weakly, so a value nobody else holds any more can disappear.
 */
public class WeakCache {

    private static final WeakCache INSTANCE = new WeakCache();
    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, new WeakReference<>(value));
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        WeakReference<Object> ref = map.get(key);
        Object value = ref == null ? null : ref.get();
        if (ref != null && value == null) map.remove(key);
        return (T) value;
    }

    public synchronized void clear() {
        map.clear();
    }
}
