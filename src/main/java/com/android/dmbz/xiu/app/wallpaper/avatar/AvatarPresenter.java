/*
 * Loads paged video lists for one column into a growing list for AvatarVideoView. setQueryArgs
 * fixes the type and columns id. dropDown then resets to page 1 and starts the festival query for
 * type 2, or the avatar query for any other type. Each good page is appended to videos, and the
 * view is told which range was added and whether more pages exist. pageIndex advances only when
 * more pages exist, so calling loadAvatars or loadFestivals again fetches the next page.
 * loadDisposable holds the latest request so that dropDown can cancel it.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;


import app.core.ResultErrorSubscriber;
import app.util.LogUtils;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.QueryAvatarPageReq;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AvatarPresenter extends BasePresenter<AvatarVideoDataSource, AvatarVideoView> {
    /**
     * 2 selects festival queries; any other value, including the default 0, selects avatar
     * queries.
     */
    private int type;
    private int columnsId;
    /**
     * The page to fetch next, counted from 1. The success handlers also read it to decide whether
     * to start a new list, so it must still name the page just received.
     */
    private int pageIndex = 1;
    /**
     * Reassigned rather than cleared on page 1, so a list taken from getVideos before a refresh
     * keeps its old items.
     */
    private List<Video> videos = new ArrayList<>();
    RxErrorHandler errorHandler;

    public AvatarPresenter(AvatarVideoDataSource model, AvatarVideoView rootView) {
        super(model, rootView);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Call this before dropDown or a load; otherwise both values stay 0.
     */
    public void setQueryArgs(int type, int columnsId) {
        this.type = type;
        this.columnsId = columnsId;
    }

    public void dropDown() {
        pageIndex = 1;
        offset = 0;
        // Cancelling the request still in flight keeps its page from arriving after the reset and
        // being appended under the new page 1.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (type == 2) {
            loadFestivals();
        } else {
            loadAvatars();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    private int offset;
    /**
     * Holds the disposable recorded by the last doOnSubscribe in the most recently started load
     * chain.
     */
    private Disposable loadDisposable;

    public void loadAvatars() {

        // The page size is always 20, and the last argument is always 1.
        QueryAvatarPageReq req = new QueryAvatarPageReq(pageIndex, 20, columnsId, 1);
        // subscribeOn runs the request on io, and observeOn delivers on the main thread before the
        // view is touched. The second doOnSubscribe comes after the lifecycle binding and records
        // the disposable that dropDown cancels.
        mModel.queryAvatarVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showAvatarLoading(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(AvatarPresenter::hideAvatarLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(disposable -> loadDisposable = disposable)
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp resp) {
                        super.onNext(resp);
                        if (null != mRootView) {
                            if (resp.isFlag() && resp.getData() != null && resp.getData().isEmpty() == false) {
                                // A page-1 result starts a fresh list, so a refresh never keeps
                                // items from before it.
                                if (pageIndex == 1) {
                                    videos = new ArrayList<>();
                                }
                                // For example, with 20 items held and 15 arriving, startPosition
                                // is 20 and endPosition is 35, so the view is told 15 items were
                                // added at 20.
                                int startPosition = videos.size();
                                videos.addAll(resp.getData());
                                int endPosition = videos.size();
                                mRootView.showVideos(
                                        pageIndex,
                                        videos,
                                        startPosition,
                                        endPosition - startPosition
                                );
                                mRootView.hasMore(resp.has_more());
                                if (resp.has_more()) {
                                    // Advances only when the response reports more pages; the log
                                    // shows the page that will be fetched next.
                                    pageIndex++;
                                    LogUtils.logLocated("dev", TAG + " -> doQueryCategoryVideos -> columnsId: " + columnsId + ", currPageIndex: " + pageIndex + ", pageSize: " + 20);
                                }
                            } else {
                                // A false flag or an empty page leaves videos and pageIndex as
                                // they were and only shows the server message.
                                mRootView.showMessage(resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != mRootView) {
                            // Errors reach the view only while it is attached; paging state is
                            // left unchanged.
                            mRootView.onError(e);
                        }
                    }
                });
    }

    private static void showAvatarLoading(Disposable disposable) throws Exception {
    }

    private static void hideAvatarLoading() throws Exception {
    }
    public void loadFestivals() {

        // Uses the same page index and size of 20 as the avatar query, but with no trailing
        // argument.
        QueryFestivalPageReq req = new QueryFestivalPageReq(pageIndex, 20, columnsId);
        mModel.queryFestivalVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showFestivalLoading(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(AvatarPresenter::hideFestivalLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(disposable -> loadDisposable = disposable)
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp resp) {
                        super.onNext(resp);
                        if (null != mRootView) {
                            // Shares videos and pageIndex with loadAvatars; dropDown is the step
                            // that resets them between queries.
                            if (resp.isFlag() && resp.getData() != null && resp.getData().isEmpty() == false) {
                                if (pageIndex == 1) {
                                    videos = new ArrayList<>();
                                }
                                int startPosition = videos.size();
                                videos.addAll(resp.getData());
                                int endPosition = videos.size();
                                mRootView.showVideos(
                                        pageIndex,
                                        videos,
                                        startPosition,
                                        endPosition - startPosition
                                );
                                mRootView.hasMore(resp.has_more());
                                if (resp.has_more()) {
                                    pageIndex++;
                                    LogUtils.logLocated("dev", TAG + " -> doQueryCategoryVideos -> columnsId: " + columnsId + ", currPageIndex: " + pageIndex + ", pageSize: " + 20);
                                }
                            } else {
                                mRootView.showMessage(resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != mRootView) {
                            mRootView.onError(e);
                        }
                    }
                });
    }

    private static void showFestivalLoading(Disposable disposable) throws Exception {
    }

    private static void hideFestivalLoading() throws Exception {
    }

    /**
     * Returns the live list, which is replaced by a new object on each page-1 load.
     */
    public List<Video> getVideos() {
        return videos;
    }
}
