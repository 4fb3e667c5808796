/*
 * Loads discover-home data for the view. dropDown wraps requestFoundHome, which sends an empty
 * BaseReq through the model on the io scheduler and delivers the result on the main thread, bound
 * to the view's lifecycle. A flagged response with data reaches onSuccess; any other response goes
 * to showMessage, and errors go to the view's onError. errorHandler is injected and cleared in
 * onDestroy.
 */
package com.android.dmbz.xiu.app.found;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryFoundHomeResp;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import app.found.home.FoundHomeService;
import app.found.home.FoundHomeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.core.ResultErrorSubscriber;
import app.util.LogUtils;

public class FoundHomePresenter extends BasePresenter<FoundHomeService, FoundHomeView> {

    @Inject
    RxErrorHandler errorHandler;

    public FoundHomePresenter(FoundHomeService model, FoundHomeView rootView) {
        super(model, rootView);
    }

    /**
     * Catches only exceptions thrown while building the chain synchronously; asynchronous failures
     * reach the subscriber's onError.
     */
    public void dropDown() {
        try {
            requestFoundHome();
        } catch (Exception e) {
            LogUtils.logException("dev", TAG + " -> dropDown", e);
        }
    }

    public void requestFoundHome() {
        BaseReq request = new BaseReq();
        // The chain works on io and then switches to the main thread before the lifecycle binding,
        // so the view callbacks run on the main thread and the stream is disposed when the view's
        // lifecycle ends.
        mModel.queryFoundHome(request).subscribeOn(Schedulers.io()).doOnSubscribe(FoundHomePresenter.this::onSubscribeStart)
              .observeOn(AndroidSchedulers.mainThread()).doFinally(FoundHomePresenter.this::onRequestFinished)
              .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ResultErrorSubscriber<QueryFoundHomeResp>(errorHandler) {
            @Override
            public void onNext(QueryFoundHomeResp resp) {
                super.onNext(resp);
                if (mRootView != null) {
                    /** 请求成功 */
                    if (resp.isFlag() && resp.getData() != null) {
                        mRootView.onSuccess(resp.getData());
                    } else {
                        mRootView.showMessage(resp.getMsg());
                    }
                }
            }

            @Override public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mRootView != null) {
                    mRootView.onError(throwable);
                }
            }

            // The override leaves completion with no action.
            @Override public void onComplete() {
            }
        });
    }

    private void onSubscribeStart(Disposable disposable) throws Exception {
    }

    private void onRequestFinished() throws Exception {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler reference is released after the base teardown.
        this.errorHandler = null;
    }
}
