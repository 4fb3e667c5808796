/*
 * View callback through which a presenter delivers the list of videos to show.
 */
package com.android.dmbz.xiu.app.localfile.videoselect;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface SelectVideoView extends IView {
    void showVideos(List<Video> videos);
}
