/*
 * Fetches the videos of one hot column and pushes them to the fragment. loadHotVideos wraps the
 * column id in a request, runs it on the io scheduler, delivers on the main thread and binds it to
 * the view's lifecycle. A usable response replaces the cached list, which is then handed to the
 * view. Any error reaches the view as the no-argument onError.
 */
package com.android.dmbz.xiu.app.search.hotsearch;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.QueryHotColumnsReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import app.search.hot.HotSearchService;
import app.search.hot.HotSearchView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class HotSearchPresenter extends BasePresenter<HotSearchService, HotSearchView> {
    /**
     * Package-private for the members injector; it is read each time a subscriber is created.
     */
    RxErrorHandler errorHandler;

    /**
     * This list is cleared on each successful load, so it holds only the latest results.
     */
    private List<Video> videos = new ArrayList<>();

    public HotSearchPresenter(HotSearchService model, HotSearchView rootView) {
        super(model, rootView);
    }

    public void loadHotVideos(int hotColumnsId) {
        if (mModel != null) {
            mModel.queryHotColumns(new QueryHotColumnsReq(hotColumnsId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                        @Override
                        public void onNext(QueryVideoResp resp) {
                            super.onNext(resp);
                            if(mRootView==null){
                                return;
                            }
                            if(resp==null){
                                return;
                            }
                            // The view always receives the list from the latest load
                            if(resp.isFlag() && resp.getData()!=null && !resp.getData().isEmpty()){
                                // Replacing before notifying means each load delivers only its
                                // own items.
                                videos.clear();
                                videos.addAll(resp.getData());
                                // The view gets this presenter's own list, not a copy, so a later
                                // load clears and refills that same object.
                                mRootView.onSuccess(videos);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Errors are not passed to the base subscriber here; they go only to
                            // the view.
                            if(mRootView==null){
                                return;
                            }
                            mRootView.onError();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
