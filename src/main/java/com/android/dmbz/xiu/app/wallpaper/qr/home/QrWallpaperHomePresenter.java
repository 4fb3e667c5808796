/*
 * Holds the template list and paging state for the QR template grid and fetches pages through the
 * model. dropDown starts over at page 1, while loadPage requests the current page. Each response
 * is appended to the list and passed to the view with the range it added. pageIndex moves on only
 * when the server reports more pages. A generation counter, bumped by dropDown, makes responses to
 * older requests drop out.
 */
package com.android.dmbz.xiu.app.wallpaper.qr.home;

import com.android.dmbz.xiu.model.entity.QrTemplate;
import com.android.dmbz.xiu.model.req.QueryQrTemplatePageReq;
import com.android.dmbz.xiu.model.resp.QrTemplateResp;
import com.jess.arms.mvp.BasePresenter;

import app.core.ResultErrorSubscriber;
import app.wallpaper.qr.QrWallpaperHomeModelContract;
import app.wallpaper.qr.QrWallpaperHomeViewContract;
import app.util.LogUtils;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 付费内容列表
 *
 */
public class QrWallpaperHomePresenter extends BasePresenter<QrWallpaperHomeModelContract, QrWallpaperHomeViewContract> {
    RxErrorHandler errorHandler;

    /**
     * The page to request next; it starts at 1 and rises by one after each page that reports more.
     */
    private int pageIndex = 1;

    private int categoryId = 1;

    /**
     * Advanced by dropDown so that responses to requests made before it are ignored.
     */
    private int generation = 0;

    /**
     * On a first-page response this list is replaced, not cleared, so a list handed out earlier by
     * getTemplates receives no further pages. The view gets the new list through showTemplates.
     */
    private List<QrTemplate> templates = new ArrayList<>();

    public List<QrTemplate> getTemplates() {
        return templates;
    }

    public QrWallpaperHomePresenter(QrWallpaperHomeModelContract model, QrWallpaperHomeViewContract rootView) {
        super(model, rootView);
    }

    /**
     * Empty hooks, declared to throw Exception so they fit RxJava's Consumer and Action lambdas.
     */
    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    public void dropDown() {
        try {
            // Resetting pageIndex before loadPage makes the reload start at page 1. Bumping
            // generation here means any earlier request still in flight is ignored when its answer
            // arrives.
            pageIndex = 1;
            generation++;

            loadPage();
        } catch (Exception e) {
            LogUtils.logException("kai", TAG + " -> dropDown", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void setCategoryId(int id) {
        categoryId = id;
    }

    public void loadPage() {
        // Captured for each request so that onNext can compare it with generation when the
        // response arrives.
        final int requestGeneration = generation;
        // Asks for 20 items per page in the current category. The call runs on the io scheduler,
        // results arrive on the main thread, and the subscription is tied to the view's lifecycle.
        mModel
            .queryQrTemplates(new QueryQrTemplatePageReq(pageIndex, 20, categoryId))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> showLoading(disposable))
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> hideLoading())
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(new ResultErrorSubscriber<QrTemplateResp>(errorHandler) {
                @Override
                public void onNext(QrTemplateResp resp) {
                    super.onNext(resp);
                    // A response to a request made before the last dropDown is discarded; for
                    // example, a page-3 answer that arrives after a pull has reset paging to page
                    // 1.
                    if (requestGeneration != generation) {
                        return;
                    }
                    if (mRootView != null) {
                        // A false flag or missing or empty data is turned into an error, so the
                        // view shows its empty state; an empty later page is handled the same way.
                        if (!resp.isFlag()
                                || resp.getData() == null
                                || resp.getData().isEmpty()) {
                            onError(new Throwable());
                            return;
                        }

                        if (pageIndex == 1) {
                            templates = new ArrayList<>();
                        }

                        // With 20 items already held and a new page of 20, startIndex is 20 and
                        // size is 20.
                        int startIndex = templates.size();
                        templates.addAll(resp.getData());
                        int size = templates.size() - startIndex;
                        mRootView.showTemplates(pageIndex, templates, startIndex, size);
                        mRootView.hasMore(resp.has_more());
                        // pageIndex stays put when the server reports no more pages.
                        if (resp.has_more()) {
                            pageIndex++;

                            LogUtils.logLocated("kai", TAG + " -> doQueryCategoryVideos -> currPageIndex: " + pageIndex + ", pageSize: " + 20);
                        }
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    // The base subscriber handles the error first; the view then shows its empty
                    // state.
                    super.onError(e);
                    if (mRootView != null) {
                        mRootView.onError(e);
                    }
                }
            });
    }
}
