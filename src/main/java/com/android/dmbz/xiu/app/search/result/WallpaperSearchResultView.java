/*
 * Callbacks a search result screen receives: a first page or an appended page of videos tagged
 * with nav id, nav order and page number, whether more remain, and a jump target.
 */
package com.android.dmbz.xiu.app.search.result;

import com.android.dmbz.xiu.model.entity.JumpInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface WallpaperSearchResultView extends IView {
    void showVideos(int navId, List<Video> videos, int navOrder, int currentPage);

    /**
     * Same arguments as showVideos; the split lets the screen add to its list instead of replacing
     * it.
     */
    void appendVideos(int navId, List<Video> videos, int navOrder, int currentPage);

    void hasMore(boolean hasMore);

    void handleJump(JumpInfo info);
}
