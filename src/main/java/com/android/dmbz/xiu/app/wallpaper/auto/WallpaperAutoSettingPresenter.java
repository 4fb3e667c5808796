/*
 * Loads the auto-wallpaper list for a category and reports it to the view. loadAutoWallpapers asks
 * the model for an Observable, runs the request on an IO thread, and delivers the result on the
 * main thread while bound to the view's lifecycle. A usable response becomes onSuccess with the
 * data list, and anything else becomes onError(null). Stream errors go to ResultErrorSubscriber
 * with the injected errorHandler, which must be set before loading.
 */
package com.android.dmbz.xiu.app.wallpaper.auto;

import app.wallpaper.auto.AutoWallpaperModel;
import app.wallpaper.auto.AutoWallpaperView;

import com.android.dmbz.xiu.model.req.QueryAutoWallpaperListReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.core.ResultErrorSubscriber;

public class WallpaperAutoSettingPresenter extends BasePresenter<AutoWallpaperModel, AutoWallpaperView> {



    private static void onRequestStart(Disposable disposable) throws Exception {
    }

    private static void onRequestFinish() throws Exception {

    }

    public WallpaperAutoSettingPresenter(AutoWallpaperModel model, AutoWallpaperView rootView) {
        super(model, rootView);
    }

    /**
     * When mModel is null, no request is made and the view gets no callback.
     */
    public void loadAutoWallpapers(int categoryId) {
        if (mModel != null) {

            // Sends the fixed values 1 and 5 with categoryId. subscribeOn puts the call on
            // Schedulers.io(), observeOn moves onNext to the main thread, and bindToLifecycle
            // disposes the stream when mRootView's lifecycle ends.
            mModel.queryAutoWallpaperList(new QueryAutoWallpaperListReq(1, 5, categoryId))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> onRequestStart(disposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> onRequestFinish())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                        @Override
                        public void onNext(QueryVideoResp resp) {
                            super.onNext(resp);
                            if (mRootView != null) {
                                // An unset flag, null data or an empty list all count as failure,
                                // so onSuccess only gets a non-empty list.
                                if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                    mRootView.onSuccess((List) resp.getData());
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
     * Set by WallpaperAutoSettingPresenter_MembersInjector and cleared in onDestroy.
     */
    RxErrorHandler errorHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.errorHandler = null;
    }

}
