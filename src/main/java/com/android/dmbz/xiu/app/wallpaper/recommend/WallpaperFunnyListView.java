/*
 * Callbacks through which a list screen receives a page of videos with its nav id, order and page
 * number, and whether more remain.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface WallpaperFunnyListView extends IView {
    void showVideos(int navId, List<Video> videos, int navOrder, int currentPage);

    void hasMore(boolean hasMore);
}
