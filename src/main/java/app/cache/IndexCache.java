package app.cache;

import com.galmevio.client.access.model.resp.QueryIndexListRingResp;
import com.galmevio.client.access.model.resp.QueryIndexRingListRingResp;

import app.util.PrefsStore;

/**
 * Keeps the preloaded ring home index and its first ring list, in memory and in the prefs, so the
 * ring tab can show them before its own request returns.
 */
public class IndexCache {
    private static final String KEY_INDEX_LIST = "cache_index_list";
    private static final String KEY_INDEX_RING_LIST = "cache_index_ring_list";
    private static volatile IndexCache instance;

    private QueryIndexListRingResp indexList;
    private QueryIndexRingListRingResp indexRingList;

    public static IndexCache getInstance() {
        if (instance == null) {
            synchronized (IndexCache.class) {
                if (instance == null) {
                    instance = new IndexCache();
                }
            }
        }
        return instance;
    }

    public synchronized void saveIndexList(QueryIndexListRingResp resp) {
        indexList = resp;
        PrefsStore.getInstance().putObject(KEY_INDEX_LIST, resp);
    }

    public synchronized void saveIndexRingList(QueryIndexRingListRingResp resp) {
        indexRingList = resp;
        PrefsStore.getInstance().putObject(KEY_INDEX_RING_LIST, resp);
    }

    public synchronized QueryIndexRingListRingResp getIndexRingList() {
        if (indexRingList == null) {
            indexRingList = PrefsStore.getInstance().getObject(KEY_INDEX_RING_LIST, QueryIndexRingListRingResp.class);
        }
        return indexRingList;
    }
}
