/*
 * Drives paged loading of the theme list: each request asks the model for page mCurrPageIndex at
 * 20 items, runs it on the IO scheduler and delivers results on the main thread. Successful
 * non-empty pages are appended to mThemeList, which is first replaced when page one loads, and
 * reported to the view as the whole list plus the new range, then as the has_more flag. dropDown
 * restarts from page one, while doQueryThemeList alone continues from the current page; errors and
 * empty or unflagged responses reach the view as onFailed.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

import com.android.dmbz.xiu.model.entity.ThemeInfo;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.ThemeListResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.LogUtils;

public class ThemeMainPresenter extends BasePresenter<ThemeMainContract.Model, ThemeMainContract.View> {
    /**
     * Package-private so the members injector can set it after construction; it is null inside the
     * constructor and again after onDestroy.
     */
    RxErrorHandler mErrorHandler;

    /**
     * One-based page number for the next request; advanced only after a page that reports
     * has_more, so a repeated request asks for the same page again.
     */
    private int mCurrPageIndex = 1;
    private List<ThemeInfo> mThemeList = new ArrayList<>();

    public ThemeMainPresenter(ThemeMainContract.Model model, ThemeMainContract.View rootView) {
        super(model, rootView);
    }

    public void doQueryThemeList() {

        LogUtils.logLocated("alex", TAG + "-> doQueryThemeList");

        BaseQueryReq req = new BaseQueryReq(mCurrPageIndex, 20);

        mModel.doQueryThemeList(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<ThemeListResp>(mErrorHandler) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (null != mRootView) {
                            mRootView.onFailed();
                        }
                    }

                    @Override
                    public void onNext(ThemeListResp themeListResp) {
                        super.onNext(themeListResp);

                        if (null != mRootView) {
                            if (themeListResp.isFlag()
                                    && themeListResp.getData() != null
                                    && !themeListResp.getData().isEmpty()) {

                                int startPos = 0;
                                int itemCount = 0;
                                // Example: page one with 20 items gives startPos 0, itemCount 20
                                // and, with has_more, index 2; a second page of 7 then gives
                                // startPos 20, itemCount 7.
                                if (mCurrPageIndex == 1) {
                                    mThemeList = new ArrayList<>();
                                }

                                startPos = mThemeList.size(); // 记录起始 item
                                mThemeList.addAll(themeListResp.getData());
                                itemCount = mThemeList.size() - startPos; // 更新个数

                                mRootView.onSuccess(mThemeList, startPos, itemCount);
                                mRootView.hasMore(themeListResp.has_more());

                                if (themeListResp.has_more()) {
                                    mCurrPageIndex++;

                                    LogUtils.logLocated("alex", TAG + " -> doQueryThemeList -> currPageIndex: " + mCurrPageIndex + ", pageSize: 20");

                                }
                            } else {
                                // Leaves mThemeList and the page index as they were.
                                mRootView.onFailed();
                            }
                        }

                    }
                });
    }

    public void dropDown() {
        mCurrPageIndex = 1;
        doQueryThemeList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
