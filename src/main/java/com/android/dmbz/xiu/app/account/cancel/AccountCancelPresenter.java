/*
 * Runs the account-cancel request and reports the outcome to the view. cancelAccount sends an
 * empty BaseReq through the model on the io scheduler, handles the reply on the main thread and
 * binds the subscription to the view's lifecycle. A reply whose flag is true starts a pool-thread
 * wipe of local collection and photo-video rows, then calls the view's onSuccess. The error
 * handler is injected after construction and cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.account.cancel;

import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.database.PhotoVideoDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.core.ResultErrorSubscriber;
import app.util.ThreadUtils;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.accountcancel.AccountCancelService;
import app.accountcancel.AccountCancelView;

public class AccountCancelPresenter extends BasePresenter<AccountCancelService, AccountCancelView> {

    /**
     * Set by AccountCancelPresenter_MembersInjector after construction and read when cancelAccount
     * builds its subscriber.
     */
    RxErrorHandler errorHandler;

    public AccountCancelPresenter(AccountCancelService model, AccountCancelView rootView) {
        super(model, rootView);
    }

    /**
     * 注销帐号
     */
    public void cancelAccount() {
        // Order matters: subscribeOn puts the request on io, observeOn moves the reply and
        // doFinally to the main thread, and the lifecycle compose disposes the chain according to
        // the view's lifecycle.
        mModel.cancelAccount(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<BaseResp>(errorHandler) {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        super.onNext(baseResp);

                        // A null reply or a detached view is ignored. A true flag clears the local
                        // videos and calls onSuccess; otherwise the server message goes to showMessage.
                        if (mRootView != null && baseResp != null) {
                            if (baseResp.isFlag()) {
                                // The wipe starts on a pool thread and onSuccess runs right away
                                // without waiting, so the activity can finish before the rows are
                                // gone.
                                ThreadUtils.executeOnPool(() -> clearLocalData());
                                mRootView.onSuccess();
                            } else {
                                mRootView.showMessage(baseResp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    /**
     * Deletes each row from the collection DAO's getAll and the photo-video DAO's getVideos(-1). A
     * null or empty list skips its delete, and any exception is printed and swallowed so it does
     * not escape the pool task.
     */
    private static void clearLocalData() {
        try {
            // 本地收藏
            List<Video> localCollectVideos = CollectionDatabase.getInstance().collectionDao().getAll();
            if (localCollectVideos != null && localCollectVideos.size() > 0) {
                CollectionDatabase.getInstance().collectionDao().delete(localCollectVideos);
            }
            // 本地相册
            List<Video> photoVideos = PhotoVideoDatabase.getInstance().photoVideoDao().getVideos(-1);
            if (photoVideos != null && photoVideos.size() > 0) {
                PhotoVideoDatabase.getInstance().photoVideoDao().delete(photoVideos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after the base cleanup so the presenter no longer holds the handler.
        this.errorHandler = null;
    }
}
