package cache;

/** A small persistent key/value cache. */
public interface DiskCache<V> {
    V get(String key);

    void put(String key, V value);

    void remove(String key);

    boolean contains(String key);

    void clear();
}
