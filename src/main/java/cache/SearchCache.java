package cache;

import android.content.Context;

/** The search-results text cache (its own directory, its own size). */
public class SearchCache extends DataCache {

    public SearchCache(Context context, int maximum, String path) {
        super(context, maximum, path);
    }
}
