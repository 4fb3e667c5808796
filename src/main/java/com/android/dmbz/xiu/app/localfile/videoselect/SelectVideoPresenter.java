/*
 * Holds the current video list and fills it through AppPaths.loadAllVideos with the flag set to
 * false, passing each result to the view through showVideos. dropDown clears the list and starts a
 * load. The fragment reads and replaces the list through getVideoList and setVideoList.
 * errorHandler is assigned by the members injector and cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.localfile.videoselect;

import app.request.ResultCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.AppPaths;
import app.util.LogUtils;


public class SelectVideoPresenter extends BasePresenter<SelectVideoContract, SelectVideoView> {
    RxErrorHandler errorHandler;

    /**
     * This list is replaced by dropDown, onSuccess and setVideoList rather than changed in place.
     */
    private List<Video> videos = new ArrayList<>();

    public SelectVideoPresenter(SelectVideoContract model, SelectVideoView rootView) {
        super(model, rootView);
    }

    private void loadVideos() {
        AppPaths.loadAllVideos(GlobalApp.getAppContext(), false, new ResultCallback<List<Video>>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(List<Video> result) {
                // The result is stored even when null or empty, but only a non-empty list is
                // pushed to the view. For an empty result, the view receives an empty list so it
                // can show its empty state.
                videos = result;

                if (videos != null && videos.size() > 0) {
                    if (mRootView != null) {
                        mRootView.showVideos(videos);
                    }
                } else if (mRootView != null) {
                    mRootView.showVideos(new ArrayList<>());
                }
            }
        });
    }

    public void dropDown() {
        try {
            // Clearing the list first means getVideoList returns an empty list until the new
            // result arrives.
            videos = new ArrayList<>();
            loadVideos();
        } catch (Exception e) {
            // Only an exception thrown while starting the load is caught here; it is logged rather
            // than rethrown.
            LogUtils.logException("mara", TAG + " -> dropDown", e);
        }
    }

    public List<Video> getVideoList() {
        return videos;
    }

    public void setVideoList(List<Video> list) {
        this.videos = list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
