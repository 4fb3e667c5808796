/*
 * Loads hot-word lists through the model and delivers them to the HomeData view. Each load
 * subscribes on the IO scheduler, observes on the main thread and is bound to the view's
 * lifecycle, so callbacks reach the view on the UI thread. The errorHandler field is set after
 * construction by HotWordPresenterMembersInjector. It must be in place before a load starts,
 * because each subscriber is built with it.
 */
package com.android.dmbz.xiu.app.search.hotword;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.hotword.di.HomeData;
import app.hotword.di.HotWordModelContract;

public class HotWordPresenter extends BasePresenter<HotWordModelContract, HomeData> {

    RxErrorHandler errorHandler;

    /**
     * The fragment's adapter is created over this same list, and onSuccess receives it too.
     * Successful loads append to it rather than replace it.
     */
    private List<Video> hotWords = new ArrayList<>();

    public HotWordPresenter(HotWordModelContract model, HomeData rootView) {
        super(model, rootView);
    }

    public void loadDynamicHotWords() {
        if (mModel != null) {
            mModel.queryHotVideos(new BaseReq())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                   .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                        @Override
                        public void onNext(QueryVideoResp resp) {
                            super.onNext(resp);
                            // Only a flagged, non-empty response reaches the view. A response
                            // whose flag is false, or that has no data, produces no callback at
                            // all, so the fallback layout stays as it was.
                            if (mRootView != null && resp != null && resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                hotWords.addAll(resp.getData());
                                mRootView.onSuccess(hotWords);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mRootView != null) {
                                mRootView.onError();
                            }
                        }
                    });
        }
    }

    /**
     * Handles the response the same way as loadDynamicHotWords; the two differ only in which model
     * query they call.
     */
    public void loadStaticHotWords() {
        if (mModel != null) {
            mModel.queryNewVideos(new BaseReq())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                        @Override
                        public void onNext(QueryVideoResp resp) {
                            super.onNext(resp);
                            if (mRootView != null && resp != null && resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                hotWords.addAll(resp.getData());
                                mRootView.onSuccess(hotWords);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mRootView != null) {
                                mRootView.onError();
                            }
                        }
                    });
        }
    }

    public List<Video> getHotWords() {
        return hotWords;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the presenter no longer holds the handler.
        errorHandler = null;
    }
}
