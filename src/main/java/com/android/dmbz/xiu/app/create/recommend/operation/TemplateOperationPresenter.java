/*
 * Drives the template operation screen's server work and hands each outcome back to the view.
 * Upload-info and publish requests subscribe directly. The cutout submit and query requests are
 * also tied to the view's lifecycle, so they stop delivering once the view is gone. Every request
 * runs on the io scheduler and delivers on the main thread, and each success or failure calls one
 * view method. Saving an applied wallpaper runs on a pool thread: it writes a copy of the video to
 * the database and then triggers a wallpaper change.
 */
package com.android.dmbz.xiu.app.create.recommend.operation;

import android.text.TextUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.AiImgResultReq;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SaveVodUploadInfoReq;
import com.android.dmbz.xiu.model.req.SubmitMattingReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryMattingResultResp;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.jess.arms.mvp.BasePresenter;

import app.operation.TemplateOperationService;
import app.operation.TemplateOperationView;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.core.ResultErrorSubscriber;

import app.util.LogUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;

import java.util.ArrayList;

public class TemplateOperationPresenter extends BasePresenter<TemplateOperationService, TemplateOperationView> {
    /**
     * Set after construction by TemplateOperationPresenter_MembersInjector and null until then. It
     * is handed to every ResultErrorSubscriber and cleared in onDestroy.
     */
    RxErrorHandler errorHandler;

    public TemplateOperationPresenter(TemplateOperationService model, TemplateOperationView rootView) {
        super(model, rootView);
    }

