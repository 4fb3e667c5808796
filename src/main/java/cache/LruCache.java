package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** In-memory cache that drops the least recently used entry beyond its size. */
public class LruCache<K, V> implements Cache<K, V> {

    /** One size for activity and fragment caches. */
    public static final Factory FACTORY = new Factory() {
        @Override
        public <K, V> Cache<K, V> build(CacheType type) {
            return new LruCache<>(80);
        }
    };

    private final Map<K, V> map;

    public LruCache(final int maxSize) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public synchronized V remove(K key) {
        return map.remove(key);
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
