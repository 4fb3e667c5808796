package cache;

/** A cache lookup: whether something was cached, the cached body, and the server time it was saved with. */
public class CacheResult {

    private final boolean cached;
    private final String value;
    private final String times;

    public CacheResult(boolean cached) {
        this(cached, null, null);
    }

    public CacheResult(boolean cached, String value, String times) {
        this.cached = cached;
        this.value = value;
        this.times = times;
    }

    public boolean isCached() { return cached; }
    public String getValue() { return value; }
    /** The cached body as stored (JSON). */
    public String getRawValue() { return value; }
}
