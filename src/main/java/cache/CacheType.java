package cache;

/** What a cache belongs to, which decides its size. */
public enum CacheType {
    ACTIVITY, FRAGMENT
}
