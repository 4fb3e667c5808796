package com.android.dmbz.xiu.app.feedback;

import com.android.dmbz.xiu.model.req.FeedbackReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import app.core.ResultErrorSubscriber;
import app.feedback.FeedbackModelContract;
import app.feedback.FeedbackView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sends the feedback text and contact; the view hears of success or gets the server's message.
 */
public class FeedbackPresenter extends BasePresenter<FeedbackModelContract, FeedbackView> {
    RxErrorHandler rxErrorHandler;

    public FeedbackPresenter(FeedbackModelContract model, FeedbackView rootView) {
        super(model, rootView);
    }

    public void submit(String content, String contact) {
        mModel.saveAdvice(new FeedbackReq(content, contact))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<BaseResp>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResp resp) {
                        super.onNext(resp);
                        if (mRootView == null) return;
                        if (resp != null && resp.isFlag()) {
                            mRootView.onSubmitSuccess();
                        } else {
                            mRootView.showMessage(resp != null && resp.getMsg() != null ? resp.getMsg() : "提交失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRootView != null) mRootView.showMessage("提交失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
