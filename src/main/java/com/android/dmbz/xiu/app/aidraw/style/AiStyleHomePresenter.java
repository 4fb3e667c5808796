/*
 * Loads AI home styles for AiStyleHomeViewContract. queryAiHomeStyles runs on the io scheduler,
 * results return on the main thread bound to the view's lifecycle, and a ResultErrorSubscriber
 * built with errorHandler turns them into onSuccess with the list or into onError. errorHandler is
 * set through AiStyleHomePresenter_MembersInjector and cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.aidraw.style;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryAiHomeStyleResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.aistyle.AiStyleHomeModelContract;
import app.aistyle.AiStyleHomeViewContract;

public class AiStyleHomePresenter extends BasePresenter<AiStyleHomeModelContract, AiStyleHomeViewContract> {

    /**
     * Package-private so the injector in the same package can assign it.
     */
    RxErrorHandler errorHandler;

    public AiStyleHomePresenter(AiStyleHomeModelContract mode, AiStyleHomeViewContract view) {
        super(mode, view);
    }

    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    /**
     * Called by the fragment on first load and again from the refresh button.
     */
    public void loadAiStyles() {
        mModel.queryAiHomeStyles(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryAiHomeStyleResp>(errorHandler) {
                    @Override
                    public void onNext(QueryAiHomeStyleResp resp) {
                        super.onNext(resp);
                        if (mRootView != null) {
                            // A false flag, null data or an empty list all map to onError(null),
                            // which the fragment shows as the default layout.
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
                            // Passes the real throwable on, unlike the empty-result case above.
                            mRootView.onError(throwable);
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
        // A load started after this builds its subscriber with a null handler.
        errorHandler = null;
    }
}
