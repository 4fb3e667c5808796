/*
 * Fetches search suggestions for a typed word through the BizInterface repository and passes them
 * to the search view. init must run before loadSuggestions so the repository is set. Each call
 * starts its own background job and nothing cancels earlier ones, so the view receives each word
 * together with its own list.
 */
package com.android.ring.mvp.presenter;

import com.android.dmbz.xiu.app.GlobalApp;
import com.jess.arms.mvp.BasePresenter;
import com.galmevio.client.access.model.resp.QuerySuggestListRingResp;

import app.bridge.ContextBridge;
import app.task.AsyncWorker;
import app.util.ThreadUtils;

import biz.BizInterface;
import contract.RingSearchContractModel;
import contract.RingSearchView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 铃声 搜索 逻辑
 */
public class RingSearchPresenter extends BasePresenter<RingSearchContractModel, RingSearchView> {

    RxErrorHandler rxErrorHandler;

    private BizInterface repository;
    private int searchIndex = 0;
    public RingSearchPresenter(RingSearchContractModel model, RingSearchView rootView) {
        super(model, rootView);
    }
    /**
     * Must precede loadSuggestions; it resolves the repository from the application context.
     */
    public void init() {
        this.repository = ContextBridge.getManager(GlobalApp.getAppContext());
    }
    public void loadSuggestions(final String word) {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QuerySuggestListRingResp result = null;

            @Override
            public void doInBackground() {
                // Each request waits one second before querying. Earlier jobs are not cancelled,
                // so several quick calls still each produce a query.
                ThreadUtils.sleepQuietly(1000);
                this.result = repository.querySuggestList(word);
            }
            // Failures are ignored, and the view gets no callback.
            @Override
            public void onError(Exception exception) {
            }
            @Override
            public void onComplete() {
                if (mRootView != null) {
                    // A flagged response with a non-null list, even an empty one, shows
                    // suggestions; otherwise the server message is shown instead.
                    if (result.isFlag() && result.getList() != null) {
                        mRootView.showSuggestions(word, result.getList());
                    } else {
                        mRootView.showMessage(result.getMsg());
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
