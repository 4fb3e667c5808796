/*
 * Reads every saved collection entry through the collection DAO and writes the same list back with
 * its bulk update, on a pool thread via syncCollectionsInBackground.
 */
package app.util;

import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.model.entity.Video;

import java.util.List;

/**
 * 收藏同步工具类
 */
public class CollectionSyncUtils {

    /**
     * 异步同步收藏数据
     */
    public static void syncCollectionsInBackground() {
        ThreadUtils.executeOnPool(() -> {
            syncCollections();
        });
    }

    /**
     * 同步收藏数据（在子线程中执行）
     */
    private static void syncCollections() {
        try {
            // 获取本地收藏数据
            List<Video> localCollections = CollectionDatabase.getInstance().collectionDao().getAll();
            // A null or empty list skips the write, and any failure, including one in the DAO, is
            // swallowed.
            if (localCollections != null && localCollections.size() > 0) {
                CollectionDatabase.getInstance().collectionDao().updateAll(localCollections);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }
}
