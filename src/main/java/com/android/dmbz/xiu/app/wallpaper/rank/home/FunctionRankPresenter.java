/*
 * Fetches the function ranking through the model and reports the outcome to the view. requestData
 * runs the request on the IO scheduler and delivers results on the main thread. It binds the
 * stream to the view's lifecycle so it is dropped when the view goes away. A response counts as
 * success only if its flag is set and its data list is non-empty; anything else, including a
 * network error, reaches the view's onError.
 */
package com.android.dmbz.xiu.app.wallpaper.rank.home;

import com.android.dmbz.xiu.model.entity.SpecialColumns;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.FunctionRankResp;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.functionrank.FunctionRankService;
import app.functionrank.FunctionRankView;

public class FunctionRankPresenter extends BasePresenter<FunctionRankService, FunctionRankView> {
    @Inject
    RxErrorHandler errorHandler;
    private List<SpecialColumns> specialColumns = new ArrayList<>();

    public FunctionRankPresenter(FunctionRankService functionRankService, FunctionRankView functionRankFragment) {
        super(functionRankService, functionRankFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected handler along with the base presenter's teardown.
        errorHandler = null;
    }

    private static void showLoadingOnSubscribe(Disposable disposable) throws Exception {
    }

    private static void hideLoadingOnFinally() throws Exception {
    }

    public void requestData() {
        mModel.fetchFunctionRank(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingOnFinally())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<FunctionRankResp>(errorHandler) {
                    @Override
                    public void onNext(FunctionRankResp resultResp) {
                        super.onNext(resultResp);
                        if (mRootView != null) {
                            // Example: flag true with an empty list calls onError(null), so the
                            // fragment shows its default layout rather than an empty list.
                            if (resultResp.isFlag() && resultResp.getData() != null && !resultResp.getData().isEmpty()) {
                                mRootView.onSuccess(resultResp.getData());
                            } else {
                                mRootView.onError(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error goes both to the base subscriber, which was built with
                        // errorHandler, and to the view.
                        super.onError(e);
                        if (mRootView != null) {
                            mRootView.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
