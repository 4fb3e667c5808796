/*
 * Runs one result query for the waiting screen per call and turns the answer into a status
 * callback on the view. The request source decides the endpoint, the network work runs on the io
 * scheduler, and results are delivered on the main thread while tied to the view's lifecycle. A
 * flagged response with data passes its status, message, image URL and video through. An error or
 * an unflagged response becomes status 0 with a busy message, which makes the view close.
 * rxErrorHandler is set after construction by the members injector and cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.aidraw.wait;

import com.android.dmbz.xiu.model.req.AiImgResultReq;
import com.android.dmbz.xiu.model.resp.QueryImgResultResp;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.LogUtils;

import aiwaiting.AiWaiting;
import aiwaiting.AiWaitingSource;

public class AiWaitingPresenter extends BasePresenter<AiWaiting, AiWaitingSource> {
    /**
     * Package-visible so the members injector in this package can assign it; it is null until
     * injection and again after onDestroy.
     */
    RxErrorHandler rxErrorHandler;

    public AiWaitingPresenter(AiWaiting model, AiWaitingSource source) {
        super(model, source);
    }

    /**
     * Each call sends a new request; repetition comes from the activity's timer. For example, from
     * = 1 goes to queryPaintingResult, and from = 0 or 2 goes to queryGcResult.
     */
    public void queryImgResult(String requestId, int from) {
        LogUtils.logLocated("neil", TAG + " -> queryImgResult :  requestId : " + requestId);

        Observable<QueryImgResultResp> observable = from == 1 ?
                mModel.queryPaintingResult(new AiImgResultReq(requestId)) :
                mModel.queryGcResult(new AiImgResultReq(requestId));

        // The request runs on the io scheduler and callbacks arrive on the main thread, so
        // onGenerateResult may touch views directly.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(AiWaitingPresenter::doNothingOnSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(AiWaitingPresenter::doNothingOnFinally)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryImgResultResp>(rxErrorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            // A network or parse error is shown as failure status 0, so the
                            // activity shows this message, stops polling and closes.
                            mRootView.onGenerateResult(0, "网络繁忙，请稍后再试!", null, null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(QueryImgResultResp resp) {
                        super.onNext(resp);
                        if (mRootView != null) {
                            // Only a flagged response with a non-null data body forwards real
                            // values; anything else is reported as failure status 0.
                            if (resp.isFlag() && resp.getData() != null) {
                                mRootView.onGenerateResult(resp.getData().getStatus(), resp.getData().getReturn_msg(), resp.getData().getImgUrl(), resp.getData().getVideo());
                            } else {
                                mRootView.onGenerateResult(0, "网络繁忙，请稍后再试!", null, null);
                            }
                        }
                    }
                });
    }

    /**
     * Empty hooks that keep a place in the chain for subscribe and finally actions without
     * changing the result.
     */
    private static void doNothingOnSubscribe(Disposable disposable) throws Exception {
    }

    private static void doNothingOnFinally() throws Exception {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
