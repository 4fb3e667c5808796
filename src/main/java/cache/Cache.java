package cache;

/** An in-memory cache a screen keeps its extras in. */
public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    V remove(K key);

    void clear();

    /** Builds the cache of one screen. */
    interface Factory {
        <K, V> Cache<K, V> build(CacheType type);
    }
}
