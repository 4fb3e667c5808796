/*
 * The presenter for the theme detail screen. doQueryWidgetList fetches a subject's widgets through
 * the model and reports either onSuccess with a fresh list or onFailed to the view.
 * saveWallpaperVideoDb stores a copy of a video as a wallpaper entry on a pool thread, then calls
 * WallpaperUtil.ChangeWallpaper. mErrorHandler is injected after construction and is cleared in
 * onDestroy.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import android.text.TextUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.WidgetListInfoReq;
import com.android.dmbz.xiu.model.resp.WidgetListResp;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.jess.arms.mvp.BasePresenter;

import app.core.ResultErrorSubscriber;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.LogUtils;
import app.util.ThreadUtils;

public class ThemeDetailPresenter extends BasePresenter<ThemeDetailContract.Model, ThemeDetailContract.View> {
    /**
     * Set by ThemeDetailPresenter_MembersInjector after the constructor runs. It is used to build
     * the subscriber, so it must be set before doQueryWidgetList.
     */
    RxErrorHandler mErrorHandler;
    /**
     * Replaced on each successful response, not cleared and refilled.
     */
    private List<WidgetListInfo> mWidgetList = new ArrayList<>();

    public ThemeDetailPresenter(ThemeDetailContract.Model model, ThemeDetailContract.View rootView) {
        super(model, rootView);
    }


    public void doQueryWidgetList(int subjectId) {
        LogUtils.logLocated("quinn", TAG + "-> doQueryWidgetList");
        LogUtils.logLocated("quinn", TAG + "-> mModel是否为空：" + String.valueOf(mModel));
        // The request runs on io and the results arrive on the main thread. It is composed with
        // RxLifecycleUtils.bindToLifecycle(mRootView) before subscribing.
        mModel.doQueryWidgetList(new WidgetListInfoReq(subjectId)).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<WidgetListResp>(mErrorHandler) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Lets ResultErrorSubscriber handle the error first, then tells the view
                        // that the request failed.
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.onFailed();
                        }
                    }

                    @Override
                    public void onNext(WidgetListResp widgetListResp) {
                        super.onNext(widgetListResp);

                        if (mRootView != null) {
                            // A success needs the flag to be set and the data to be non-null and
                            // non-empty. An empty list is reported as a failure.
                            if (widgetListResp.isFlag() && widgetListResp.getData() != null && !widgetListResp.getData().isEmpty()) {
                                LogUtils.logLocated("riley", "组件信息列表：" + widgetListResp.getData());
                                // Builds a new list, so a list handed to the view earlier is not
                                // changed.
                                mWidgetList = new ArrayList<>();
                                mWidgetList.addAll(widgetListResp.getData());
                                mRootView.onSuccess(mWidgetList);
                            } else {
                                mRootView.onFailed();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

    /**
     * Changes the passed video in place, so the caller sees the new time and download URL. The
     * work then runs on a pool thread, off the caller's thread. Example: type 3 gives position 3,
     * the current time and the label "自动换壁纸". Type 0 deletes the video's existing row first, then
     * saves it with position -8888, twice the current millis as its time and the label "默认壁纸".
     */
    public void saveWallpaperVideoDb(Video video, String name, int type) {
        ThreadUtils.executeOnPool(() -> {
            // 视频插入数据库
            String css2WebId = "自动换壁纸";
            int positionId = type;
            if (type == 0) {
                // 默认壁纸
                positionId = -8888;
                video.setTime(System.currentTimeMillis() * 2);
                WallPaperDatabase.getInstance().wallPaperDao().delete(video);
                css2WebId = "默认壁纸";
            } else {
                video.setTime(System.currentTimeMillis());
            }
            // When the download URL is empty, the overlay URL is used instead.
            if (TextUtils.isEmpty(video.getDownloadUrl())) {
                video.setDownloadUrl(video.getVideoOverlayUrl());
            }
            // The clone, not the passed video, is the row that is inserted.
            Video clone = video.clone(positionId, name, EnumTabType.壁纸.getCode(), css2WebId);
            LogUtils.logLocated("quinn", " -> 保存设置壁纸成功 : " + clone.toString());
            WallPaperDatabase.getInstance().wallPaperDao().insert(clone);
            WallpaperUtil.ChangeWallpaper(GlobalApp.getAppContext(), 0, new ArrayList<>());
        });
    }
}
