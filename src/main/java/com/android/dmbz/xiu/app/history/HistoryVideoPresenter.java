/*
 * Loads a tab's video list from local databases on an IO thread and hands it to the view on the
 * main thread. setTabParams stores the tab type. refreshByType then drops calls that come too
 * close together, resets videoList, records the set type and, for the listed tab types, starts
 * loadVideos. queryVideos fills the shared videoList field and emits an empty response as a
 * signal. The subscriber blanks certain names and passes the whole list to the view, with no
 * further pages.
 */
package com.android.dmbz.xiu.app.history;

import android.text.TextUtils;

import com.android.dmbz.xiu.database.PhotoVideoDatabase;
import com.android.dmbz.xiu.database.SetHistoryDatabase;
import com.android.dmbz.xiu.database.SetPanoramaHistoryDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetType;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import app.history.di.HistoryVideoModelContract;
import app.history.di.HistoryVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.core.ResultErrorSubscriber;

import app.util.LogUtils;

public class HistoryVideoPresenter extends BasePresenter<HistoryVideoView, HistoryVideoModelContract> {

    /**
     * Starts at 1 and is not changed in this class; getPage only reports it.
     */
    private int page = 1;
    /**
     * Zero until setTabParams runs; refreshByType and queryVideos compare it against EnumTabType
     * values.
     */
    private int tabType;
    private String tag;
    private int categoryId;

    /**
     * Set through HistoryVideoPresenterInjector and cleared in onDestroy; handed to each
     * subscriber that loadVideos creates.
     */
    RxErrorHandler errorHandler;
    /**
     * Shared across threads: queryVideos replaces it on the IO thread, onNext reads and edits it
     * on the main thread, and getVideoList returns this same reference.
     */
    private List<Video> videoList = new ArrayList<>();

    /**
     * Chooses the history source in queryVideos: the 重力壁纸 value reads the panorama history
     * database, and any other value reads the general one.
     */
    private int setType;

    public HistoryVideoPresenter(HistoryVideoView model, HistoryVideoModelContract rootView) {
        super(model, rootView);
    }

    private void loadVideos() {
        // An exception thrown by queryVideos becomes an error for the subscriber, and delayError
        // true lets an already emitted item reach onNext first.
        Observable.<QueryVideoResp>create(this::queryVideos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp queryVideoResp) {
                        super.onNext(queryVideoResp);
                        // Covers the case where queryVideos left the field null, so the loop below
                        // does not fail.
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }
                        //替换错误名称
                        for (Video video : videoList) {
                            String name = video.getName();
                            // A name is cleared only when it has exactly 12 characters and begins
                            // with 2020 or 2021, so a 12-character name starting with 2021 becomes
                            // empty while an 11-character one is kept.
                            if (!TextUtils.isEmpty(name) && (name.startsWith("2021") || name.startsWith("2020")) && name.length() == 12) {
                                video.setName("");
                            }
                        }

                        if (mRootView != null) {
                            mRootView.onSuccess(videoList);
                            // The whole list comes from one local query, so no further page is
                            // offered.
                            mRootView.hasMore(false);
                        }
                    }
                });
    }
    /**
     * Fills videoList as a side effect and emits an empty response only as a signal. onNext reads
     * videoList, not the response. For tab types other than these two, the list stays empty and an
     * empty response is still emitted, so the view is always called back.
     */
    private void queryVideos(ObservableEmitter emitter) throws Exception {
        //草稿箱
        if (tabType == EnumTabType.草稿箱.getValue()) {
            videoList = PhotoVideoDatabase.getInstance().photoVideoDao().getVideos(0);
            emitter.onNext(new QueryVideoResp());
        } else if (tabType == EnumTabType.我的设置历史.getValue()) {
            if (setType == EnumVideoSetType.重力壁纸.getValue()) {
                videoList = SetPanoramaHistoryDatabase.getInstance().historyDao().getAll();
            } else {
                videoList = SetHistoryDatabase.getInstance().historyDao().getAll();
            }
            emitter.onNext(new QueryVideoResp());
        } else {
            emitter.onNext(new QueryVideoResp());
        }
        emitter.onComplete();
    }
    /**
     * Time of the last accepted refreshByType call in milliseconds; calls that are dropped leave
     * it unchanged.
     */
    long lastClickTime;
    public void refreshByType(int type) {
        try {
            long now = System.currentTimeMillis();
            long timeD = now - lastClickTime;
            // Drops a call that comes less than 300 ms after the last accepted one: with last 1000
            // and now 1250 the gap is 250 and it returns, while now 1300 gives 300 and proceeds.
            if (timeD < 300) {
                return;
            }
            lastClickTime = now;

            this.setType = type;

            // Cleared before loading, so tab types that queryVideos does not fill, or that are not
            // loaded at all, do not keep the previous items.
            videoList = new ArrayList<>();

            //收藏，草稿箱，我设置的来电秀
            if (tabType == EnumTabType.收藏.getValue() || tabType == EnumTabType.草稿箱.getValue()
                    || tabType == EnumTabType.我设置的来电秀.getValue() || tabType == EnumTabType.我的设置历史.getValue()
                    || tabType == EnumTabType.锁屏.getValue() || tabType == EnumTabType.壁纸.getValue()) {
                // Only these six tab types start a load; of them, only 草稿箱 and 我的设置历史 get rows
                // from queryVideos, and the others reach the view as an empty list.
                loadVideos();
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so the caller gets no signal and
            // lastClickTime may already be updated.
            LogUtils.logException("alex", TAG + " -> dropDown", e);
        }
    }

    public int getTabType() {
        return tabType;
    }

    public int getPage() {
        return page;
    }

    public String getTag() {
        return tag;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the live field, so a later query's replacement is seen only by calling again.
     */
    public List<Video> getVideoList() {
        return videoList;
    }
    /**
     * The tabType set here is what refreshByType checks next; categoryId and tag are only stored
     * for the getters.
     */
    public void setTabParams(int tabType, int categoryId, String tag) {
        this.tabType = tabType;
        this.categoryId = categoryId;
        this.tag = tag;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
