/*
 * Loads the home data through the model and hands it to the view. loadHomeData runs the query on
 * the IO scheduler, delivers results on the main thread and binds the stream to the view's
 * lifecycle. A response with its flag set and non-null data goes to showHomeInfo, any other
 * response goes to showMessage, and errors go to the view's onError. dropDown wraps loadHomeData
 * and logs what it throws. rxErrorHandler is assigned from outside by
 * FunnyHomePresenter_MembersInjector and cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.funny;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryAmuseHomeResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.funny.di.FunnyHomeModelContract;
import app.funny.di.FunnyHomeViewContract;

import app.util.LogUtils;

public class FunnyHomePresenter extends BasePresenter<FunnyHomeModelContract, FunnyHomeViewContract> {

    /**
     * Package-private so the members injector can assign it; loadHomeData passes whatever value it
     * holds at that moment, null before injection and after onDestroy.
     */
    RxErrorHandler rxErrorHandler;
    public FunnyHomePresenter(FunnyHomeModelContract model, FunnyHomeViewContract rootView) {
        super(model, rootView);
    }

    /**
     * Declared to throw Exception so it fits the RxJava Consumer that doOnSubscribe expects.
     */
    private static void showProgress(Disposable disposable) throws Exception {

    }

    private static void hideProgress() throws Exception {

    }

    /**
     * Only exceptions thrown while building and subscribing the stream are caught here; a failed
     * request arrives later through onError.
     */
    public void dropDown() {
        try {
            loadHomeData();
        } catch (Exception e) {
            LogUtils.logException("devlog", TAG + " -> dropDown", e);
        }
    }

    public void loadHomeData() {
        // doOnSubscribe sits below subscribeOn, so showProgress runs on the thread calling
        // loadHomeData, while the request runs on IO; doFinally sits below observeOn, so
        // hideProgress runs on the main thread after completion, error or disposal.
        mModel.queryAmuseHome(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgress(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgress())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryAmuseHomeResp>(rxErrorHandler) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The view callback is skipped when no view is set.
                        if (null != mRootView) {
                            mRootView.onError(t);
                        }
                    }

                    @Override
                    public void onNext(QueryAmuseHomeResp queryAmuseHomeResp) {
                        super.onNext(queryAmuseHomeResp);
                        if (null != mRootView) {
                            // Both conditions must hold: for example, a flag of true with null
                            // data still takes the showMessage branch.
                            if (queryAmuseHomeResp.isFlag() && null != queryAmuseHomeResp.getData()) {
                                mRootView.showHomeInfo(queryAmuseHomeResp.getData());
                            } else {
                                mRootView.showMessage(queryAmuseHomeResp.getMsg());
                            }

                        }
                    }
                });
    }

    /**
     * 释放一些对象的引用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler reference; a later loadHomeData would hand null to the subscriber.
        this.rxErrorHandler = null;
    }

}
