/*
 * Sends the user's text to the data source and handles the response. doSaveUserWant wraps the text
 * in a UserWantReq, runs the call on the io scheduler, delivers results on the Android main
 * thread, ties the subscription to the view's lifecycle and passes results and errors to a
 * ResultErrorSubscriber built with mErrorHandler. mErrorHandler is set from outside by
 * UserWantEditPresenter_MembersInjector and cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.search.want;

import app.core.ResultErrorSubscriber;
import app.userwant.UserWantDataSource;
import app.userwant.UserWantEditView;

import com.android.dmbz.xiu.model.req.UserWantReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UserWantEditPresenter extends BasePresenter<UserWantDataSource, UserWantEditView> {
    /**
     * Package-private so the members injector can assign it. The subscriber takes whatever value
     * this holds when doSaveUserWant runs.
     */
    RxErrorHandler mErrorHandler;

    public UserWantEditPresenter(UserWantDataSource model, UserWantEditView rootView) {
        super(model, rootView);
    }

    /**
     * Declared throws Exception so the method reference matches RxJava's Consumer and Action
     * signatures used by doOnSubscribe and doFinally.
     */
    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    public void doSaveUserWant(String content) {
        UserWantReq req = new UserWantReq(content);
        mModel.submitUserWant(req).subscribeOn(Schedulers.io())
                .doOnSubscribe(UserWantEditPresenter::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(UserWantEditPresenter::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<BaseResp>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        super.onNext(baseResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null after the base cleanup so the presenter no longer holds the handler.
        this.mErrorHandler = null;
    }
}
