/*
 * Loads the widget list page by page and hands the growing list to the view. doQueryWidgetList
 * requests page mCurrPageIndex with 20 items on an io thread and delivers results on the main
 * thread, bound to the view's lifecycle. It appends each page to mWidgetList and advances the page
 * only while the server reports more; dropDown restarts from the first page.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.AppWidgetListResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.core.ResultErrorSubscriber;

import app.util.LogUtils;

public class WidgetPresenter extends BasePresenter<WidgetContract.Model, WidgetContract.View> {
    /**
     * Package-private so WidgetPresenter_MembersInjector can assign it; it is handed to each
     * subscriber and cleared in onDestroy.
     */
    RxErrorHandler mErrorHandler;

    private List<WidgetListInfo> mWidgetList = new ArrayList<>();
    /**
     * One-based number of the page the next request asks for.
     */
    private int mCurrPageIndex = 1;
    public WidgetPresenter(WidgetContract.Model model, WidgetContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 获取挂件列表
     */
    public void doQueryWidgetList() {
        LogUtils.logLocated("dev_list", TAG + "-> doQueryThemeList");
        mModel.doQueryWidgetList(new BaseQueryReq(mCurrPageIndex, 20))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(r -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<AppWidgetListResp>(mErrorHandler) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view can be detached by the time the result arrives, so it is
                        // checked before use.
                        if(mRootView != null){
                            mRootView.onFailed();
                        }
                    }

                    @Override
                    public void onNext(AppWidgetListResp resp) {
                        super.onNext(resp);
                        if(mRootView != null) {
                            if(resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                // A first-page result swaps in a fresh list, so a refresh drops
                                // the pages loaded before.
                                if(mCurrPageIndex == 1) {
                                    mWidgetList = new ArrayList<>();
                                }

                                // returnCount is the start index of the new items and count is how
                                // many were added: with 20 held and a page of 20 arriving,
                                // onSuccess gets 20 and 20, and the list holds 40.
                                int returnCount = mWidgetList.size();
                                mWidgetList.addAll(resp.getData());
                                int count = mWidgetList.size() - returnCount;
                                mRootView.onSuccess(mWidgetList, returnCount, count);
                                mRootView.hasMore(resp.has_more());
                                // When has_more is false the index stays put, so a further call
                                // asks for that same page again.
                                if(resp.has_more()) {
                                    mCurrPageIndex ++;
                                    LogUtils.logLocated("dev_list", TAG + " -> doQueryThemeList -> currPageIndex: " + mCurrPageIndex + ", pageSize: " + 20);
                                }
                            } else {
                                // A false flag or empty data is reported as failure, and the page
                                // index does not move.
                                mRootView.onFailed();
                            }
                        }
                    }
                });
    }

    public void dropDown(){
        // Only the index resets here; mWidgetList keeps its old items until the first-page
        // response replaces it.
        mCurrPageIndex = 1;
        doQueryWidgetList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
