/*
 * Loads hot themes page by page and keeps them in one growing list. Each loadThemes call asks for
 * page currPageIndex with 20 items, runs the request on the IO scheduler, delivers it on the main
 * thread and ties it to the view's lifecycle. A successful page is added to themeList, cleared
 * first on page 1. The view then gets the whole list with the range of new rows, and the page
 * moves on only when the response says there is more. Failed requests and responses whose flag is
 * false go to the view's onError.
 */
package com.android.dmbz.xiu.app.hotrank.home;

import com.android.dmbz.xiu.model.entity.HotThemeInfo;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryHotThemeListResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;


import app.util.LogUtils;

public class HotRankHomePresenter extends BasePresenter<HotThemeModel, HotThemeView> {
    /**
     * Set by the members injector after construction and passed to each request's subscriber;
     * cleared on destroy.
     */
    RxErrorHandler rxErrorHandler;

    /**
     * Starts at 1 and goes up only after a successful page with has_more true.
     */
    private int currPageIndex = 1;
    private List<HotThemeInfo> themeList = new ArrayList<>();
    private int lastListSize;
    private int newItemCount;

    public HotRankHomePresenter(HotThemeModel model, HotThemeView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rxErrorHandler = null;
    }

    public void loadThemes() {
        BaseQueryReq baseQueryReq = new BaseQueryReq(currPageIndex, 20);
        Observable<QueryHotThemeListResp> observable = mModel.queryHotThemeList(baseQueryReq);
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSubscribeStart(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onRequestFinally())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryHotThemeListResp>(rxErrorHandler) {
                    @Override
                    public void onNext(QueryHotThemeListResp resp) {
                        super.onNext(resp);
                        // mRootView is null once the view is gone, so the response is dropped.
                        if (mRootView == null) return;
                        if (resp == null) return;
                        if (resp.isFlag() && resp.getData() != null) {
                            // Example: page 1 returns 20 items, so lastListSize is 0, newItemCount
                            // is 20 and the page moves to 2. Page 2 returns 7 with has_more false,
                            // giving 20 and 7, and the page stays at 2.
                            if (currPageIndex == 1) {
                                themeList.clear();
                            }
                            lastListSize = themeList.size();
                            themeList.addAll(resp.getData());
                            newItemCount = themeList.size() - lastListSize;
                            mRootView.showHotThemeList(themeList, lastListSize, newItemCount);
                            mRootView.hasMore(resp.has_more());
                            if (resp.has_more()) {
                                currPageIndex++;
                                LogUtils.logLocated("lumen", TAG + " -> mCurrPageIndex:" + currPageIndex);
                            }
                        } else {
                            // A false flag or missing data counts as an error with a null
                            // throwable; the fragment's onError does not read the argument.
                            mRootView.onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null)
                            mRootView.onError(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void onRequestFinally() throws Exception {
    }

    private static void onSubscribeStart(Disposable disposable) throws Exception {
    }
}
