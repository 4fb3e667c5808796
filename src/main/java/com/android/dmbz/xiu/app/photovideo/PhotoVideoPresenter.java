/*
 * Drives the publish and "set as" flows of the photo-video screen. Each of the four request
 * methods sends one request through PhotoVideoService on the io scheduler, observes the result on
 * the main thread and reports to PhotoVideoView. requestUploadAuth and requestUploadImageAuth
 * deliver an UploadInfo or onUploadFailed2, and the two save methods deliver onSaveSuccess or
 * onSaveError. Every callback checks mRootView for null before using it. The dialog helpers map a
 * button type from EnumVideoBtnClickType to a label or a SET_TAB value and only show a result
 * dialog on an Activity that is not null and not finishing.
 */
package com.android.dmbz.xiu.app.photovideo;

import android.app.Activity;
import android.text.TextUtils;

import callback.DialogCallback;

import app.core.ResultErrorSubscriber;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ToastHelper;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.log.LogEnums.SET_TAB;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SaveVodUploadInfoReq;
import com.android.dmbz.xiu.model.req.VodUploadInfoReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;
import com.android.dmbz.xiu.widget.SetMoreDialog;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.nordedor.xiu.R;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PhotoVideoPresenter extends BasePresenter<PhotoVideoService, PhotoVideoView> {
    /**
     * Package-private so PhotoVideoPresenter_MembersInjector can assign it after construction;
     * every ResultErrorSubscriber created below receives it.
     */
    RxErrorHandler errorHandler;

    /**
     * BasePresenter keeps the service as mModel and the view as mRootView, which the request
     * methods use.
     */
    public PhotoVideoPresenter(PhotoVideoService model, PhotoVideoView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Inserts a label chosen from videoBtnType into the set_success format string and hands the
     * message and onResume to a SuccessDialog. Only 设壁纸, 设铃声 and 设锁屏 get their own label; 设微信来电,
     * 设充电视频 and any other value keep the default. Any exception raised while building or showing
     * the dialog is printed and swallowed.
     */
    private static void showSetSuccessDialog(int videoBtnType, Activity self, DialogCallback onResume) {
        try {
            // Default label for any type not matched below.
            String text = "来电秀";
            if (videoBtnType == EnumVideoBtnClickType.设壁纸.getValue()) {
                text = "壁纸";
            } else if (videoBtnType == EnumVideoBtnClickType.设铃声.getValue()) {
                text = "铃声";
            } else if (videoBtnType == EnumVideoBtnClickType.设锁屏.getValue()) {
                text = "锁屏";
            }
            // set_success is used as a format pattern with the label as its only argument.
            String message = String.format(self.getString(R.string.set_success), text);
            // VIP 用户不再显示首次开通提示
            if (PrefsStore.getInstance().getBoolean("is_vip")) {
                PrefsStore.getInstance().putBoolean("open_vip_first_tip", false);
            }
            SuccessDialog dialog = new SuccessDialog(self, message, onResume);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a button type to the SET_TAB log value. Unlike the dialog label, it also distinguishes
     * 设微信来电 and 设充电视频. Any unmatched int, including unknown ones, yields SET_VIDEO; for example,
     * 设铃声's value gives SET_RING.
     */
    public SET_TAB getSetTab(int videoBtnType) {
        SET_TAB tab = SET_TAB.SET_VIDEO;
        if (videoBtnType == EnumVideoBtnClickType.设壁纸.getValue()) {
            tab = SET_TAB.SET_WALL_PAPER;
        } else if (videoBtnType == EnumVideoBtnClickType.设铃声.getValue()) {
            tab = SET_TAB.SET_RING;
        } else if (videoBtnType == EnumVideoBtnClickType.设锁屏.getValue()) {
            tab = SET_TAB.SET_LOCK_SCREEN;
        } else if (videoBtnType == EnumVideoBtnClickType.设微信来电.getValue()) {
            tab = SET_TAB.SET_WE_CHAT;
        } else if (videoBtnType == EnumVideoBtnClickType.设充电视频.getValue()) {
            tab = SET_TAB.SET_CHARGE_VIDEO;
        }
        return tab;
    }

    @Override
    public void onStart() {
    }

    /**
     * 发布视频，获取上传任务
     */
    public void requestUploadAuth(String videoTitle, final String fileName12) {
        // The file name is normalised before video upload credentials are requested. An empty name
        // becomes the app_name string plus ".mp4", a name without a dot gets ".mp4" appended, and
        // any name with a dot is kept. Exceptions thrown while the request is being built are
        // logged here rather than propagated.
        try {
            String fileName = fileName12;
            if (TextUtils.isEmpty(fileName12)) {
                fileName = GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.app_name) + ".mp4";
            } else if (!fileName.contains(".")) {
                fileName = fileName + ".mp4";
            }
            // A blank title, as judged by StringUtils.isBlank, is replaced with a random UUID
            // string so the request carries a non-blank title.
            videoTitle = StringUtils.isBlank(videoTitle) ? StringUtils.randomUuid() : videoTitle;
            // Network work runs on the io scheduler and results arrive on the main thread, so the
            // view callbacks below run there.
            mModel.requestUploadAuth(new VodUploadInfoReq(videoTitle, fileName))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultErrorSubscriber<VodUploadInfoResp>(errorHandler) {
                        @Override
                        public void onNext(VodUploadInfoResp vodUploadInfoResp) {
                            // super.onNext runs before the null checks, so the base subscriber
                            // sees every response.
                            super.onNext(vodUploadInfoResp);
                            if (mRootView == null) {
                                return;
                            }
                            // A null response, or one whose isFlag() is false, counts as a
                            // failure: the message is toasted, a warning is logged and
                            // onUploadFailed2 is called.
                            if (vodUploadInfoResp == null || !vodUploadInfoResp.isFlag()) {
                                ToastHelper.getInstance().showTextToastSilently(vodUploadInfoResp.getMsg());
                                LogUtils.logWarn("devlog", TAG + " -> 发布失败");
                                mRootView.onUploadFailed2();
                                return;
                            }
                            // Only the data payload of a successful response reaches the view.
                            mRootView.showVideoUploadAuth(vodUploadInfoResp.getData());
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Errors from the stream show a fixed failure toast, and
                            // onUploadFailed2 is reported only if a view is attached.
                            super.onError(t);
                            ToastHelper.getInstance().showTextToastSilently("发布失败");
                            LogUtils.logWarn("devlog", TAG + " -> 发布失败:" + t.getMessage());
                            if (mRootView != null) {
                                mRootView.onUploadFailed2();
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.logException("devlog", TAG + " -> getUploadAuth ", e);
        }
    }

    /**
     * 获取图片上传凭证
     */
    public void requestUploadImageAuth() {
        // Same flow as requestUploadAuth, but it sends a plain BaseReq and passes the data to
        // showImageUploadAuth. Failures also go to onUploadFailed2, so that callback alone does
        // not tell the view which upload step failed.
        try {
            mModel.requestUploadImageAuth(new BaseReq())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultErrorSubscriber<VodUploadInfoResp>(errorHandler) {
                        @Override
                        public void onNext(VodUploadInfoResp vodUploadInfoResp) {
                            super.onNext(vodUploadInfoResp);
                            if (mRootView == null) {
                                return;
                            }
                            if (vodUploadInfoResp == null || !vodUploadInfoResp.isFlag()) {
                                ToastHelper.getInstance().showTextToastSilently(vodUploadInfoResp.getMsg());
                                LogUtils.logWarn("devlog", TAG + " -> 发布失败");
                                mRootView.onUploadFailed2();
                                return;
                            }
                            mRootView.showImageUploadAuth(vodUploadInfoResp.getData());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastHelper.getInstance().showTextToastSilently("发布失败");
                            LogUtils.logWarn("devlog", TAG + " -> 发布失败:" + t.getMessage());
                            if (mRootView != null) {
                                mRootView.onUploadFailed2();
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.logException("devlog", TAG + " -> getUploadImageAuth ", e);
        }
    }

    /**
     * 上传视频成功后保存信息,
     */
    public void saveCheckVideo(int category, String title, String videoId, String picUrl, int effectType
            , int effectId, String octopusUrl, String effectUrl, String checkCode, int templateId, int fileSize) {
        // Sends all eleven arguments unchanged in a SaveVodUploadInfoReq through saveVideoInfo.
        try {
            mModel.saveVideoInfo(new SaveVodUploadInfoReq(category, title, videoId, picUrl, effectType
                            , effectId, octopusUrl, effectUrl, checkCode, templateId, fileSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultErrorSubscriber<BaseResp>(errorHandler) {
                        @Override
                        public void onNext(BaseResp backData) {
                            super.onNext(backData);
                            // A null response or a missing view ends the call silently: neither
                            // onSaveSuccess nor onSaveError fires, and nothing is logged.
                            if (backData == null || mRootView == null) {
                                return;
                            }
                            if (backData.isFlag()) {
                                mRootView.onSaveSuccess();
                            } else {
                                String msg = backData.getMsg();
                                // A null or empty server message falls back to the fixed failure
                                // text, so onSaveError never receives an empty string.
                                msg = TextUtils.isEmpty(msg) ? "发布失败" : msg;
                                mRootView.onSaveError(msg);
                            }
                            // Logged only when a response arrived and a view was attached, after
                            // the view callback has run.
                            LogUtils.logWarn("devlog", TAG + " -> 发布结果： " + backData.isFlag());
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Here the view is notified before super.onError, which is the reverse
                            // of the order used in the upload callbacks.
                            if (mRootView != null)
                                mRootView.onSaveError("发布失败");
                            LogUtils.logWarn("devlog", TAG + " -> 发布失败:" + t.getMessage());
                            super.onError(t);
                        }
                    });
        } catch (Exception e) {
            LogUtils.logException("devlog", TAG + " -> saveCheckVideo ", e);
        }
    }


    /**
     * 上传视频成功后保存信息,
     */
    public void saveTemplateCheckVideo(int category, String title, String videoId, String picUrl, int effectType
            , int effectId, String octopusUrl, String effectUrl, String checkCode, int templateId, int fileSize) {
        // Identical to saveCheckVideo except that it calls saveTemplateVideoInfo and may override
        // category first.
        try {
            // 使用模板时按模板作品类型提交
            if (templateId > 0){
                // Example: templateId 0 or a negative value keeps the caller's category, while
                // templateId 5 replaces it with the value of 创作_模板.
                category = EnumProductionType.创作_模板.getValue();
            }
            mModel.saveTemplateVideoInfo(new SaveVodUploadInfoReq(category, title, videoId, picUrl, effectType
                            , effectId, octopusUrl, effectUrl, checkCode, templateId, fileSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultErrorSubscriber<BaseResp>(errorHandler) {
                        @Override
                        public void onNext(BaseResp backData) {
                            super.onNext(backData);
                            if (backData == null || mRootView == null) {
                                return;
                            }
                            if (backData.isFlag()) {
                                mRootView.onSaveSuccess();
                            } else {
                                String msg = backData.getMsg();
                                msg = TextUtils.isEmpty(msg) ? "发布失败" : msg;
                                mRootView.onSaveError(msg);
                            }
                            LogUtils.logWarn("devlog", TAG + " -> 发布结果： " + backData.isFlag());
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (mRootView != null)
                                mRootView.onSaveError("发布失败");
                            LogUtils.logWarn("devlog", TAG + " -> 发布失败:" + t.getMessage());
                            super.onError(t);
                        }
                    });
        } catch (Exception e) {
            // The log tag reuses "saveCheckVideo", so failures from both save methods produce the
            // same log prefix.
            LogUtils.logException("devlog", TAG + " -> saveCheckVideo ", e);
        }
    }

    /**
     * Returns without action when the activity is null or finishing; otherwise posts
     * showSetSuccessDialog to the UI thread, so it can be called from a background thread.
     */
    public void showSetSuccessOnUi(Activity activity, int searchBtnType, DialogCallback onResume) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> showSetSuccessDialog(searchBtnType, activity, onResume));
    }

    /**
     * Only the 视频失效 type shows a SetMoreDialog, with set_success_ov when result is 0 and
     * set_success_huawei for any other result; every other type goes through showSetSuccessOnUi.
     * The 视频失效 branch shows its dialog on the calling thread, so it must be called from the main
     * thread.
     */
    public void showSetResult(Activity context, Video video, int type, int result, DialogCallback onDismiss) {
        if (context != null && !context.isFinishing()) {
            if (type == EnumVideoBtnClickType.视频失效.getValue()) {
                String data;
                if (result == 0) {
                    data = GlobalApp.getAppContext().getString(R.string.set_success_ov);
                } else {
                    data = GlobalApp.getAppContext().getString(R.string.set_success_huawei);
                }
                SetMoreDialog dialog = new SetMoreDialog(context, type, type, data, onDismiss);
                dialog.show();
            } else {
                showSetSuccessOnUi(context, type, onDismiss);
            }

        }
    }

    /**
     * Passes result 0, so a 视频失效 type always gets the set_success_ov text.
     */
    public void showSetResultDefault(Activity context, Video video, int type, DialogCallback onDismiss) {
        showSetResult(context, video, type, 0, onDismiss);
    }
}
