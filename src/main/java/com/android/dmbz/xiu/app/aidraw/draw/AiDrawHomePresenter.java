/*
 * Loads AI drawing data for the view and submits drawing requests, each through the same RxJava
 * pipeline: the model call runs on the io scheduler, results come back on the Android main thread,
 * the stream is bound to the view's lifecycle, and a ResultErrorSubscriber built with errorHandler
 * routes outcomes to mRootView. Each of the four request methods maps a response to one kind of
 * view callback: styles go to showStyles, style options to onSuccess or onError, submission
 * results to showError, and an image description to onSuccess. Each subscriber takes errorHandler
 * as it is at call time, so injection has to happen before a request starts; onDestroy clears it.
 */
package com.android.dmbz.xiu.app.aidraw.draw;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SubmitImgReq;
import com.android.dmbz.xiu.model.resp.QueryImgDescResp;
import com.android.dmbz.xiu.model.resp.QueryStyleResp;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.LogUtils;

import app.aidraw.AiDrawHomeService;
import app.aidraw.AiDrawHomeView;

public class AiDrawHomePresenter extends BasePresenter<AiDrawHomeService, AiDrawHomeView> {

    /**
     * Set through AiDrawHomePresenter_MembersInjector rather than the constructor; it is
     * package-private so that injector can write it, and onDestroy nulls it.
     */
    RxErrorHandler errorHandler;

    public AiDrawHomePresenter(AiDrawHomeService mode, AiDrawHomeView view) {
        super(mode, view);
    }

    private static void showDescLoading(Disposable disposable) throws Exception {
    }

    private static void hideDescLoading() throws Exception {
    }

    private static void showStyleLoading(Disposable disposable) throws Exception {
    }

    private static void hideStyleLoading() throws Exception {
    }

    private static void showHomeStyleLoading(Disposable disposable) throws Exception {
    }

    private static void hideHomeStyleLoading() throws Exception {
    }

    private static void showSubmitLoading(Disposable disposable) throws Exception {
    }

    private static void hideSubmitLoading() throws Exception {
    }

    /**
     * Fetches the style list and hands it to showStyles. A stream error, a false flag or an empty
     * list all reach the view as showStyles(null), so while the view is attached it gets one
     * showStyles call per emission or error.
     */
    public void loadStyles() {
        mModel.queryStyles(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showStyleLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideStyleLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryStyleResp>(errorHandler) {
                    @Override
                    public void onNext(QueryStyleResp resp) {
                        super.onNext(resp);
                        if (mRootView != null) {
                            // Example: flag true with an empty list takes the else branch, exactly
                            // as flag false would.
                            if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                mRootView.showStyles(resp.getData());
                            } else {
                                mRootView.showStyles(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mRootView != null) {
                            mRootView.showStyles(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same pipeline as loadStyles but calls queryStyleOptions and reports through
     * onSuccess and onError. A false flag, null data or an empty list becomes onError(null), so
     * the view must accept a null throwable; a real failure passes its throwable through.
     */
    public void loadHomeStyles() {
        mModel.queryStyleOptions(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showHomeStyleLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideHomeStyleLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryStyleResp>(errorHandler) {
                    @Override
                    public void onNext(QueryStyleResp resp) {
                        super.onNext(resp);
                        if (mRootView != null) {
                            if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                mRootView.onSuccess(resp.getData());
                            } else {
                                mRootView.onError(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mRootView != null) {
                            mRootView.onError(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs and submits the description and style code. Every outcome ends in showError(status,
     * message, requestId): a flagged response with data forwards the server's status, return_msg
     * and requestId, while a false flag, missing data or a stream error all send status 0, a fixed
     * fallback message and request id "0".
     */
    public void submitImg(String desc, String styleCode) {
        LogUtils.logLocated("dev", TAG + " -> submitImg :  desc : " + desc + " styleCode : " + styleCode);
        mModel.submitImg(new SubmitImgReq(desc, styleCode))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showSubmitLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideSubmitLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<SubmitImgResp>(errorHandler) {
                    @Override
                    public void onNext(SubmitImgResp resp) {
                        super.onNext(resp);
                        if (mRootView != null) {
                            if (resp.isFlag() && resp.getData() != null) {
                                mRootView.showError(resp.getData().getStatus(), resp.getData().getReturn_msg(), resp.getData().getRequestId());
                            } else {
                                // Same values as the onError path below, so the view cannot tell a
                                // rejected response from a failed request.
                                mRootView.showError(0, "当前排队人数过多，请稍后再试!", "0");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mRootView != null) {
                            mRootView.showError(0, "当前排队人数过多，请稍后再试!", "0");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup; a request started after this builds its subscriber with a
        // null handler.
        errorHandler = null;
    }

    /**
     * Fetches an image description and passes only its desc string to onSuccess. Unlike the other
     * requests, a false flag, missing data or an error produces no view callback at all.
     */
    public void loadImgDesc() {
        mModel.queryImgDesc(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showDescLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideDescLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryImgDescResp>(errorHandler) {
                    @Override
                    public void onNext(QueryImgDescResp resp) {
                        super.onNext(resp);
                        if (mRootView != null) {
                            if (resp.isFlag() && resp.getData() != null) {
                                mRootView.onSuccess(resp.getData().getDesc());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
