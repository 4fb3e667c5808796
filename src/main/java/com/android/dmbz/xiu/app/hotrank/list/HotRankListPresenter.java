/*
 * Runs the two requests behind the hot-theme screen and reports their results to the view. Each
 * load method subscribes on the io scheduler, delivers on the main thread and is bound to the
 * view's lifecycle through RxLifecycleUtils. loadVideos appends a successful, non-empty result to
 * the held videos list and passes that list to onSuccess; otherwise it calls showMessage or
 * onError. loadRelatedThemes shows a non-empty theme list and turns every other outcome into
 * showEmpty. errorHandler is set through HotRankListPresenter_MembersInjector and passed to each
 * subscriber.
 */
package com.android.dmbz.xiu.app.hotrank.list;

import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.HotThemeReq;
import com.android.dmbz.xiu.model.resp.QueryHotThemeListResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.hotrank.di.HotThemeModel;
import app.hotrank.di.HotThemeView;

public class HotRankListPresenter extends BasePresenter<HotThemeModel, HotThemeView> {
    /**
     * Package-visible so that the injector can set it; set to null in onDestroy.
     */
    RxErrorHandler errorHandler;

    private List<Category> categories = new ArrayList<>();
    /**
     * Videos held for the player screen. loadVideos adds to this list, and getVideos hands out
     * this same list.
     */
    private List<Video> videos = new ArrayList<>();

    public HotRankListPresenter(HotThemeModel hotThemeModel, HotThemeView hotThemeView) {
        super(hotThemeModel, hotThemeView);
    }

    /**
     * Hook run on subscription; the matching finally hook runs once the request ends or is
     * disposed.
     */
    private static void onVideoRequestStart(Disposable disposable) throws Exception {

    }

    private static void onVideoRequestFinally() throws Exception {

    }


    public void loadVideos(int tId) {
        HotThemeReq req = new HotThemeReq(tId);
        // doOnSubscribe sits below subscribeOn, so it runs on the calling thread. doFinally sits
        // below observeOn, so after a normal end it runs on the main thread.
        mModel
                .queryHotThemeVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onVideoRequestStart(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onVideoRequestFinally())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler){
                    @Override
                    public void onNext(QueryVideoResp resp) {
                        super.onNext(resp);
                        if(mRootView != null) {
                            // Success needs isFlag true and data that is non-null and non-empty.
                            // For example, flag true with an empty list goes to showMessage with
                            // resp.getMsg().
                            if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                // New items are appended after any already held, and the whole
                                // list is passed on.
                                videos.addAll(resp.getData());
                                mRootView.onSuccess(videos);
                            } else {
                                mRootView.showMessage(resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handler runs first. The view is then told of the failure, which
                        // hides its loading animation.
                        super.onError(t);
                        if(mRootView != null){
                            mRootView.onError(t);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so that the presenter no longer refers to the handler.
        this.errorHandler = null;
    }

    /**
     * Returns the held list itself. HotRankListFragment places it in WeakCache for the player.
     */
    public List<Video> getVideos(){
        return this.videos;
    }

    private static void onThemeRequestStart(Disposable disposable) throws Exception {

    }

    private static void onThemeRequestFinally() throws Exception {

    }

    public void loadRelatedThemes(int tid){
        HotThemeReq req = new HotThemeReq(tid);
        mModel
                .queryHotThemeList(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onThemeRequestStart(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onThemeRequestFinally())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryHotThemeListResp>(errorHandler){
                    @Override
                    public void onNext(QueryHotThemeListResp resp) {
                        super.onNext(resp);
                        if(mRootView != null) {
                            if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                mRootView.showHotThemeList(resp.getData());
                            }else{
                                // An unsuccessful or empty result is treated like a failure: it
                                // calls this subscriber's own onError with a plain Throwable, so
                                // it also passes through the base error handling.
                                onError(new Throwable());
                            }
                        }
                    }
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(mRootView != null){
                            // The view hides the related-theme section. Hiding the loading
                            // animation is left to the video request.
                            mRootView.showEmpty();
                        }
                    }
                });
    }
}
