/*
 * Loads the preview video for the DIY wallpaper screen and saves a chosen video as the current
 * wallpaper. loadPreviewVideo fetches on the IO scheduler, delivers on the main thread and reports
 * to the view through onSuccess or onError. saveWallpaperVideoDb hands work to a pool thread,
 * which copies the video into the wallpaper database and then applies it. showSuccessDialog can be
 * called from any thread, because it posts the dialog to the activity's UI thread. The
 * errorHandler field is injected from outside and is cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.wallpaper.diy;

import android.app.Activity;
import android.text.TextUtils;

import callback.DialogListener;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryDiyPreviewVideoResp;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.jess.arms.mvp.BasePresenter;

import app.diywallpaper.DiyWallpaperService;
import app.diywallpaper.DiyWallpaperView;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.ThreadUtils;

public class DiyWallpaperPresenter extends BasePresenter<DiyWallpaperService, DiyWallpaperView> {

    /**
     * Set by DiyWallpaperPresenter_MembersInjector and passed to each ResultErrorSubscriber, so it
     * must be injected before loadPreviewVideo runs.
     */
    RxErrorHandler errorHandler;

    public DiyWallpaperPresenter(DiyWallpaperService model, DiyWallpaperView rootView) {
        super(model, rootView);
    }

    private static void showLoadingOnSubscribe(Disposable disposable) throws Exception {
    }

    private static void hideLoadingOnFinally() throws Exception {
    }

    /**
     * Runs on a pool thread through saveWallpaperVideoDb, so the database insert and the wallpaper
     * change stay off the caller's thread.
     */
    private static void applyWallpaperVideo(Video video, int index, String path) {
        int id = video.getId();
        String tabName = video.getName();

        // Index 0 stores the copy under the fixed id -8888 and fixed tab name, and sets its time
        // to twice the current millis. For example, 1000 ms becomes 2000.
        if (index == 0) {
            video.setTime(System.currentTimeMillis() * 2);
            id = -8888;
            tabName = "默认壁纸";
        }
        // An empty download URL falls back to the overlay URL before the copy is made, so the copy
        // carries that URL.
        if (TextUtils.isEmpty(video.getDownloadUrl())) {
            video.setDownloadUrl(video.getVideoOverlayUrl());
        }
        Video copyVideo = video.clone(id, path, EnumTabType.壁纸.getValue(), tabName);

        WallPaperDatabase.getInstance().wallPaperDao().insert(copyVideo);

        // Called only after the insert, so the wallpaper change runs once the new row has been
        // written.
        WallpaperUtil.ChangeWallpaper(GlobalApp.getAppContext(), 0, new ArrayList<>());
    }

    private static void showSuccessDialogNow(Activity activity, DialogListener listener) {
        // Any exception from formatting the string or showing the dialog is printed and dropped,
        // so the caller never sees it.
        try {
            String string = String.format(activity.getString(R.string.set_success), "壁纸");
            new SuccessDialog(activity, string, listener)
                    .show();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void loadPreviewVideo() {
        // If no model was supplied, nothing is requested and the view gets no callback.
        if (mModel != null) {
            BaseReq req = new BaseReq();
            mModel.queryDiyPreviewVideos(req)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(DiyWallpaperPresenter::showLoadingOnSubscribe)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(DiyWallpaperPresenter::hideLoadingOnFinally)
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryDiyPreviewVideoResp>(errorHandler) {
                        @Override
                        public void onNext(QueryDiyPreviewVideoResp resp) {
                            super.onNext(resp);

                            if (mRootView != null) {
                                // A response with the flag false, or with null data, is reported
                                // as onError(null). The view must therefore accept a null
                                // throwable.
                                if (resp.isFlag() && resp.getData() != null) {
                                    mRootView.onSuccess(resp.getData().getPreviewVideoUrl());
                                } else {
                                    mRootView.onError(null);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
        }
    }

    /**
     * Successful dialog.
     *
     * @param listener the listener
     */
    public void showSuccessDialog(Activity activity, DialogListener listener) {
        // Returns early for a missing or finishing activity, so no dialog is shown on a closing
        // window.
        if (null == activity || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(() -> showSuccessDialogNow(activity, listener));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void saveWallpaperVideoDb(Video video, String path, int index) {
        // The argument order differs from applyWallpaperVideo, which takes index before path.
        ThreadUtils.executeOnPool(() -> applyWallpaperVideo(video, index, path));
    }
}
