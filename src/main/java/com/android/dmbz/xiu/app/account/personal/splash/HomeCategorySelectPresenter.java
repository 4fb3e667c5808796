/*
 * Asks the model for the category list on an IO thread and hands the outcome to the view on the
 * main thread. A response with a true flag and a non-empty list goes to showCategories; any other
 * response, and any stream error, ends in onFailure. The error handler is not set by the
 * constructor: the members injector writes it, loadCategories passes whatever handler is present
 * at call time to its subscriber, and onDestroy clears it. The subscription is bound to the view's
 * lifecycle through RxLifecycleUtils.
 */
package com.android.dmbz.xiu.app.account.personal.splash;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import categoryselect.CategorySelectModel;
import categoryselect.CategorySelectView;

public class HomeCategorySelectPresenter extends BasePresenter<CategorySelectModel, CategorySelectView> {
    /**
     * Set by HomeCategorySelectPresenter_MembersInjector after construction and read only when
     * loadCategories builds its subscriber.
     */
    RxErrorHandler errorHandler;

    public HomeCategorySelectPresenter(CategorySelectModel model, CategorySelectView rootView) {
        super(model, rootView);
    }

    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    public void loadCategories(){
        // With no model there is nothing to query, so the call returns and the view receives
        // neither callback.
        if(mModel==null){
            return;
        }
        BaseReq req=new BaseReq();
        // observeOn comes before doFinally and the subscriber, so the finally hook and the result
        // callbacks run on the main thread while the query itself runs on IO.
        mModel.queryCategories(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Disposable disposable) -> {showLoading(disposable);})
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {hideLoading();})
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryCategoryResp>(errorHandler) {
                    @Override
                    public void onNext(QueryCategoryResp resp) {
                        // The view is checked again after the superclass call because it may have
                        // been detached while the request was running.
                        super.onNext(resp);
                        if(mRootView==null){
                            return;
                        }
                        // Success needs all four checks to pass; for example, a true flag with an
                        // empty list still counts as a failure.
                        if(resp!=null&&resp.isFlag()&&resp.getData()!=null&&!resp.getData().isEmpty()){
                            mRootView.showCategories(resp.getData());
                        }else{
                            // Sends a bad response down the same onError path as a transport
                            // failure, so the view gets one failure callback for both cases.
                            onError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This override does not call super, so failures reach only the view's
                        // onFailure.
                        if(mRootView!=null){
                            mRootView.onFailure();
                        }

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass teardown so the presenter keeps no handler reference once
        // destroyed.
        this.errorHandler = null;
    }
}
