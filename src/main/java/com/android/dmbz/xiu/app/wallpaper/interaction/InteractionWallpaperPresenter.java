/*
 * Loads pages of interactive wallpaper videos and pushes them to the view. queryVideos asks the
 * model for a page of 20 and runs the request on the IO scheduler. It delivers results on the main
 * thread, ties the subscription to the view's lifecycle and accumulates them in the videos list.
 * errorHandler is injected after construction and must be set before queryVideos runs, because the
 * subscriber is built with it; onDestroy releases it.
 */
package com.android.dmbz.xiu.app.wallpaper.interaction;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import interactionwallpaper.InteractionWallpaperModelApi;
import interactionwallpaper.InteractionWallpaperView;

import app.core.ResultErrorSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class InteractionWallpaperPresenter extends BasePresenter<InteractionWallpaperModelApi, InteractionWallpaperView>
{
    /**
     * Accumulates results across pages. Page 1 replaces it with a new list, later pages append,
     * and the same instance is handed to the view.
     */
    private List<Video> videos = new ArrayList<>();

    public InteractionWallpaperPresenter(InteractionWallpaperModelApi model, InteractionWallpaperView rootView)
    {
        super(model, rootView);
    }

    public void queryVideos(int page)
    {
        if (mModel != null)
        {
            // Page size is fixed at 20. Page 1 is treated as a reset, so paging starts at 1.
            mModel.queryVideos(new BaseQueryReq(page, 20))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> onSubscribeStart(disposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> onRequestFinished())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler)
                    {
                        @Override
                        public void onNext(QueryVideoResp resp)
                        {
                            super.onNext(resp);
                            if (mRootView != null)
                            {
                                // A false flag, null data or an empty page are all reported as
                                // onError(null), with no throwable.
                                if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty())
                                {
                                    if (page == 1)
                                    {
                                        videos = new ArrayList<>();
                                    }
                                    // start and count tell the view which range is new. With 20
                                    // videos held and 15 returned for page 2, start is 20 and
                                    // count is 15; after a page-1 reset, start is 0.
                                    int start = videos.size();
                                    videos.addAll(resp.getData());
                                    int count = videos.size() - start;
                                    mRootView.onSuccess(videos, start, count);
                                    // hasMore is reported only after a non-empty page.
                                    mRootView.hasMore(resp.has_more());
                                }
                                else
                                {
                                    mRootView.onError(null);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t)
                        {
                            super.onError(t);
                            if (mRootView != null)
                            {
                                mRootView.onError(t);
                            }
                        }
                    });
        }
    }

    private static void onSubscribeStart(Disposable disposable) throws Exception
    {
    }

    private static void onRequestFinished() throws Exception
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        errorHandler = null;
    }

    /**
     * Set by the members injector and cleared in onDestroy.
     */
    RxErrorHandler errorHandler;
}
