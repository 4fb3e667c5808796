package com.android.dmbz.xiu.app.play;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import accessibility.actions.AccessibilityController;
import accessibility.actions.PermissionJumpUtil;
import app.ads.AdConfigManager;
import butterknife.BindView;
import callback.ActionCallback;
import callback.DialogCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumOpenVipType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MarketPraiseDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import config.AppConfig2;
import app.core2.GuideConfig;
import app.immersion.ImmersionPlayView;
import debug.DebugLogger;
import wallpaper.download.WeakCallbackProxy;
import event.AdShowEvent2;
import event.ClearDrawAdEvent;
import event.CollectionEvent;
import event.LastSetErrorEvent;
import event.MuteEvent;
import event.OpenVipEvent;
import event.OpenVipFailEvent;
import event.PublishVideoEvent;
import event.ResumePlayEvent;
import event.RewardAdEvent;
import event.SetSuccessEvent;
import event.WakeVideoEvent;
import event.WallPaperEvent;
import event.WatchAdEvent;
import java.lang.ref.WeakReference;
import java.util.List;
import app.core.VipOrderFlow;
import org.simple.eventbus.Subscriber;
import permission.ContactsPermission;
import permission.PermissionEntity;
import result.ResultCallback;
import storage.SpUtils;
import unlock.RewardAdUnlocker;
import unlock.UnlockStrategy;
import app.util.ActivityUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.vip.VipFunctionConfig;

