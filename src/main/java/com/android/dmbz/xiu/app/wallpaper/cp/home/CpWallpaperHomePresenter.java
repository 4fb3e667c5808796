/*
 * Pages through lover templates for the home fragment and keeps the accumulated list. dropDown
 * resets to page 1, while loadPage queries the current page 20 items at a time for the current
 * sourceType. Results are merged on the main thread and pushed to the view through showTemplates
 * and hasMore. The subscription is tied to the view's lifecycle. A failed flag, or null or empty
 * data, is reported through the view's onError.
 */
package com.android.dmbz.xiu.app.wallpaper.cp.home;

import com.android.dmbz.xiu.model.entity.QrTemplate;
import com.android.dmbz.xiu.model.req.QueryQrTemplatePageReq;
import com.android.dmbz.xiu.model.resp.QrTemplateResp;
import com.jess.arms.mvp.BasePresenter;

import cpwallpaper.CpWallpaperHome;
import cpwallpaper.CpWallpaperHomeSource;

import app.core.ResultErrorSubscriber;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.LogUtils;

public class CpWallpaperHomePresenter extends BasePresenter<CpWallpaperHome, CpWallpaperHomeSource> {
    @Inject
    RxErrorHandler errorHandler;
    /**
     * The 1-based page that the next loadPage requests. It is reset by dropDown and advanced only
     * after a non-empty page with has_more.
     */
    private int pageIndex = 1;

    private int sourceType = 1;

    /**
     * The adapter receives this same list at creation. A page-1 result replaces it with a new list
     * instead of clearing it, so the fragment passes the new list to the adapter through
     * showTemplates.
     */
    private List<QrTemplate> templates = new ArrayList<>();

    @Inject
    public CpWallpaperHomePresenter(CpWallpaperHome model, CpWallpaperHomeSource rootView) {
        super(model, rootView);
    }

    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    public void dropDown() {
        // Any exception thrown while building or subscribing to the query is logged here rather
        // than propagated to the fragment.
        try {
            pageIndex = 1;
            loadPage();
        } catch (Exception exception) {
            LogUtils.logException("dev", TAG + " -> dropDown", exception);
        }
    }

    public List<QrTemplate> getTemplates() {
        return templates;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void loadPage() {
        // The page size 20 is written both here and in the log line below.
        mModel.queryTemplates(new QueryQrTemplatePageReq(pageIndex, 20, sourceType))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QrTemplateResp>(errorHandler){
                    @Override
                    public void onNext(QrTemplateResp resp) {
                        super.onNext(resp);
                        if (mRootView != null) {
                            // Any failure here, including an empty later page, goes to onError, so
                            // the view shows its empty state.
                            if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                if(pageIndex == 1)
                                    templates = new ArrayList<>();

                                // Example: with 20 items held and 20 more received, currentPos is
                                // 20 and total is 20, so the view updates positions 20 to 39.
                                int currentPos = templates.size();
                                templates.addAll(resp.getData());
                                int total = templates.size() - currentPos;
                                mRootView.showTemplates(pageIndex, templates, currentPos, total);
                                // Sent after showTemplates, so that the no-more-data footer is set
                                // after the spinners have stopped.
                                mRootView.hasMore(resp.has_more());
                                if (resp.has_more()) {
                                    ++pageIndex;
                                    LogUtils.logLocated("dev", CpWallpaperHomePresenter.this.TAG + " -> doQueryCategoryVideos -> currPageIndex: " + pageIndex + ", pageSize: 20");
                                }
                            } else {
                                onError(new Throwable());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRootView != null) {
                            mRootView.onError(e);
                        }
                    }

                    // Left empty so that completion triggers no view update.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 1：情侣
     * 2：主页
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
