package app.cache;

import com.android.ring.entity.RingItem;
import com.galmevio.client.access.model.resp.QueryIndexRingListRingResp;

/**
 * Cached ring lists by column: the first page of the column preloaded into IndexCache at start.
 * Other columns and pages have no cache (null).
 */
public class RingListCache {
    private static final RingListCache INSTANCE = new RingListCache();

    public static RingListCache getInstance() {
        return INSTANCE;
    }

    public QueryIndexRingListRingResp getCachedList(String columnsId, int page) {
        if (page != 1 || columnsId == null) {
            return null;
        }
        QueryIndexRingListRingResp resp = IndexCache.getInstance().getIndexRingList();
        if (resp == null || !resp.isFlag() || resp.getList() == null || resp.getList().isEmpty()) {
            return null;
        }
        RingItem first = resp.getList().get(0);
        return columnsId.equals(first.getColumns_id()) ? resp : null;
    }
}