@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements ImmersionPlayView
        , ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener
        , ResultCallback<Integer, Integer>, OnDialogActionListener, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener
        , VideoSettingDialog.VideoSetListener {

    public static final String TAG;

    private Video currentVideo;
    private int tabType;
    private boolean wallpaperSetting;
    private boolean isCurrentPage;
    private int playState;
    private int clickType;
    private boolean fullScreen;
    private boolean isAdPending;
    /**
     * Cleared by OpenVipEvent, by every accepted WatchAdEvent and by OpenVipFailEvent.
     */
    private boolean isVipOrderPending;
    private UnlockStrategy adController;
    private int pcolumnsId;
    private int secondColumnsId;
    private int hotColumnsId;
    private int currentPage;
    private int lastPosition;
    /**
     * Time in milliseconds of the last WatchAdEvent that passed the debounce.
     */
    long lastProgressTime;


    private GuideHandler mainHandler = new GuideHandler(this);
    private PlayHandler playHandler = new PlayHandler(this);
    private PermissionGuideTipDialog permissionGuideDialog;
    private LoadingDialog loadingDialog;
    private LoadingDialog progressDialog;
    private SaveVideoDialog tipDialog;
    private String aacPath;
    private int currentIndex2;
    private boolean hasPublished;
    private boolean adWatched;
    private boolean firstTab;
    private int currentIndex;
    private TXVodPlayer vodPlayer;
    private SimpleDraweeView coverView;
    private TXCloudVideoView videoView;
    private ImageView iconView;
    private TextView tipView;
    private ConstraintLayout containerLayout;
    private ConstraintLayout contentLayout;
    private VideoSettingDialog videoSettingDialog;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;
    @BindView(R.id.ll_loading)
    FrameLayout mLayoutLoading;

    /**
     * Message 2 hides the scroll guide, message 4 shows the loading overlay.
     */
    private static class GuideHandler extends Handler {
        private final WeakReference<ImmersionPlayFragment> fragmentRef;

        public GuideHandler(ImmersionPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ImmersionPlayFragment fragment = fragmentRef.get();
            // The handler holds the fragment weakly, and messages that arrive after the fragment
            // is collected or its activity is finishing are dropped.
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            LogUtils.logLocated("neil", TAG + " -> GuideHandler -> msg -> " + msg.what);
            DebugLogger.log(TAG + " -> GuideHandler -> msg -> " + msg.what);

            switch (msg.what) {
                case 2:
                    // 隐藏滑动提示
                    if (fragment.mLayoutGuide != null && fragment.mLayoutGuide.getVisibility() != FrameLayout.GONE) {
                        fragment.mLayoutGuide.setVisibility(FrameLayout.GONE);
                        // Persists the dismissal under key_scroll_guide, so it happens once per
                        // hide.
                        PrefsStore.getInstance().putBoolean("key_scroll_guide", false);
                    }
                    break;
                case 4: {
                    // The loading overlay is not shown over a playing ad, and is not shown again
                    // if it is already visible.
                    if (fragment.mLayoutLoading != null && fragment.mLayoutLoading.getVisibility() != FrameLayout.VISIBLE && !isPlayingAd(fragment)) {
                        fragment.mLayoutLoading.setVisibility(FrameLayout.VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    // 处理权限页跳转及设置后的延迟消息
    private class PlayHandler extends Handler implements PermissionJumpUtil.JumpCallback {
        private final WeakReference<ImmersionPlayFragment> fragmentRef;

        public PlayHandler(ImmersionPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPermissionPage(int callback) {
            // The callback code doubles as the message what, so this cancels the pending message
            // of the same code.
            getPlayHandler(ImmersionPlayFragment.this).removeMessages(callback);
        }

        @Override
        public void onFallback(int callback) {
            // Retries the same message code after 200 ms when the permission page could not be
            // opened.
            getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(callback, 200);
        }

        /**
         * Messages: 1 polls the permission page; 2 and 4 open the contacts permission pages; 5
         * flushes a pending set; 6 shows the success toast; 7 pauses; 8 shows the market praise
         * dialog; 9 shows the DIY guide; 10 refreshes download state.
         */
        @Override
        public void handleMessage(Message msg) {
            ImmersionPlayFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            LogUtils.logLocated("neil", TAG + " -> JumpHandler -> msg -> " + msg.what);
            DebugLogger.log(TAG + " -> JumpHandler -> msg -> " + msg.what);
            super.handleMessage(msg);
            // An exception in case 1 before the re-post ends the polling loop. Catching it here
            // keeps a failing step from crashing the main looper.
            try {
                switch (msg.what) {
                    case 1:
                        // Polling loop for message 1. While the app-details settings page is on
                        // top, the guide intent is launched at most once (isChecked guards it),
                        // and polling continues every 200 ms. On the second permission page the
                        // guide is launched once and polling stops. Any other page keeps polling.
                        if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(), "com.android.settings.applications.InstalledAppDetails")) {
                            PermissionEntity entity = AccessibilityController.getInstance().getNodeN();
                            if (entity != null && !entity.isChecked()) {
                                fragment.startActivityForResult(entity.getGuideIntent(), 998);
                                entity.setChecked(true);
                            }
                            getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(1, 200);

                        } else if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(), "com.coloros.safecenter.permission.PermissionAppAllPermissionActivity")) {
                            PermissionEntity entity = AccessibilityController.getInstance().getNodeO();
                            if (entity != null && !entity.isChecked()) {
                                fragment.startActivityForResult(entity.getGuideIntent(), 998);
                                entity.setChecked(true);
                            }
                            getPlayHandler(ImmersionPlayFragment.this).removeMessages(1);
                        } else {
                            getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(1, 200);
                        }
                        break;

                    case 6:
                        ToastHelper.getInstance().showResToastSilently(R.string.photo_video_set_success);
                        break;

                    case 2:
                        LogUtils.logLocated("neil", "MSG_CONTACTS");
                        PermissionJumpUtil.jumpToPermissionPageDefault(getActivity(), 2, this);
                        break;

                    case 4:
                        LogUtils.logLocated("neil", "MSG_CONTACTS_WRITE");
                        PermissionJumpUtil.jumpToPermissionPage(getActivity(), 4, ContactsPermission.getContactsDescRes(), this);
                        break;
                    case 5:
                        flushPendingSet(ImmersionPlayFragment.this);
                        break;
                    case 7:
                        pausePlayback();
                        break;
                    case 8: {
                        MarketPraiseDialog dialog = new MarketPraiseDialog(ImmersionPlayFragment.this);
                        dialog.show();
                        // Clearing this key makes the market praise dialog show only once; the
                        // check in the wallpaper dismiss callback reads it with a default of true.
                        PrefsStore.getInstance().putBoolean("key_show_market_guide", false);
                        break;
                    }
                    case 9:
                        showDiyGuideFromStatic(ImmersionPlayFragment.this);
                        break;
                    case 10:
                        refreshDownloadState(ImmersionPlayFragment.this);
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    //======================= EventBus 事件 =======================

    @Subscriber
    public void onEventMainThread(WallPaperEvent event) {
        LogUtils.logLocated("neil", TAG + " -> onEventMainThread -> WallPaperEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WallPaperEvent");
        // Only a wallpaper set started from this fragment is handled, and only when auto-set is
        // off. wallpaperSetting is cleared afterwards, so a repeated event is ignored.
        if (mPresenter != null && wallpaperSetting && !SpUtils.getBoolean("wallpaper_is_set_auto", false)) {
            mPresenter.showSetResultDefault(getActivity(), currentVideo, EnumVideoBtnClickType.设壁纸.getValue(), new DialogCallback() {
                @Override
                public void onResult(Boolean success) {
                }

                @Override
                public void onStateChanged(int state) {
                }

                @Override
                public void dismiss() {
                    // After the result dialog closes, exactly one follow-up is chosen. For an HD
                    // video and a non-VIP user, voice is set. Otherwise, if the comment guide was
                    // shown and the market guide has not been, message 8 is sent after 2 s.
                    // Failing both, the download state is refreshed after 1.5 s.
                    if (getVideo(ImmersionPlayFragment.this) != null && getVideo(ImmersionPlayFragment.this).isHasHdRes() && !DeviceInfo.isVip()) {
                        setVoiceFromStatic(ImmersionPlayFragment.this, true);
                    } else if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) && !DeviceInfo.isVip()) {
                        getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(8, 2000);
                    } else {
                        getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(10, 1500);
                    }
                }
            });
            GuideConfig.getInstance().setShownOnHome(false);
            onWallpaperSetSuccess();
            wallpaperSetting = false;
        }
    }

    @Subscriber
    public void onEventMainThread(ResumePlayEvent event) {
        // Resumes only when this page is current and the ad has been watched.
        if (isCurrentPage && adWatched) {
            resumePlay();
            hideLoadingIcon();
        }
    }

    @Subscriber
    public void onEventMainThread(ClearDrawAdEvent event) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> ClearDrawAdEvent");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(MuteEvent event) {
        DebugLogger.log(TAG + " -> onEventMainThread -> MuteEvent -> IsFirstTab -> " + firstTab);
        if (firstTab) {
            if (event != null && event.isMute()) {
                // 禁音
                pausePlayback();
                // Muting pauses at once and refreshes the video 1 s later; unmuting resumes and
                // checks the scroll guide 2 s later.
                ThreadUtils.postDelayed(() -> onRefreshVideo(), 1000);
            } else {
                // 取消静音
                if (videoView != null) {
                    videoView.onResume();
                }
                if (vodPlayer != null) {
                    vodPlayer.resume();
                }
                ThreadUtils.postDelayed(() -> showScrollGuideIfNeeded(), 2000);
            }
        }
    }

    @Subscriber
    public void onEventMainThread(CollectionEvent e) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> CollectionEvent");
            // The collection tab is skipped. A missing event or video is ignored as well.
            if (tabType == EnumTabType.收藏.getValue() || e == null || e.getVideo() == null) {
                return;
            }
            // -1 is the not-found result, so only a video present in the list is updated, and only
            // when its collect state actually differs.
            int videoIdx = findVideoIndex(e.getVideo().getId(), -1);
            if (videoIdx >= 0) {
                Video video = getVideoAt(videoIdx);
                if (video != null && video.getIsCollect() != e.getCollectState()) {
                    video.setIsCollect(e.getCollectState());
                    currentVideo.setIsCollect(e.getCollectState());
                    updateVideoAt(true, videoIdx, video);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(final OpenVipEvent openVipEvent) {
        LogUtils.logLocated("neil", TAG + " -> OpenVipEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> " + openVipEvent.toString());
        // These two types are handled first, whether or not a VIP order is pending.
        if (openVipEvent.getType() == EnumOpenVipType.七日失效.getValue()) {
            showProbationDialog();
        } else if (openVipEvent.getType() == EnumOpenVipType.去广告.getValue()) {
            openVip();
        } else if (isVipOrderPending) {
            if (openVipEvent.isSuccess()) {
                ToastHelper.getInstance().showTextToast("开通会员成功");
                if (currentVideo != null && currentVideo.isAdvertis()) {
                    playNextVideo();
                } else {
                    clearAd();
                }
            }
            isVipOrderPending = false;
        } else if ((openVipEvent.getOrderFrom() != EnumOrderFrom.设微信QQ皮肤.getValue() && clickType != EnumVideoBtnClickType.设文字锁屏.getValue())) {
            if (openVipEvent.isSuccess()) {
                clearAd();
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
            } else if (AdConfigManager.getInstance().isAdShowEnabled()) {
                // VIP-exclusive videos are decided before the order-source check and the ad
                // unlock. The return means such a video is never unlocked by watching an ad.
                if (currentVideo != null && currentVideo.isVipExclusive()) {
                    if (openVipEvent.isVip()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能",
                                null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSure() {
                                // 立即开通
                                LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                new VipOrderFlow(getActivity()).startVipOrder(openVipEvent.getOrderFrom());
                            }
                        }).show();
                    }
                    return;
                }
                if (VipFunctionConfig.getInstance().isOrderFromEnabled(openVipEvent.getOrderFrom())) {
                    if (openVipEvent.isVip()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {

                    // 显示会员功能提示弹框
                    new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能",
                            null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            // 立即开通
                            LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                            new VipOrderFlow(getActivity()).startVipOrder(openVipEvent.getOrderFrom());
                        }
                    }).show();
                    }
                } else if (adController != null && adController.isStateUnchanged() && adController.isAdEnabled()) {
                    // 其他功能要观看广告解锁
                    if (adController.getRequest() != null && adController.getRequest().getStatus() == 1) {
                        adController.getRequest().setStatus(0);
                    } else if (adController.getRequest() != null && adController.getRequest().getStatus() == 2) {
                        adController.getRequest().setStatus(0);
                        adController.setEnabled(false);
                        onAdClose();
                    } else {
                        // Records the VIP flag at the time the unlock starts, for use after the
                        // reward ad.
                        isAdPending = openVipEvent.isVip();
                        adController.setNextHandler(new RewardAdUnlocker());
                        adController.preUnlock();
                    }

                } else {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                }
            }
        }
    }

    /**
     * 观看广告回调
     */
    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("neil", TAG + " -> WatchAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WatchAdEvent");

        // Debounce: a WatchAdEvent arriving within 200 ms of the last accepted one is dropped. An
        // ignored event does not refresh lastProgressTime, so a steady stream every 150 ms is
        // accepted about every other time, not suppressed forever.
        if (System.currentTimeMillis() - lastProgressTime < 200) {
            return;
        }

        if (adController != null) {
            // Request status 1 is only reset to 0 here. Status 2 also disables the controller and
            // closes the ad flow; neither case goes on to unlock.
            if (adController.getRequest() != null && adController.getRequest().getStatus() == 1) {
                adController.getRequest().setStatus(0);
            } else if (adController.getRequest() != null && adController.getRequest().getStatus() == 2) {
                adController.getRequest().setStatus(0);
                adController.setEnabled(false);
                onAdClose();
            } else if (!isVipOrderPending && adController.isStateUnchanged() && (event == null || event.isSuccess())
                    && event != null && event.getOrderFrom() != EnumOrderFrom.设微信QQ皮肤.getValue()
                    && clickType != EnumVideoBtnClickType.设文字锁屏.getValue()) {
                // A VIP-exclusive video or an order source switched on in VipFunctionConfig takes
                // the membership path: VIP users proceed, others get the purchase dialog. The
                // return keeps the ad-unlock path below from running as well.
                if ((currentVideo != null && currentVideo.isVipExclusive()) || VipFunctionConfig.getInstance().isOrderFromEnabled(event.getOrderFrom())) {

                    // 显示开通会员提示弹窗，点击立即开通去开通会员
                    if (event.isVip()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能",
                                null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSure() {
                                // 立即开通
                                LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                            }
                        }).show();
                    }
                    return;
                }
                if (AdConfigManager.getInstance().isAdShowEnabled()) {
                    if (adController.isAdEnabled()) {
                        isAdPending = event.isVip();
                        adController.setHandler(new RewardAdUnlocker());
                        adController.preUnlock();
                    } else {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    }
                } else if (!event.isCanceled()) {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                }
            }
        }
        // Runs for every event that passes the debounce, even with no adController, so a pending
        // VIP order never outlives one accepted WatchAdEvent.
        isVipOrderPending = false;
        lastProgressTime = System.currentTimeMillis();
    }

    /**
     * 购买VIP失败事件，主要处理提示，并保存未设置状态的日志
     */
    @Subscriber
    public void onEventMainThread(OpenVipFailEvent e) {
        DebugLogger.log(TAG + " -> onEventMainThread -> OpenVipFailEvent");
        isVipOrderPending = false;
        if (mPresenter != null && isCurrentPage) {
            //保存设置记录日志
            saveSetLog(GlobalApp.getAppContext().getString(R.string.open_vip_failed), LogEnums.SET_STATE.UN_SETTING.ordinal(), mPresenter.toSetTab(clickType));
        }
    }

    @Subscriber
    public void onEventMainThread(RewardAdEvent event) {
        LogUtils.logLocated("neil", TAG + " -> RewardAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> RewardAdEvent");
    }

    @Subscriber
    public void onEventMainThread(WakeVideoEvent event) {
        LogUtils.logLocated("neil", TAG + " -> onEventMainThread -> WakeVideoEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WakeVideoEvent");
        if (event == null || mPresenter == null) {
            return;
        }
        // The list is read before the presenter inserts into it, and it is applied 800 ms after
        // the adapter reload. Nothing happens when the insert reports no change.
        List<Video> videos = GuideConfig.getInstance().getVideos();
        if (mPresenter.insertNotifiedVideos(currentIndex2, firstTab)) {
            reloadAdapter();
            ThreadUtils.postDelayed(() -> setVideoFromList(videos), 800);
        }
    }

    @Subscriber
    public void onEventMainThread(LastSetErrorEvent e) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> LastSetErrorEvent");
            if (e == null || !firstTab) {
                // 非首页直接返回
                return;
            }

            if (mPresenter == null) {
                return;
            }
            // The video is inserted and played only when the call-show permission is not needed
            // and the insert succeeds. The click type falls back to call-show when none was saved.
            if (!mPresenter.needPermissionFor(EnumVideoBtnClickType.设来电秀.getValue()) && mPresenter.addVideoAt(currentIndex2, e.getVideo())) {
                reloadAdapter();
                currentVideo = e.getVideo();
                clickType = PrefsStore.getInstance().getIntOrDefault("sp_click_type", EnumVideoBtnClickType.设来电秀.getValue());
                onVideoBtnClick(currentVideo, false, false);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(AdShowEvent2 e) {
        // Only the first tab reacts. Unmuting resumes playback only when this page is current.
        if (e != null && firstTab) {
            LogUtils.logLocated("neil", TAG + " -> onVideoMuteEvent -> mute: " + e.isMute());
            if (e.isMute()) {
                pausePlayback();
            } else {
                if (isCurrentPage) {
                    resumePlay();
                }
            }
        }
    }

    @Subscriber
    public void onEventMainThread(PublishVideoEvent e) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> LastSetErrorEvent");
            // Handles only this fragment's own publish events on the original-content tab.
            if (tabType != EnumTabType.秀友原创.getValue() || e == null || !TextUtils.equals(e.getFrom(), ImmersionPlayFragment.class.getSimpleName()) || e.getVideo() == null) {
                return;
            }
            // Only the first publish event is taken per fragment instance; later ones are ignored.
            if (hasPublished) {
                return;
            }

            if (e.getVideo().getSource() == EnumTabType.影集模板.getValue()) {
                ToastHelper.getInstance().showTextToastSilently("发布成功，点击下方【创作】查看更多模版");
            }
            LogUtils.logLocated("PUBLISH", "onPublishRecommendEvent -> source: " + tabType);
            hasPublished = true;
            currentIndex2 = 0;
            currentVideo = e.getVideo();
            currentVideo.setTagName("发布的视频");
            // The three stream URLs are blanked before the entry is stored at index 0; aacPath
            // keeps the AAC URL read afterwards.
            currentVideo.setVideoOverlayUrl("");
            currentVideo.setVideoUrl("");
            currentVideo.setM3u8Url("");
            aacPath = currentVideo.getAacUrl();
            updateVideoAt(false, currentIndex2, currentVideo);
            reloadAdapter();
            AppConfig2.getInstance().setNotifyEnabled(false);
            ThreadUtils.postDelayed(() -> clearPendingAutoPlay(), 1000);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(SetSuccessEvent e) {
        LogUtils.logLocated("neil", TAG + " -> onEventMainThread -> SetSuccessEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> SetSuccessEvent");
        // Click types of zero or below, or a missing current video, end the handling here.
        if (e == null || e.getClickType() <= 0 || currentVideo == null) {
            return;
        }
        // The call-show click type is routed to setWallpaperClick, and every other type to
        // setVideoClick.
        if (e.getClickType() == EnumVideoBtnClickType.设来电秀.getValue()) {
            setWallpaperClick(currentVideo, tabType, false, false);
        } else {
            setVideoClick(currentVideo, false, false, false, 0);
        }
    }
}
