/*
 * Loads a column's second-level categories and hands them to the category view. The fragment first
 * stores the column ids with setColumnIds, then calls dropDown or querySecondCategory. Each
 * request runs on the io scheduler, delivers its result on the main thread and is bound to the
 * view's lifecycle. A successful, non-empty response refills the category list that getCategories
 * exposes to the adapter, and the view gets showCategories; anything else reaches the view's
 * onError.
 */
package com.android.dmbz.xiu.app.category.categorylist;

import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.QueryWallpaperSecondCategoryReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.BasePresenter;

import categorylist.CategoryModelContract;
import categorylist.CategoryView;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.core.ResultErrorSubscriber;

import app.util.LogUtils;

public class DynamicsCategoryPresenter extends BasePresenter<CategoryModelContract, CategoryView> {

    /**
     * Package-visible so DynamicsCategoryPresenter_MembersInjector can set it; each subscriber is
     * built with it, and it is null before injection and after onDestroy.
     */
    RxErrorHandler rxErrorHandler;

    private int page = 1;

    /**
     * The same list object for the presenter's whole life: responses clear and refill it in place,
     * so a caller holding the reference from getCategories sees the newest data.
     */
    private List<Category> categories = new ArrayList<>();
    private List<Video> videos = new ArrayList<>();
    private int pcolumnsId;
    private int columnsId;
    private int secondColumnsId;

    public DynamicsCategoryPresenter(CategoryModelContract model, CategoryView rootView) {
        super(model, rootView);
    }

    /**
     * Reloads with the columnsId stored by setColumnIds, which stays 0 if that was never called.
     */
    public void dropDown() {
        page = 1;
        querySecondCategory(columnsId);
    }

    /**
     * Loads the second-level categories of the given column.
     */
    public void querySecondCategory(int columnsId) {
        LogUtils.logLocated("kai", TAG + "-> doQuerySecondCategory");

        // The request carries only the column id and this fixed size of 4.
        final int PAGE_SIZE = 4;

        QueryWallpaperSecondCategoryReq wallpaperSecondCategoryReq = new QueryWallpaperSecondCategoryReq(columnsId, PAGE_SIZE);
        mModel.queryWallpaperSecondCategory(wallpaperSecondCategoryReq)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryCategoryResp>(rxErrorHandler) {

                    @Override
                    public void onNext(QueryCategoryResp resp) {
                        super.onNext(resp);
                        // The view can be detached by the time the response arrives; the result is
                        // then dropped.
                        if (mRootView == null) {
                            return;
                        }
                        // A false flag, a null list and an empty list all count as failure and
                        // reach the view as onError(null); a successful response with zero
                        // categories, for example, leaves the previous list contents untouched.
                        if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                            categories.clear();
                            categories.addAll(resp.getData());
                            mRootView.showCategories(categories);
                        } else {
                            mRootView.onError(null);
                        }
                    }

                    // Completion updates nothing; the view is changed only from onNext and
                    // onError.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.onError(e);
                    }
                });
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Must run before dropDown, which reads columnsId from here.
     */
    public void setColumnIds(int pcolumnsId, int columnsId, int secondColumnsId){
        this.pcolumnsId = pcolumnsId;
        this.columnsId  = columnsId;
        this.secondColumnsId = secondColumnsId;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected handler together with the presenter.
        this.rxErrorHandler = null;
    }
}
