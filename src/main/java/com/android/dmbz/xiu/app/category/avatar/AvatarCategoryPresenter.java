/*
 * Loads the avatar category list and hands it to the view. requestCategories runs the query on the
 * IO scheduler and delivers results on the main thread, tied to the view's lifecycle. It copies
 * good data into a list it owns before calling onSuccess, while unsuccessful replies and errors
 * both reach the view's onError. onDestroy drops the error handler.
 */
package com.android.dmbz.xiu.app.category.avatar;

import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.category.avatar.AvatarCategoryView;
import app.category.avatar.CategoryDataSource;
import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AvatarCategoryPresenter extends BasePresenter<CategoryDataSource, AvatarCategoryView> {
    @Inject
    RxErrorHandler rxErrorHandler;
    /**
     * Reused across requests: its contents are replaced on each good reply, and this same object
     * is what the view receives.
     */
    private List<Category> categories = new ArrayList<>();

    @Inject
    public AvatarCategoryPresenter(CategoryDataSource model, AvatarCategoryView rootView) {
        super(model, rootView);
    }

    public void requestCategories() {

        // The query runs on an IO thread, and results are observed on the main thread because the
        // view callbacks touch widgets.
        mModel.queryCategories(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {})
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryCategoryResp>(rxErrorHandler) {
                    // A reply counts only when flag is true and data is non-null and non-empty.
                    // For example, flag true with an empty list goes to onError(null), so the
                    // view's error path handles it, not its empty branch.
                    @Override
                    public void onNext(QueryCategoryResp categoryResp) {
                        super.onNext(categoryResp);
                        // The view may be gone when the reply arrives, in which case the reply is
                        // dropped.
                        if (null == mRootView) {
                            return;
                        }
                        if (categoryResp.isFlag() && categoryResp.getData() != null && !categoryResp.getData().isEmpty()) {
                            AvatarCategoryPresenter.this.categories.clear();
                            AvatarCategoryPresenter.this.categories.addAll(categoryResp.getData());
                            mRootView.onSuccess(AvatarCategoryPresenter.this.categories);
                        } else {
                            mRootView.onError(null);
                        }
                    }

                    // Completion needs no action; all handling happens in onNext and onError.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's handling runs first, and the view is told
                        // afterwards only if it still exists.
                        super.onError(e);
                        if (null == mRootView) {
                            return;
                        }
                        mRootView.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the handler is not held past the presenter's life.
        this.rxErrorHandler = null;
    }
}
