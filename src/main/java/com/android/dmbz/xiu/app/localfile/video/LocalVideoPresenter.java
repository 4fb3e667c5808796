/*
 * Keeps the tab type, album path and current video list for the local-video screen. The view sets
 * the tab through setSearchParams and the path through setAlbumPath, then calls dropDown. dropDown
 * resets the list and, for the local-video, 创作 and 做同款 tabs, loads the album folder and passes the
 * result to the view's onVideosLoaded.
 */
package com.android.dmbz.xiu.app.localfile.video;

import app.request.ResultCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.AppPaths;
import app.util.LogUtils;

import localvideo.LocalVideo;
import localvideo.LocalVideoSource;

public class LocalVideoPresenter extends BasePresenter<LocalVideo, LocalVideoSource> {
    RxErrorHandler rxErrorHandler;

    private int searchKeywordId;
    private String searchKeyword;
    private int tabType;
    private int page = 1;
    /**
     * Replaced rather than edited: dropDown, the load callback and setVideos each assign a new
     * list.
     */
    private List<Video> videos = new ArrayList<>();
    private String albumPath;

    public LocalVideoPresenter(LocalVideo model, LocalVideoSource rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }

    private void loadVideos() {
        // Loads with the flag set to false; the fragment repeats the call with true when this
        // batch reaches its size limit.
        AppPaths.loadVideosInFolder(GlobalApp.getAppContext(), albumPath, false, new ResultCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> videos) {
                LocalVideoPresenter.this.videos = videos;
                // A null result is stored but not passed to the view.
                if (LocalVideoPresenter.this.videos != null && LocalVideoPresenter.this.videos.size() >= 0 && mRootView != null) {
                    mRootView.onVideosLoaded(LocalVideoPresenter.this.videos);
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    public void dropDown() {

        try {
            // Cleared before the load, so getVideos returns an empty list until the callback
            // arrives, and it stays empty for other tabs.
            videos = new ArrayList<>();

            if (tabType == EnumTabType.本地视频.getValue() ||
                    tabType == EnumTabType.创作.getValue() || tabType == EnumTabType.做同款.getValue()) {
                loadVideos();

            }

        } catch (Exception e) {
            // Failures are logged rather than passed to the view.
            LogUtils.logException("rroe", TAG + " -> dropDown", e);
        }
    }


    public int getTabType() {
        return tabType;
    }

    public List<Video> getVideos() {
        return videos;
    }


    public void setSearchParams(int tabType, int searchKeywordId, String searchKeyword) {
        this.tabType = tabType;
        this.searchKeywordId = searchKeywordId;
        this.searchKeyword = searchKeyword;
    }

    public void setAlbumPath(String path) {
        this.albumPath = path;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
