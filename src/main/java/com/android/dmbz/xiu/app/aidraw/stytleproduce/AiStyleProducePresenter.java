/*
 * Drives the network side of the style screen. requestUploadAuth fetches upload credentials and
 * hands them to the view. submitImg, called by the view after its upload succeeds, sends the media
 * id with the style code. Both run their requests on the io scheduler and deliver on the main
 * thread, turning server flags and errors into view callbacks so the view never handles a raw
 * response. errorHandler is injected after construction and cleared on destroy.
 */
package com.android.dmbz.xiu.app.aidraw.stytleproduce;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SubmitImgToImgReq;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.LogUtils;
import app.util.ToastHelper;

import contract.AiStyleProduce;
import contract.AiStyleProduceSource;

public class AiStyleProducePresenter extends BasePresenter<AiStyleProduce, AiStyleProduceSource> {

    /**
     * Injected through AiStyleProducePresenter_MembersInjector and passed to every
     * ResultErrorSubscriber; set to null in onDestroy.
     */
    RxErrorHandler errorHandler;

    public AiStyleProducePresenter(AiStyleProduce model, AiStyleProduceSource rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * 获取上传权限
     */
    public void requestUploadAuth() {
        try {
            // This chain has no lifecycle binding, so each callback checks mRootView before using
            // it.
            mModel.createUploadImage(new BaseReq())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultErrorSubscriber<VodUploadInfoResp>(errorHandler) {
                        @Override
                        public void onNext(VodUploadInfoResp t) {
                            super.onNext(t);
                            if (mRootView != null) {
                                // A response counts as success only when present and flagged, and
                                // its data goes to getImageAuthSuccess. Otherwise the view clears
                                // its dialog and the server message is toasted.
                                if (t != null && t.isFlag()) {
                                    mRootView.getImageAuthSuccess(t.getData());
                                } else {
                                    if (mRootView != null) {
                                        mRootView.getAuthFailed();
                                        ToastHelper.getInstance().showTextToastSilently(t.getMsg());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Network or parse failures take the same view path as a refused
                            // response, but with the fixed network-error toast.
                            super.onError(t);
                            if (mRootView != null) {
                                mRootView.getAuthFailed();
                                ToastHelper.getInstance().showTextToastSilently("网络异常，请稍后再试！");
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building the chain are logged, not reported to the view.
            LogUtils.logException("mira", TAG + " -> getUploadImageAuth ", e);
        }
    }

    /**
     * 提交照片，风格
     */
    public void submitImg(String mediaId, String styleCode) {
        LogUtils.logLocated("mira", TAG + " -> submitImg :  mediaId : " + mediaId + " styleCode : " + styleCode);
        mModel.submitPaintingReq(new SubmitImgToImgReq(mediaId, styleCode))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(AiStyleProducePresenter::acceptDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(AiStyleProducePresenter::onFinallyCleanup)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<SubmitImgResp>(errorHandler) {
                    @Override
                    public void onNext(SubmitImgResp getSceneResp) {
                        super.onNext(getSceneResp);
                        if (mRootView != null) {
                            // Success needs both the flag and a data body. Anything else is
                            // reported as status 0 with the queue-busy text and request id "0",
                            // which the view shows as a toast.
                            if (getSceneResp.isFlag() && getSceneResp.getData() != null) {
                                mRootView.onSubmitImgResult(getSceneResp.getData().getStatus(),
                                        getSceneResp.getData().getReturn_msg(),
                                        getSceneResp.getData().getRequestId());
                            } else {
                                mRootView.onSubmitImgResult(0, "当前排队人数过多，请稍后再试!", "0");
                            }
                        }
                    }

                    // Overridden without calling super, so the base subscriber's completion
                    // handling does not run.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors map to the same status 0 result as an unflagged response.
                        super.onError(t);
                        if (mRootView != null)
                            mRootView.onSubmitImgResult(0, "当前排队人数过多，请稍后再试!", "0");
                    }
                });
    }

    private static void acceptDisposable(Disposable disposable) throws Exception {
    }

    private static void onFinallyCleanup() throws Exception {
    }
}
