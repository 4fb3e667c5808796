package com.android.dmbz.xiu.app.collection;

import com.android.dmbz.xiu.model.resp.QueryCompilationListResp;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import app.collection.inject.CollectionModelContract;
import app.collection.inject.CollectionViewContract;
import app.core.ResultErrorSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class CollectionPresenter extends BasePresenter<CollectionModelContract, CollectionViewContract> {
    public RxErrorHandler errorHandler;

    public CollectionPresenter(CollectionModelContract model, CollectionViewContract rootView) {
        super(model, rootView);
    }

    /** Loads one page of the compilation list (data_from 2). */
    public void requestCompilations(int page) {
        mModel.queryCompilationList(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null) mRootView.onLoadFinished();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryCompilationListResp>(errorHandler) {
                    @Override
                    public void onNext(QueryCompilationListResp resp) {
                        super.onNext(resp);
                        if (mRootView == null) return;
                        if (resp.isFlag() && resp.getData() != null) {
                            mRootView.onCompilations(resp.getData(), page, resp.has_more());
                        } else {
                            mRootView.showMessage(resp.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
