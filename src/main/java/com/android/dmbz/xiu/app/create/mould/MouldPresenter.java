/*
 * Loads pages of MouldInfo from MouldService and keeps every loaded item in one list, which the
 * fragment reads through getMouldInfos. loadPage runs the request on an IO thread, delivers the
 * result on the main thread and binds the subscription to the view's lifecycle. A successful
 * non-empty page is appended, or starts a fresh list when it is page 1. The view then gets
 * onSuccess with the new range, followed by hasMore; any other outcome ends in the view's onError.
 */
package com.android.dmbz.xiu.app.create.mould;

import com.android.dmbz.xiu.model.entity.MouldInfo;
import com.android.dmbz.xiu.model.req.QueryMouldReq;
import com.android.dmbz.xiu.model.resp.QueryMouldResp;
import com.jess.arms.mvp.BasePresenter;

import mould.app.MouldService;
import mould.app.MouldView;

import app.core.ResultErrorSubscriber;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MouldPresenter extends BasePresenter<MouldService, MouldView> {
    /**
     * MouldPresenterMembersInjector sets this field, loadPage hands it to its subscriber, and
     * onDestroy clears it.
     */
    RxErrorHandler rxErrorHandler;

    private List<MouldInfo> mouldInfos = new ArrayList<>();

    public MouldPresenter(MouldService model, MouldView rootView) {
        super(model, rootView);
    }

    private static void onSubscribeLoading(final Disposable disposable) throws Exception {
    }

    private static void onRequestFinished() throws Exception {
    }

    /**
     * 加载指定页的影集模板，每页20条
     */
    public void loadPage(final int pageIndex) {
        final QueryMouldReq req = new QueryMouldReq(pageIndex, 20);

        this.mModel.queryMould(
                req
        ).subscribeOn(
                Schedulers.io()
        ).doOnSubscribe(
                MouldPresenter::onSubscribeLoading
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).doFinally(
                MouldPresenter::onRequestFinished
        ).compose(
                RxLifecycleUtils.bindToLifecycle(this.mRootView)
        ).subscribe(new ResultErrorSubscriber<QueryMouldResp>(this.rxErrorHandler) {
            @Override
            public void onNext(final QueryMouldResp data) {
                super.onNext(data);
                if (MouldPresenter.this.mRootView != null) {
                    if (data.isFlag() && data.getData() != null && !data.getData().isEmpty()) {
                        if (pageIndex == 1) {
                            // Page 1 replaces the list with a new object instead of clearing it,
                            // so anyone holding the old reference keeps the old items.
                            mouldInfos = new ArrayList<>();
                        }

                        final int startPosition = mouldInfos.size();
                        mouldInfos.addAll(data.getData());
                        // count equals the size of the page just added: with 20 items already held
                        // and 20 returned, startPosition is 20 and count is 20.
                        final int count = mouldInfos.size() - startPosition;

                        MouldPresenter.this.mRootView.onSuccess(mouldInfos, startPosition, count);
                        MouldPresenter.this.mRootView.hasMore(data.has_more());
                    } else {
                        // A false flag or an empty page reaches the view as onError with no
                        // exception.
                        MouldPresenter.this.mRootView.onError(null);
                    }
                }
            }

            @Override
            public void onError(final Throwable t) {
                super.onError(t);
                if (MouldPresenter.this.mRootView != null) {
                    MouldPresenter.this.mRootView.onError(t);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public List<MouldInfo> getMouldInfos() {
        return this.mouldInfos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
