/*
 * Loads the rank list for RankActivity. loadRankList sends a RankListReq built from the from value
 * through the model, runs the request on an io thread, delivers results on the main thread and
 * ties the stream to the view's lifecycle. A response with its flag set goes to onSuccess with its
 * data. An unset flag or a stream error goes to the view's no-argument onError. errorHandler is
 * set by RankPresenter_MembersInjector and is passed to the subscriber when loadRankList runs.
 */
package com.android.dmbz.xiu.app.rank;

import com.android.dmbz.xiu.model.req.RankListReq;
import com.android.dmbz.xiu.model.resp.QueryRankInfoResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.rank.RankService;
import app.rank.RankView;

public class RankPresenter extends BasePresenter<RankService, RankView> {
    RxErrorHandler errorHandler;


    public RankPresenter(RankService model, RankView rootView) {
        super(model, rootView);
    }

    private static void showLoading(Disposable disposable) throws Exception {

    }

    private static void hideLoading() throws Exception {
    }

    public void loadRankList (int from) {
        // subscribeOn puts the request on the io scheduler, and observeOn moves the callbacks
        // below it to the main thread, where the view can be updated.
        mModel.queryRankInfo(new RankListReq(from)).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
            showLoading(disposable);
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            hideLoading();
        }).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ResultErrorSubscriber<QueryRankInfoResp>(errorHandler) {
            @Override
            public void onNext(QueryRankInfoResp data) {
                try {
                    super.onNext(data);
                    // With no view, the response is dropped.
                    if (mRootView == null) {
                        return;
                    }
                    if (data.isFlag()) {
                        mRootView.onSuccess(data.getData());
                    } else {
                        mRootView.onError();
                    }

                } catch (Throwable e) {
                    // Exceptions thrown by the view's handlers are printed here instead of going
                    // into the stream's error path.
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                // super hands the error to the injected error handler before the view shows its
                // empty state.
                super.onError(e);
                if (mRootView == null) {
                    return;
                }
                mRootView.onError();

            }




            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

}
