/*
 * Loads recommended search words for the wallpaper main view. requestSearchWords subscribes on the
 * IO scheduler, observes on the main thread, and ends with the view's lifecycle. A flagged
 * response with a non-empty list goes to showSearchWords. Any other response is turned into an
 * onError call, so empty, unflagged and failed requests all end in showEmptyView. The error
 * handler is injected before use and cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.wallpaper.main;

import app.core.ResultErrorSubscriber;
import app.util.LogUtils;
import app.wallpaper.WallpaperMainModelContract;
import app.wallpaper.WallpaperMainView;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.SearchWordsResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WallpaperMainPresenter extends BasePresenter<WallpaperMainModelContract, WallpaperMainView> {
    /**
     * Assigned by injection and given to each ResultErrorSubscriber. It is null after onDestroy.
     */
    RxErrorHandler errorHandler;

    public WallpaperMainPresenter(WallpaperMainModelContract model, WallpaperMainView rootView) {
        super(model, rootView);
    }

    /**
     * Empty hooks that run when the request is subscribed and when it ends.
     */
    private static void onSearchWordsStart(Disposable disposable) throws Exception {}

    private static void onSearchWordsFinally() throws Exception {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void requestSearchWords() {
        LogUtils.logLocated("devlog", TAG + "-> doQuerySearchWords");
        mModel.querySearchWords(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSearchWordsStart(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onSearchWordsFinally())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<SearchWordsResp>(errorHandler) {
                    @Override
                    public void onNext(SearchWordsResp searchWordsResp) {
                        super.onNext(searchWordsResp);
                        if (mRootView != null) {
                            if (searchWordsResp.isFlag() && searchWordsResp.getData() != null && !searchWordsResp.getData().isEmpty()) {
                                mRootView.showSearchWords(searchWordsResp.getData());
                            } else {
                                // Goes through onError so that ResultErrorSubscriber's handling
                                // runs as well, and the view still receives showEmptyView.
                                onError(new Throwable());
                            }
                        }
                    }


                    // Completion needs no handling, because onNext or onError has already updated
                    // the view.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            // Skipped once the view is detached, so a late failure does not touch
                            // a destroyed screen.
                            mRootView.showEmptyView();
                        }
                    }
                });
    }
}
