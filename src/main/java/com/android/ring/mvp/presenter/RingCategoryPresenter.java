/*
 * Loads the ring categories for one category id and hands them to the category view. init must run
 * first, since it fetches the BizInterface repository through ContextBridge and stores the id that
 * loadCategories queries; dropDown simply reloads. AsyncWorker calls doInBackground and then
 * reports through onError or onComplete, and each of these does nothing once mRootView is null.
 */
package com.android.ring.mvp.presenter;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.ring.entity.RingCategory;
import com.jess.arms.mvp.BasePresenter;
import com.galmevio.client.access.model.resp.QueryRingCategoryListRingResp;

import app.bridge.ContextBridge;
import app.task.AsyncWorker;

import biz.BizInterface;
import contract.RingCategoryContractModel;
import contract.RingCategoryContractView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 采用 MVP 架构的铃声 分类 列表 逻辑
 */
public class RingCategoryPresenter extends BasePresenter<RingCategoryContractModel, RingCategoryContractView> {

    RxErrorHandler rxErrorHandler;

    private BizInterface repository;
    private int categoryId;
    private List<RingCategory> categories = new ArrayList<>();

    public RingCategoryPresenter(RingCategoryContractModel model, RingCategoryContractView rootView) {
        super(model, rootView);
    }
    /**
     * Call this before loadCategories or dropDown. It resolves the repository from the application
     * context and fixes which category id every later load queries.
     */
    public void init(int categoryId) {
        this.repository = ContextBridge.getManager(GlobalApp.getAppContext());
        this.categoryId = categoryId;
    }
    public void dropDown() {
        loadCategories();
    }
    public void loadCategories() {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            // The result is held on the callback instance, so onComplete can read what the
            // background step stored.
            QueryRingCategoryListRingResp result = null;
            @Override
            public void doInBackground() {
                this.result = repository.queryRingCategoryList(categoryId);
            }
            @Override
            public void onError(Exception exception) {
                if (mRootView != null) {
                    mRootView.onError(exception);
                }
            }
            @Override
            public void onComplete() {
                if (mRootView != null) {
                    // Only a flagged response with a non-empty columns list counts as success, and
                    // it replaces categories with a new list. A null result, a false flag, or a
                    // null or empty list all reach onError with a null exception, so the view must
                    // accept null.
                    if (result != null && result.isFlag() && result.getColumns_list() != null && !result.getColumns_list().isEmpty()) {
                        categories = new ArrayList<>();
                        categories.addAll(result.getColumns_list());
                        mRootView.onSuccess(categories);
                    } else {
                        mRootView.onError(null);
                    }
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
