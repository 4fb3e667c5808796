/*
 * Loads the avatar category list for AvatarHomeFragment and keeps the last good result.
 * loadCategories runs the model request on the io scheduler and delivers on the main thread, bound
 * to the view's lifecycle. A flagged, non-empty response replaces categories and calls onSuccess;
 * any other response, or an error, calls onError. getCategories returns the same list object every
 * time, so the view's tab positions index into it.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import avatarhome.AvatarHomeModelContract;
import avatarhome.AvatarHomeView;

import app.core.ResultErrorSubscriber;

import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AvatarHomePresenter extends BasePresenter<AvatarHomeModelContract, AvatarHomeView> {

    /**
     * Cleared and refilled, never reassigned, so a reference from getCategories always sees the
     * latest load.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Set through AvatarHomePresenterInjector and cleared in onDestroy.
     */
    RxErrorHandler errorHandler;

    public AvatarHomePresenter(AvatarHomeModelContract model, AvatarHomeView rootView) {
        super(model, rootView);
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void loadCategories() {

        // Order matters: subscribeOn puts the request on io, observeOn moves results to the main
        // thread before the view is touched, and the lifecycle binding stops delivery once
        // mRootView's lifecycle ends.
        mModel.queryCategories(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showLoading(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(AvatarHomePresenter::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryCategoryResp>(errorHandler) {
                    @Override
                    public void onNext(QueryCategoryResp resp) {
                        super.onNext(resp);
                        if (null != mRootView) {
                            // An empty list counts as a failure: the view gets onError(null), and
                            // categories keep their previous contents.
                            if (resp.isFlag() && resp.getData() != null && resp.getData().isEmpty() == false) {
                                categories.clear();
                                categories.addAll(resp.getData());
                                // The view copies these items into its own tabs list rather than
                                // keeping this reference.
                                mRootView.onSuccess(categories);
                            } else {
                                mRootView.onError(null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != mRootView) {
                            mRootView.onError(e);
                        }
                    }
                });
    }

    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler reference after the base teardown.
        this.errorHandler = null;
    }
}
