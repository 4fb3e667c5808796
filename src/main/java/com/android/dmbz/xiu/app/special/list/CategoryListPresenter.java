/*
 * Loads a compilation's videos page by page and keeps the accumulated list that the fragment shows
 * and hands to the player. dropDown resets to page 1, then requestVideoPage asks for 20 items for
 * columnsId on the io scheduler, bound to the view's lifecycle, and handles the answer on the main
 * thread. A flagged, non-empty response replaces the list on page 1 or is appended to it
 * otherwise. The presenter then tells the view which range is new and whether more exists, and
 * advances pageIndex only when more exists. setColumnsId should run before the first request, or
 * columnsId 0 is sent.
 */
package com.android.dmbz.xiu.app.special.list;

import app.category.CategoryListService;
import app.category.CategoryListView;
import app.core.ResultErrorSubscriber;
import app.util.LogUtils;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class CategoryListPresenter extends BasePresenter<CategoryListService, CategoryListView> {
    /**
     * Set by CategoryListPresenter_MembersInjector, given to each ResultErrorSubscriber, cleared
     * in onDestroy.
     */
    RxErrorHandler errorHandler;

    private List<Video> videos = new ArrayList<>();
    /**
     * Page to request next; starts at 1 and is reset to 1 by dropDown.
     */
    private int pageIndex = 1;
    private int offset;

    /** 列表id */
    private int columnsId;

    public CategoryListPresenter(CategoryListService model, CategoryListView rootView) {
        super(model, rootView);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Returns the field itself. On a page-1 response it is replaced by a new list, so an older
     * reference does not see later pages.
     */
    public List<Video> getVideos() {
        return videos;
    }

    public void dropDown() {
        // An exception thrown while building or subscribing the request is logged here instead of
        // reaching the fragment.
        try {
            pageIndex = 1;
            offset = 0;
            requestVideoPage();
        } catch (Exception err) {
            LogUtils.logException("orin", TAG + " -> dropDown", err);
        }
    }

    public void requestVideoPage() {
        VideoPageReq videoPageReq = new VideoPageReq(pageIndex, 20, columnsId, 0);
        mModel.fetchVideos(videoPageReq)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(CategoryListPresenter::onRequestSubscribed)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(CategoryListPresenter::onRequestFinished)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onComplete() {
                        // 结果已在 onNext 中处理
                    }

                    @Override
                    public void onNext(QueryVideoResp queryVideoResp) {
                        super.onNext(queryVideoResp);
                        // The view can be detached before the response arrives.
                        if (mRootView != null) {
                            // Success requires the flag plus at least one video. Otherwise the
                            // message goes to showMessage, and neither the list nor pageIndex
                            // changes.
                            if (queryVideoResp.isFlag() && queryVideoResp.getData() != null && !queryVideoResp.getData().isEmpty()) {
                                // Page 1 is a fresh load, so the old list is dropped instead of
                                // appended to.
                                if (pageIndex == 1) {
                                    videos = new ArrayList<>();
                                }
                                // For example, with 20 already held and 20 received, start is 20
                                // and the view gets count 20; on page 1, start is 0.
                                int start = videos.size();
                                videos.addAll(queryVideoResp.getData());
                                int end = videos.size();
                                mRootView.showVideos(pageIndex, videos, start, end - start);
                                mRootView.hasMore(queryVideoResp.has_more());
                                // Without more data pageIndex stays put, so the no-more-data state
                                // set by hasMore is what stops further requests.
                                if (queryVideoResp.has_more()) {
                                    pageIndex++;
                                    LogUtils.logLocated("orin", CategoryListPresenter.this.TAG + " -> doQueryCategoryVideos -> columnsId: " + columnsId
                                            + ", currPageIndex: " + pageIndex + ", pageSize: 20");
                                }
                            } else {
                                mRootView.showMessage(queryVideoResp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the view stops its spinners and loader.
                        super.onError(e);
                        if (mRootView != null) {
                            mRootView.onError(e);
                        }
                    }
                });
    }

    /**
     * No-op hooks attached through doFinally and doOnSubscribe.
     */
    private static void onRequestFinished() throws Exception {}

    private static void onRequestSubscribed(Disposable disposable) throws Exception {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler so the destroyed presenter no longer holds it.
        this.errorHandler = null;
    }

    public void setColumnsId(int columnsId) {
        this.columnsId = columnsId;
    }
}
