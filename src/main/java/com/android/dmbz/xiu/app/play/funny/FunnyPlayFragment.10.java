package com.android.dmbz.xiu.app.play.funny;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import listener.ActionCallback;
import listener.PanoramaListener;
import listener.PermissionCallback;
import listener.PhoneDialogListener;
import listener.PlayCallback;

import butterknife.BindView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MarketPraiseDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import data.model.FunnyVideoView;
import java.lang.ref.WeakReference;
import java.util.List;

import event.LastSetErrorEvent;
import event.OpenVipFailEvent;
import event.OrderResultEvent;
import event.RewardAdEvent;
import event.SetSuccessEvent;
import event.WakeVideoEvent;

import org.simple.eventbus.Subscriber;

import callback.ResultCallback;

import wallpaper.download.WeakCallbackProxy;
import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.PrefsStore;
import app.util.ActivityUtils;
import app.core2.GuideConfig;
import accessibility.actions.AccessibilityController;
import accessibility.actions.PermissionJumpUtil;
import permission.PermissionEntity;
import permission.ContactsPermission;
import bus.EventBusHelper;
import toast.ToastUtils;
import debug.DebugLogger;

/**
 * 视频预览页
 */
public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter> implements FunnyVideoView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {

    public static final String TAG;

    private int pageIndex;
    private boolean isFirstTab;
    private TXVodPlayer vodPlayer;
    private FunnyPlayerAdapter playerAdapter;
    // handle message
    private FunnyPlayHandler mainHandler = new FunnyPlayHandler(this);
    private DelayHandler delayHandler = new DelayHandler(this);
    private LoadingDialog loadingDialog;
    private LoadingDialog waitingDialog;
    private SimpleDraweeView coverView;
    private ConstraintLayout rootLayout;
    // video
    private int currentPosition;
    private Video currentVideo;
    private List<Video> videoList;
    private boolean hasError;
    private int retryCount;
    private int clickType;
    private boolean isLoaded;
    private boolean needsRefresh;
    // ad
    private boolean isAdPending;
    // permission
    private PermissionGuideTipDialog permissionGuideDialog;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;

    @BindView(R.id.ll_loading)
    FrameLayout mLayoutLoading;

    /**
     * 视频打开VIP失败
     */
    @Subscriber
    public void onEventMainThread(OpenVipFailEvent event) {
        DebugLogger.log(TAG + " -> onEventMainThread -> OpenVipFailEvent");
        // A failed VIP opening clears the pending ad flag. The result is logged as not set, under
        // the tab derived from clickType.
        isAdPending = false;
        if (null != mPresenter) {
            logSetResult(GlobalApp.getAppContext().getString(R.string.open_vip_failed),
                    LogEnums.SET_STATE.UN_SETTING.ordinal(), mPresenter.convertSetTab(clickType));
        }
    }

    /**
     * 激励广告播放回调
     */
    @Subscriber
    public void onEventMainThread(RewardAdEvent event) {
        LogUtils.logLocated("kai", TAG + " -> RewardAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> RewardAdEvent");
    }

    /**
     * 唤醒视频
     */
    @Subscriber
    public void onEventMainThread(WakeVideoEvent event) {
        LogUtils.logLocated("kai", TAG + " -> onEventMainThread -> WakeVideoEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WakeVideoEvent");
        if (null == event || null == mPresenter) {
            return;
        }
        // The guide video list is read before the adapter reload. The 800 ms delay lets the reload
        // run before the first video is set.
        List<Video> videos = GuideConfig.getInstance().getVideos();
        if (mPresenter.showVideoByNotifyMsg(currentPosition, isFirstTab)) {
            reloadAdapter();
            ThreadUtils.postDelayed(() -> {
                setFirstVideo(videos);
            }, 800L);
        }
    }

    /**
     * 回调上次设置失败依赖视频
     */
    @Subscriber
    public void onEventMainThread(LastSetErrorEvent event) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> LastSetErrorEvent");
            // Only the first tab handles a failed previous setting. Nothing is re-added while the
            // call-show permission is still missing.
            if (null == event || !isFirstTab) {
                return;
            }
            if (null != mPresenter) {
                FunnyPlayPresenter presenter = (FunnyPlayPresenter) mPresenter;
                if (presenter.needPermission(EnumVideoBtnClickType.设来电秀.getValue())) {
                    return;
                }
                if (mPresenter.addVideo(currentPosition, event.getVideo())) {
                    reloadAdapter();
                    currentVideo = event.getVideo();
                    // The click type is restored from prefs, defaulting to 设来电秀, before
                    // onSetButtonClick runs.
                    clickType = PrefsStore.getInstance().getIntOrDefault("sp_click_type", EnumVideoBtnClickType.设来电秀.getValue());
                    onSetButtonClick(currentVideo, false, false);
                }
            }
        } catch (Throwable e) {
            // Any failure here is printed and swallowed, so it does not leave the subscriber.
            e.printStackTrace();
        }
    }

    /**
     * 设置成功时，接力设置播放视频
     */
    @Subscriber
    public void onEventMainThread(SetSuccessEvent event) {
        LogUtils.logLocated("kai", TAG + " -> onEventMainThread -> SetSuccessEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> SetSuccessEvent");
        // A type of zero or below is ignored. A 设来电秀 type continues with onSetWallpaperClick and
        // any other positive type with onSetVideoClick. Both need currentVideo.
        if (null == event || event.getType() <= 0) {
            return;
        }
        if (currentVideo != null) {
            if (event.getType() == EnumVideoBtnClickType.设来电秀.getValue()) {
                onSetWallpaperClick(currentVideo, false, false);
            } else {
                onSetVideoClick(currentVideo, false, false, false, 0);
            }
        }
    }

    @Subscriber
    public void onEventMainThread(OrderResultEvent event) {
        if (null != event) {
            // The result is always logged under SET_VRBT, whatever clickType holds. The success
            // dialog still uses clickType.
            LogEnums.SET_STATE state = event.isSuccess() ? LogEnums.SET_STATE.SETTING_SUCCESS : LogEnums.SET_STATE.SETTING_FAILED;
            logSetResult(null, state.ordinal(), LogEnums.SET_TAB.SET_VRBT);
            if (event.isSuccess()) {
                if (null != mPresenter) {
                    mPresenter.showSuccessDialog(getActivity(), clickType, null);
                }
            } else {
                ToastUtils.show(event.getMessage());
            }
        }
    }

    /**
     * Static so that a queued message does not keep the fragment alive; the fragment is reached
     * only through the weak reference. Its "what" codes (2 hides the guide, 4 shows loading) are
     * separate from DelayHandler's, where 2 and 4 mean permission jumps.
     */
    private static class FunnyPlayHandler extends Handler {

        private final WeakReference<FunnyPlayFragment> fragmentRef;

        public FunnyPlayHandler(FunnyPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FunnyPlayFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is collected or while its activity is
            // finishing are dropped, since every case touches views.
            if (null == fragment || null == fragment.getActivity() ||
                    fragment.getActivity().isFinishing()) {
                return;
            }
            LogUtils.logLocated("kai", TAG + " -> GuideHandler -> msg -> " + msg.what);
            DebugLogger.log(TAG + " -> GuideHandler -> msg -> " + msg.what);
            switch (msg.what) {
                case 2:
                    // 隐藏引导层
                    if (null != fragment.mLayoutGuide && fragment.mLayoutGuide.getVisibility() != View.GONE) {
                        fragment.mLayoutGuide.setVisibility(View.GONE);
                        // The flag is written only when the guide was actually visible, so a
                        // repeated 2 message does not rewrite it.
                        PrefsStore.getInstance().putBoolean("key_preview_guide", false);
                    }
                    break;
                case 4:
                    // 显示loading
                    if (null != fragment.mLayoutLoading && fragment.mLayoutLoading.getVisibility() != View.VISIBLE &&
                            !FunnyPlayFragment.isLoadingBlocked(fragment)) {
                        fragment.mLayoutLoading.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    }

    /**
     * Runs the delayed UI and permission-settings steps, keyed by "what". As an inner class it
     * also reaches the fragment through FunnyPlayFragment.this. The weak reference is used only
     * for the liveness check in handleMessage.
     */
    private class DelayHandler extends Handler implements PermissionJumpUtil.PermissionCallback {

        private final WeakReference<FunnyPlayFragment> fragmentRef;

        public DelayHandler(FunnyPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPermissionPage(int msgFrom) {
            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).removeMessages(msgFrom);
        }

        @Override
        public void onFallback(int msgFrom) {
            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(msgFrom, 200L);
        }

        @Override
        public void handleMessage(Message msg) {
            FunnyPlayFragment fragment = fragmentRef.get();
            if (null == fragment || null == fragment.getActivity() ||
                    fragment.getActivity().isFinishing()) {
                return;
            }
            LogUtils.logLocated("kai", TAG + " -> JumpHandler -> msg -> " + msg.what);
            DebugLogger.log(TAG + " -> JumpHandler -> msg -> " + msg.what);
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        // While the app-details settings page is on top, this polls every 200 ms.
                        // Its guide starts at most once, because the entity is marked checked
                        // right after it is started with request code 998.
                        if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(), "com.android.settings.applications.InstalledAppDetails")) {
                            PermissionEntity permissionEntity = AccessibilityController.getInstance().getAppDetailsPermission();
                            if (null != permissionEntity && !permissionEntity.isChecked()) {
                                fragment.startActivityForResult(permissionEntity.getGuideIntent(), 998);
                                permissionEntity.setChecked(true);
                            }
                            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(1, 200L);
                        } else if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(), "com.coloros.safecenter.permission.PermissionAppAllPermissionActivity")) {
                            PermissionEntity permissionEntity = AccessibilityController.getInstance().getColorOsPermission();
                            if (null != permissionEntity && !permissionEntity.isChecked()) {
                                fragment.startActivityForResult(permissionEntity.getGuideIntent(), 998);
                                permissionEntity.setChecked(true);
                            }
                            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).removeMessages(1);
                        } else {
                            // Neither page is on top yet, so polling goes on until message 1 is
                            // removed.
                            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(1, 200L);
                        }
                        break;
                    case 2:
                        LogUtils.logLocated("kai", "MSG_CONTACTS");
                        PermissionJumpUtil.jumpToPermissionPageDefault(getActivity(), 2, this);
                        break;
                    case 4:
                        LogUtils.logLocated("kai", "MSG_CONTACTS_WRITE");
                        PermissionJumpUtil.jumpToPermissionPage(getActivity(), 4, ContactsPermission.getContactsDescRes(), this);
                        break;
                    case 8:
                        // 引导弹窗
                        new MarketPraiseDialog(FunnyPlayFragment.this).show();
                        // Cleared right after the dialog is shown, so the key records that the
                        // praise dialog was shown.
                        PrefsStore.getInstance().putBoolean("key_show_market_guide", false);
                        break;

                    case 5:
                        // 刷新
                        FunnyPlayFragment.refreshPlayback(FunnyPlayFragment.this);
                        break;

                    case 9:
                        // 重试
                        FunnyPlayFragment.retryPlayback(FunnyPlayFragment.this);
                        break;

                    case 3:
                        // 设置成功
                        EventBusHelper.getInstance().post(new SetSuccessEvent());
                        break;
                    case 6:
                        ToastHelper.getInstance().showResToastSilently(R.string.photo_video_set_success);
                        break;
                    case 7:
                        FunnyPlayFragment.this.pausePlayback();
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                // A failure in any step is printed and swallowed, so later messages are still
                // handled.
                e.printStackTrace();
            }
        }
    }

}
