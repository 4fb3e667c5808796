/*
 * Loads the hot column list and the hot keyword list for the search screen, and logs search
 * clicks. Each load builds an empty BaseReq and asks the model for an Observable. The request runs
 * on the io scheduler, results arrive on the Android main thread, and the subscription is tied to
 * the view's lifecycle. Column results always end in onSuccess or onFailed on the view, while
 * keyword results reach showHotKeywords only when usable. The injected errorHandler is handed to
 * each subscriber as it is built and is cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.search;

import app.log.LogReporter;

import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryHotColumnsResp;
import com.android.dmbz.xiu.model.resp.QueryKeywordListResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import search.HotColumnsView;
import app.search.HotSearchModelContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class HotSearchPresenter extends BasePresenter<HotSearchModelContract, HotColumnsView> {
    /**
     * Package-private so the members injector in this package can set it after construction; a
     * load started after onDestroy passes null to its subscriber.
     */
    RxErrorHandler errorHandler;

    public HotSearchPresenter(HotSearchModelContract model, HotColumnsView rootView) {
        super(model, rootView);
    }

    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    private static void showKeywordLoading(Disposable disposable) throws Exception {
    }

    private static void hideKeywordLoading() throws Exception {
    }

    public void loadHotColumns() {
        if (mModel != null) {
            BaseReq req = new BaseReq();
            // doFinally sits after observeOn, so the hide step runs after the terminal event has
            // been delivered on the main thread, or on disposal.
            mModel.queryHotColumns(req)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(HotSearchPresenter::showLoading)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(HotSearchPresenter::hideLoading)
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryHotColumnsResp>(errorHandler) {
                        @Override
                        public void onNext(QueryHotColumnsResp resp) {
                            super.onNext(resp);
                            // The view can be gone by the time results arrive, so each callback
                            // checks it before use.
                            if (mRootView == null) {
                                return;
                            }
                            if (resp == null) {
                                return;
                            }
                            // A failed or empty response is reported to the view as an error
                            if (!resp.isFlag()
                                    || resp.getData() == null
                                    || resp.getData().isEmpty()) {
                                // Going through this subscriber's own onError means a response
                                // with flag true but an empty data list still ends in
                                // mRootView.onFailed(), the same as a network error.
                                onError(new Throwable());
                            } else {
                                mRootView.onSuccess(resp.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mRootView == null) {
                                return;
                            }
                            mRootView.onFailed();
                        }
                    });
        }
    }

    public void loadKeywordList() {
        if (mModel != null) {
            BaseReq req = new BaseReq();
            mModel.queryHotKeywords(req)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(HotSearchPresenter::showKeywordLoading)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(HotSearchPresenter::hideKeywordLoading)
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryKeywordListResp>(errorHandler) {
                        @Override
                        public void onNext(QueryKeywordListResp resp) {
                            super.onNext(resp);
                            if (mRootView == null) {
                                return;
                            }
                            if (resp == null) {
                                return;
                            }
                            // Unlike the column load, an unusable keyword response is dropped and
                            // the view gets no call at all.
                            if (!resp.isFlag()
                                    || resp.getData() == null
                                    || resp.getData().isEmpty()) {
                                return;
                            }
                            mRootView.showHotKeywords(resp.getData());
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Keyword errors go only to the base subscriber and the view is not
                            // notified.
                            super.onError(t);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void logSearchClick() {
        // Each call builds a new event and reports it at once; the type code is the ordinal of
        // TAB_OPERATE.ACCESS, so reordering that enum changes the reported value.
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .startEvPath("ev.wp_search")
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withPosition(1)
                .withUrlType("save_search_log")
                .report();
    }
}
