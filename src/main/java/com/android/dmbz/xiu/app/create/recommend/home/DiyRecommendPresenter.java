/*
 * Fetches the collection list for the creation tab and passes it to the view. loadColumns runs the
 * model request on an IO thread, handles the answer on the main thread and ties the subscription
 * to the view's lifecycle. A good answer replaces the stored list and goes to onSuccess; a bad
 * flag, null or empty data, or a failure goes to onError. The fragment later reads the same list
 * through getColumns to map tab positions to collections.
 */
package com.android.dmbz.xiu.app.create.recommend.home;

import com.android.dmbz.xiu.model.entity.SpecialColumns;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.SpecialColumnsResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import app.recommend.columns.SpecialColumnsService;
import app.recommend.columns.SpecialColumnsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class DiyRecommendPresenter extends BasePresenter<SpecialColumnsService, SpecialColumnsView> {
    /**
     * Set through DiyRecommendPresenter_MembersInjector and used by the subscriber; onDestroy
     * clears it.
     */
    RxErrorHandler rxErrorHandler;
    /**
     * The one list instance given to the view, refilled in place on each good answer.
     */
    private List<SpecialColumns> columns = new ArrayList<>();
    public DiyRecommendPresenter(SpecialColumnsService model, SpecialColumnsView rootView) {
        super(model, rootView);
    }

    public void loadColumns() {

        BaseReq req = new BaseReq();
        mModel.querySpecialColumns(req).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onRequestStart(disposable))
                .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> onRequestFinish())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ResultErrorSubscriber<SpecialColumnsResp>(rxErrorHandler) {
                    @Override
                    public void onNext(SpecialColumnsResp columnsResp) {
                        super.onNext(columnsResp);
                        if(mRootView!=null) {
                            // A true flag with an empty list counts as a failure, so the view
                            // never gets an empty success.
                            if (columnsResp.isFlag() && columnsResp.getData() != null&& !columnsResp.getData().isEmpty()) {
                                columns.clear();
                                columns.addAll(columnsResp.getData());
                                mRootView.onSuccess(columns);
                            } else {
                                // A failed answer reaches the view as onError with a null
                                // throwable.
                                mRootView.onError(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(mRootView!=null) {
                            mRootView.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void onRequestStart(Disposable disposable) throws Exception {
    }

    private static void onRequestFinish() throws Exception {
    }

    /**
     * Returns the live list, not a copy; the fragment indexes into it by tab position.
     */
    public List<SpecialColumns> getColumns() {
        return columns;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
