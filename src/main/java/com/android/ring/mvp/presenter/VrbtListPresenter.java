/*
 * Pages through a video list for the operator value of EnumOperatorType.联通, using RingService from
 * RingServiceManager, and feeds it to the view. The request runs on the Rx io scheduler and
 * results are observed on the Android main thread, so onNext updates videos and calls the view
 * there. videos accumulates pages, page tracks the next page to request, and dropDown restarts
 * from page 1. Each onNext reports the full list plus the range just added.
 */
package com.android.ring.mvp.presenter;

import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.jess.arms.mvp.BasePresenter;
import com.galmevio.client.access.model.req.QueryVrbtListReq;
import com.galmevio.client.access.model.resp.QueryUnicomVrbtListResp;
import com.galmevio.client.domain.entity.VideoItem;
import com.galmevio.client.domain.enums.EnumOperatorType;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import contract.VrbtListContractModel;
import contract.VrbtListView;

public class VrbtListPresenter extends BasePresenter<VrbtListContractModel, VrbtListView> {

    RxErrorHandler rxErrorHandler;


    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;
    private List<VideoItem> videos = new ArrayList<>();

    public VrbtListPresenter(VrbtListContractModel model, VrbtListView rootView) {
        super(model, rootView);
    }
    /**
     * Restarts at page 1, so the next successful response replaces videos instead of appending.
     */
    public void dropDown() {
        page = 1;
        loadVrbtList();
    }


    public void loadVrbtList() {
        // Each call requests 20 items for the current page; page is read when the request object
        // is built, at call time.
        RingServiceManager.getInstance().getService(RingService.class)
                .queryUnicomVrbtList(new QueryVrbtListReq(EnumOperatorType.联通.getValue(), page, 20))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(VrbtListPresenter::bindDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUnicomVrbtListResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QueryUnicomVrbtListResp str) {
                        // Any exception thrown by the view callbacks is caught and printed here,
                        // so it does not propagate out of onNext.
                        try {
                            // Null, unflagged or empty responses are dropped with no view
                            // callback. The same happens when mRootView is null, and page then
                            // does not advance.
                            if (str != null && str.isFlag() && str.getList() != null && !str.getList().isEmpty()) {
                                if (mRootView != null) {
                                    if(1==page) {
                                        videos = new ArrayList<>();
                                    }
                                    // oldSize and diff give the view the insertion range. With 20
                                    // videos loaded and page 2 returning 20, the view gets oldSize
                                    // 20 and diff 20. On page 1, oldSize is 0 because the list was
                                    // just replaced.
                                    int oldSize = videos.size();
                                    videos.addAll(str.getList());
                                    int diff = videos.size() - oldSize;
                                    mRootView.onSuccess(videos, oldSize, diff);
                                    mRootView.hasMore(str.has_more());
                                    // page grows only while more remain, so a call after the last
                                    // page requests that same page again.
                                    if(str.has_more()) {
                                        page ++;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mRootView != null) {
                            mRootView.hasMore(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void bindDisposable(Disposable str) throws Exception {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