    /**
     * 获取上传信息
     */
    public void requestUploadAuth() {
        // The catch only covers exceptions thrown while the chain is built and subscribed. A
        // failed request arrives in onError instead.
        try {
            mModel.fetchVodUploadInfo(new BaseReq())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultErrorSubscriber<VodUploadInfoResp>(errorHandler) {
                        @Override
                        public void onNext(VodUploadInfoResp auth) {
                            super.onNext(auth);
                            // The view may already be detached when the response arrives, so the
                            // response is ignored then.
                            if (mRootView == null) {
                                return;
                            }
                            // Upload data reaches the view only when the response flag is true.
                            // Otherwise the view gets showLoading2 and the server's message is
                            // toasted.
                            if (auth != null && auth.isFlag()) {
                                mRootView.onUploadInfo(auth.getData());
                            } else {
                                if (mRootView != null) {
                                    mRootView.showLoading2();
                                    ToastHelper.getInstance().showTextToastSilently(auth.getMsg());
                                }
                            }

                        }

                        // A transport failure gets the same showLoading2 call, with a fixed
                        // network-error toast instead of a server message.
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mRootView != null) {
                                mRootView.showLoading2();
                                ToastHelper.getInstance().showTextToastSilently("网络异常，请稍后再试！");
                            }

                        }
                    });
        } catch (Exception e) {
            LogUtils.logException("avery", TAG + " -> getUploadImageAuth ", e);
        }
    }

    /**
     * 提交视频发布信息
     */
    public void submitVodUploadInfo(int videoType, String videoTitle, String homeImgUrl, String homeVodUrl, int width, int height, String md5, String coverUrl, String fmt, int time, int size) {
        try {
            // The request takes the eleven arguments in the same order as this method's
            // parameters.
            mModel.saveVodUploadInfo(new SaveVodUploadInfoReq(videoType, videoTitle, homeImgUrl, homeVodUrl, width, height, md5, coverUrl, fmt, time, size))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultErrorSubscriber<BaseResp>(errorHandler) {
                        @Override
                        public void onNext(BaseResp baseResp) {
                            super.onNext(baseResp);
                            // A null response or a detached view is skipped entirely, including
                            // the log line.
                            if (baseResp != null && mRootView != null) {
                                if (baseResp.isFlag()) {
                                    mRootView.hideLoading2();
                                } else {
                                    String msg = baseResp.getMsg();
                                    // An empty server message becomes the fixed text "发布失败"
                                    // (publish failed), so showPublishFailed never gets blank
                                    // text.
                                    if (TextUtils.isEmpty(msg)) {
                                        msg = "发布失败";
                                    }
                                    mRootView.showPublishFailed(msg);
                                }
                                LogUtils.logWarn("avery", TAG + " -> 发布结果： " + baseResp.isFlag());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The view is told before super.onError, so the failure reaches the
                            // screen before the shared error handling runs.
                            if (mRootView != null) {
                                mRootView.showPublishFailed("发布失败");
                            }
                            LogUtils.logWarn("avery", TAG + " -> 发布失败:" + t.getMessage());
                            super.onError(t);
                        }
                    });
        } catch (Exception e) {
            LogUtils.logException("avery", TAG + " -> saveCheckVideo ", e);
        }
    }

    /**
     * 查询图片抠图结果
     */
    public void queryImgResult(String requestId) {
        LogUtils.logLocated("avery", TAG + " -> queryImgResult :  requestId : " + requestId);
        // doFinally sits after observeOn, so the hide hook runs on the main thread on success,
        // error or disposal. bindToLifecycle disposes the request when the view's lifecycle ends,
        // and onNext is then no longer called.
        mModel.queryMattingResult(new AiImgResultReq(requestId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showQueryLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideQueryLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryMattingResultResp>(errorHandler) {
                    @Override
                    public void onNext(QueryMattingResultResp result) {
                        super.onNext(result);
                        if (mRootView != null) {
                            // A flagged result with data passes its status, message and url to the
                            // view. Any other result passes status 0, a busy message and a null
                            // url, and onError does the same.
                            if (result.isFlag() && result.getData() != null) {
                                mRootView.showUploadError(result.getData().getStatus(), result.getData().getMsg(), result.getData().getUrl());
                            } else {
                                mRootView.showUploadError(0, "网络繁忙，请稍后再试!", null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.showUploadError(0, "网络繁忙，请稍后再试!", null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 请求AI抠图
     */
    public void submitImg(String mediaId, String styleCode) {
        LogUtils.logLocated("avery", TAG + " -> submitImg :  mediaId : " + mediaId + " styleCode : " + styleCode);
        // This has the same chain shape as queryImgResult. The requestId passed to showSubmitError
        // is what a later queryImgResult call takes.
        mModel.submitMatting(new SubmitMattingReq(mediaId, styleCode))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showSubmitLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideSubmitLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<SubmitImgResp>(errorHandler) {
                    @Override
                    public void onNext(SubmitImgResp result) {
                        super.onNext(result);
                        if (mRootView != null) {
                            // A flagged result with data passes its status, return message and
                            // request id. Otherwise the view gets status 0, a queue-busy message
                            // and the request id "0".
                            if (result.isFlag() && result.getData() != null) {
                                mRootView.showSubmitError(result.getData().getStatus(), result.getData().getReturn_msg(), result.getData().getRequestId());
                            } else {
                                mRootView.showSubmitError(0, "当前排队人数过多，请稍后再试!", "0");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.showSubmitError(0, "当前排队人数过多，请稍后再试!", "0");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * These four hooks are passed to doOnSubscribe and doFinally. Declaring throws Exception
     * matches RxJava's Consumer and Action, whose methods may throw.
     */
    private static void showSubmitLoading(Disposable disposable) throws Exception {
    }

    private static void hideSubmitLoading() throws Exception {
    }

    private static void showQueryLoading(Disposable disposable) throws Exception {
    }

    private static void hideQueryLoading() throws Exception {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // errorHandler is cleared after super.onDestroy, so any subscriber created later would
        // receive null.
        this.errorHandler = null;
    }

    /**
     * 保存已经设置的动态壁纸
     */
    public void saveWallpaperVideoDb(Video video, String urlStr, int settingType) {
        // Returns at once; the database writes and the wallpaper change run on a pool thread, away
        // from the main thread.
        ThreadUtils.executeOnPool(() -> applyVideoWallpaper(settingType, video, urlStr));
    }

    /**
     * 保存、应用壁纸到数据库
     */
    private static void applyVideoWallpaper(int settingType, Video video, String savePath) {
        // settingType 0 first stamps the video with twice the current time, for example 1000 ms
        // becomes 2000, and updates the existing row. It then switches the type to -8888 and the
        // label to "默认壁纸" (default wallpaper). Any other type stamps the plain current time and
        // keeps the label "自动换壁纸" (auto-change wallpaper).
        String wallPaperType = "自动换壁纸";
        if (settingType == 0) {
            video.setTime(System.currentTimeMillis() * 2L);
            WallPaperDatabase.getInstance().wallPaperDao().update(video);
            settingType = -8888;
            wallPaperType = "默认壁纸";
        } else {
            video.setTime(System.currentTimeMillis());
        }
        //没有下载地址时使用叠加视频地址
        if (TextUtils.isEmpty(video.getDownloadUrl())) {
            video.setDownloadUrl(video.getVideoOverlayUrl());
        }
        // clone receives the settingType as possibly rewritten above, the save path, the wallpaper
        // tab type and the label, and its result is inserted as a new row.
        Video mVideo = video.clone(settingType, savePath, EnumTabType.壁纸.getType(), wallPaperType);
        LogUtils.logLocated("avery", " -> 保存设置壁纸成功 : " + mVideo.toString());
        WallPaperDatabase.getInstance().wallPaperDao().insert(mVideo);
        // Runs after the insert on the same pool thread, with index 0 and an empty list.
        WallpaperUtil.ChangeWallpaper(GlobalApp.getAppContext(), 0, new ArrayList<>());
    }
}
