/*
 * Loads one rank's videos for RankListFragment. loadRankVideos wraps the column id in a RankReq,
 * fetches it on an io thread, delivers on the main thread and binds the stream to the view's
 * lifecycle. A non-null response with its flag set goes to showRankList. An unset flag, a null
 * response or a stream error calls showRankList with null instead. errorHandler comes from
 * RankListPresenter_MembersInjector and is cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.rank.list;

import com.android.dmbz.xiu.model.req.RankReq;
import com.android.dmbz.xiu.model.resp.QueryRankResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import rank.RankDataSource;

import rank.RankView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class RankListPresenter extends BasePresenter<RankDataSource, RankView> {
    RxErrorHandler errorHandler;


    public RankListPresenter(RankDataSource model, RankView rootView) {
        super(model, rootView);
    }

    private static void showLoading(Disposable disposable) throws Exception {

    }

    private static void hideLoading() throws Exception {

    }



    public void loadRankVideos(int columnId) {
        mModel.fetchRankList(new RankReq(columnId)).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
            showLoading(disposable);
        })
                .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
                    hideLoading();
                }).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ResultErrorSubscriber<QueryRankResp>(errorHandler) {
            @Override
            public void onNext(QueryRankResp resp) {
                try {
                    super.onNext(resp);
                    // Example: a response with its flag false reaches the view as null, the same
                    // as a failure.
                    if (resp != null && resp.isFlag()) {
                        mRootView.showRankList(resp);
                        return;
                    }
                    mRootView.showRankList(null);

                } catch (Exception e) {
                    // Exceptions from the view are printed and not sent to onError, so
                    // showRankList is not called a second time for them.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // super passes the error to the injected error handler before the view is told.
                super.onError(e);
                mRootView.showRankList(null);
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
