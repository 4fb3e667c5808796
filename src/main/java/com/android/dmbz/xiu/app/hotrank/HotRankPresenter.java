/*
 * Loads the hot-search list for HotRankFragment. loadHotRank sends the request through the data
 * source on an IO thread, delivers results on the main thread, and binds the stream to the view's
 * lifecycle. A valid, non-empty response goes to showHotSearchList; a false flag, missing or empty
 * data, or a stream error goes to the view's onError.
 */
package com.android.dmbz.xiu.app.hotrank;

import com.android.dmbz.xiu.model.req.HotSearchReq;
import com.android.dmbz.xiu.model.resp.QueryHotSearchListResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import app.hotrank.HotRankDataSource;
import app.hotrank.HotRankView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.core.ResultErrorSubscriber;

public class HotRankPresenter extends BasePresenter<HotRankDataSource, HotRankView> {

    /**
     * Set by HotRankPresenterInjector and nulled in onDestroy; each subscriber that loadHotRank
     * creates receives it.
     */
    RxErrorHandler errorHandler;

    public HotRankPresenter(HotRankDataSource model, HotRankView rootView) {
        super(model, rootView);
    }
    private static void handleSubscribe(Disposable disposable) throws Exception { }
    private static void handleFinally() throws Exception { }
    public void loadHotRank() {
        HotSearchReq req = new HotSearchReq(2);
        mModel.queryHotSearchList(req)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(HotRankPresenter::handleSubscribe)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(HotRankPresenter::handleFinally)
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(new ResultErrorSubscriber<QueryHotSearchListResp>(errorHandler) {
                @Override
                public void onNext(QueryHotSearchListResp resp) {
                    super.onNext(resp);
                    if (mRootView != null) {
                        // Each of these cases reports failure with a null throwable, which the
                        // view handles like a failed load.
                        if (!resp.isFlag() || resp.getData() == null || resp.getData().isEmpty()) {
                            mRootView.onError(null);
                            return;
                        }
                        mRootView.showHotSearchList(resp.getData());
                    }
                }
                // Overridden with an empty body, so the superclass onComplete is not run.
                @Override
                public void onComplete() { }
                @Override
                public void onError(Throwable e) {
                    // The error handler sees the error first, then the view shows its error state.
                    super.onError(e);
                    if (mRootView != null) {
                        mRootView.onError(e);
                    }
                }
            });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
