/*
 * Loads the function list for the view. The request runs on the io scheduler, results arrive on
 * the main thread, and the subscription is tied to the view's lifecycle. A response whose flag is
 * false, or whose data is null or empty, is turned into an error, so the view gets showEmptyState;
 * any other response goes to showFunctionList.
 */
package com.android.dmbz.xiu.app.more;

import com.android.dmbz.xiu.model.req.QueryHomeEnterReq;
import com.android.dmbz.xiu.model.resp.HomeFunctionResp;
import com.jess.arms.mvp.BasePresenter;

import contract.MoreFunctionModelContract;
import contract.MoreFunctionView;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.LogUtils;

public class MoreFunctionPresenter extends BasePresenter<MoreFunctionModelContract, MoreFunctionView> {

    /**
     * Filled by the members injector and handed to the result subscriber; onDestroy clears it.
     */
    RxErrorHandler errorHandler;

    public MoreFunctionPresenter(MoreFunctionModelContract model, MoreFunctionView rootView) {
        super(model, rootView);
    }

    public void loadFunctionList() {
        LogUtils.debug("dev", TAG + "-> doQueryHomeFunctionList");

        // The request always asks with QueryHomeEnterReq(2).
        mModel.queryHomeEnter(new QueryHomeEnterReq(2))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSubscribeStart(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onFinallyStop())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<HomeFunctionResp>(errorHandler) {
                    @Override
                    public void onNext(HomeFunctionResp data) {

                        super.onNext(data);
                        if (mRootView != null) {
                            // For example, a response with flag true but an empty data list still
                            // goes to onError, so the view shows its empty state and never
                            // receives an empty list from here.
                            if (!data.isFlag() || data.getData() == null || data.getData().isEmpty()) {
                                onError(new Throwable());
                                return;
                            }

                            mRootView.showFunctionList(data.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        // The view may already be gone when the error arrives, so it is checked
                        // before use.
                        if (mRootView != null) {
                            mRootView.showEmptyState();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    private static void onSubscribeStart(Disposable d) throws Exception {

    }

    private static void onFinallyStop() throws Exception {

    }
}
