package com.android.dmbz.xiu.app.wallpaper.avatar;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Screen side of the avatar list.
 */
public interface AvatarVideoView extends IView {

    /** videos is the whole list; the new range is positionStart .. positionStart + itemCount. */
    void showVideos(int page, List<Video> videos, int positionStart, int itemCount);

    void hasMore(boolean hasMore);

    void onError(Throwable t);
}
