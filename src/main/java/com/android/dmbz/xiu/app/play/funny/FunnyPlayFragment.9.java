package com.android.dmbz.xiu.app.play.funny;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import permission.RomUtils;

import callback.ResultCallback;
import callback.PlayCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.ActionCallback;
import callback.PhoneDialogListener;

import butterknife.BindView;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumOpenVipType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.FunnyPlayerWidget;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.galmevio.client.domain.entity.IRingInfo;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.ui.view.RewardAdDialog1;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.ads.AdConfigManager;

import data.model.FunnyVideoView;
import java.util.ArrayList;
import java.util.List;

import app.core2.GuideConfig;
import event.AdShowEvent;
import event.ClearDrawAdEvent;
import event.GenericEvent;
import event.MuteEvent;
import event.OpenVipEvent;
import event.WallPaperEvent;
import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import app.common.MultiDownloadHandler;

import wallpaper.download.WeakCallbackProxy;
import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;
import app.util.PrefsStore;
import app.util.DeviceInfo;
import unlock.UnlockStrategy;
import unlock.UnlockHandler;
import unlock.UnlockRequest;
import unlock.UnlockHandlerFactory;
import unlock.WeChatSkinVideoAdStrategy;
import unlock.WeChatSkinAdStrategy;
import unlock.OrderUnlockHandler;
import unlock.RewardAdUnlocker;

import app.network.ApiManager;

import app.di.FunnyPlayComponent;

import listener.CallBackListener;
import common.ActivityLauncher;
import common.SpUtils;
import debug.DebugLogger;
import app.log.LogReporter;
import accessibility.actions.AccessibilityController;
import app.vip.VipFunctionConfig;
import app.core.VipOrderFlow;

/**
 * <p>
 * 搞笑tab
 *
 */
public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter> implements FunnyVideoView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback,
        PermissionCallback, PhoneDialogListener, CallBackListener<Integer, Integer>, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {
    public static final String TAG = FunnyPlayFragment.class.getSimpleName();



    private int retryCount;
    private boolean wallpaperPending;

    /**
     * 是否第一个tab
     */
    private boolean isFirstTab;
    private FunnyPlayerAdapter playerAdapter;
    private List<Video> videoList;
    private boolean isAd;
    private ContactInfo contactInfo;
    private List<ContactInfo> contactList;

    private boolean isLoaded;
    private int source;
    private TXVodPlayer vodPlayer;


    private TXCloudVideoView videoView;
    private boolean adPlaying;
    private int lastTab;

    private boolean isAdShown;

    private SimpleDraweeView coverView;

    /**
     * Unlock flow for the last set-skin click. It is replaced on each click and disabled after
     * HandleClick or OnAdClose.
     */
    private UnlockStrategy downloadTask;


    private RewardAdDialog1 rewardAdDialog;
    private ConstraintLayout topLayout;
    private LinearLayout bottomOperationLayout;
    private ConstraintLayout bottomLayout;
    private PermissionGuideTipDialog permissionGuideDialog;
    /**
     * 底部点击的类型
     */
    private int clickType;
    private boolean isTextLockScreen;
    private LoadingDialog loadingDialog;
    private LoadingDialog loadingDialog2;
    private Video currentVideo;
    private String videoUrl;


    /**
     * When true, the next general OpenVipEvent goes to the ad branch. It is cleared there and by
     * every WatchAdEvent that passes the 200 ms check.
     */
    private boolean isAdPending;

    /**
     * Millisecond time of the last handled WatchAdEvent. Events arriving within 200 ms of it are
     * dropped.
     */
    long lastActionTime;

    /**
     * 默认页
     */
    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;

    private int amuseLocation;
    private int pageIndex2;
    private int currentPosition;
    private int selectedIndex;

    private FunnyPlayHandler mainHandler = new FunnyPlayHandler(this);
    private boolean autoPlayEnabled = true;


    /**
     * 设微信皮肤
     *
     * @param data         视频数据源
     * @param openVip      是否开通会员
     * @param autoDownload 是否直接开始
     * @param type         点击类型
     */
    public void clickSetWeChatSkin(Video data, boolean openVip, boolean autoDownload, int type) {
        LogUtils.logLocated("neil", TAG + " -> onSetWeChatSkinClick");
        DebugLogger.log(TAG + "-> onSetWeChatSkinClick");
        //记录点击类型，供后续回调使用
        clickType = type;
        // The click type is kept both in the field, which onCallBack passes to
        // AccessibilityController, and in preferences under sp_click_type.
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        LogUtils.logLocated("neil", TAG + " -> onSetWeChatSkinClick : video : " + data.toString());
        DebugLogger.log(TAG + "-> onSetWeChatSkinClick -> video -> " + data.toString());
        currentVideo = data;
        saveChargeLog(data);
        // The boolean argument is true only for the 设微信皮肤 click type, and the same check below
        // picks the video-ad strategy.
        UnlockRequest request = new UnlockRequest(
                this.getActivity(),
                data,
                EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设微信QQ皮肤.getValue(),
                type == EnumVideoBtnClickType.设微信皮肤.getValue(),
                source,
                this);
        if (type == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            downloadTask = new WeChatSkinVideoAdStrategy(null, request);
        } else {
            downloadTask = new WeChatSkinAdStrategy(null, request);
        }
        // The handler depends on both needWatchAd and openVip. It is set before begin or startFlow
        // so the flow runs with it.
        UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), openVip);
        LogUtils.logLocated("neil", "needWatchAd...." + downloadTask.needWatchAd() + "  openVip...." + openVip);
        downloadTask.setHandler(unlockHandler);
        if (autoDownload) {
            downloadTask.begin();
        } else {
            downloadTask.startFlow();
        }
        if (mPresenter != null) {
            mPresenter.saveSkinLog(data, type);
        }

    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        FunnyPlayComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    public void showLoading() {
        LogUtils.logLocated("neil", TAG + " -> showLoading");
        // The dialog is created once and reused. With no activity, or one that is finishing,
        // nothing is created or shown.
        if (loadingDialog2 == null) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            loadingDialog2 = new LoadingDialog(getActivity());
        }
        loadingDialog2.show();
    }


    @Override
    public void showMessage(@NonNull String message) {
        // Any loading dialog is hidden before the text is shown.
        hideLoadingDialog();
        ActivityLauncher.showText(message);
    }


    @Override
    public void onVideoClick(Video data, boolean needWatchAd) {

    }

    /**
     * 页面切换处理
     *
     * @param view     view
     * @param position 页面位置
     */
    @Override
    public void transformPage(@NonNull View view, float position) {
        // ViewPager2 calls this for every attached page on each scroll step. Only the page resting
        // at offset 0 is handled, so one swipe sets up playback once.
        if (position != 0f) {
            return;
        }
        try {
            String videoName = "";
            String videoCover = "";
            if (currentVideo != null) {
                videoName = currentVideo.getName();
                videoCover = currentVideo.getCover();
            }
            LogUtils.logLocated("neil", TAG + " -> transformPage -> currentPosition: " + currentPosition + ", videoName: " + videoName
                    + ", videoCover: " + videoCover);
            DebugLogger.log(TAG + " -> transformPage -> currentPosition: " + currentPosition + ", videoName: " + videoName + ", videoCover: " + videoCover);
            showPageViews(true);
            coverView = view.findViewById(R.id.iv_cover);
            RelativeLayout relativeLayout = view.findViewById(R.id.fl_player_container);
            topLayout = view.findViewById(R.id.cl_operation);
            bottomOperationLayout = view.findViewById(R.id.ll_bottom_operation);
            bottomLayout = view.findViewById(R.id.cl_ad_download);
            //要播放的View对象
            View playView = relativeLayout.getChildAt(0);
            if (playView instanceof TXCloudVideoView) {
                isAd = false;
                videoView = (TXCloudVideoView) playView;
                FunnyPlayerWidget funnyPlayerWidget = playerAdapter.findWidget(currentPosition);
                if (funnyPlayerWidget != null) {
                    PlayerInfo playerInfo = funnyPlayerWidget.getPlayerInfo();
                    if (playerInfo != null) {
                        vodPlayer = playerInfo.txVodPlayer;
                        // Playback starts only if nothing is buffered and no start is in progress.
                        // Otherwise the preparing flag is cleared and the player is paused or
                        // resumed.
                        if (vodPlayer.getPlayableDuration() <= 0 && !playerInfo.isPreparingPlay) {
                            long delay = 0;
                            // A page outside the first tab, with auto-play on and Android 6 or
                            // lower, waits 1500 ms before starting. Every other case starts at
                            // once.
                            if (!isFirstTab && autoPlayEnabled && RomUtils.isAndroid6OrLower()) {
                                delay = 1500;
                            }
                            videoView.postDelayed(() -> startPlay(playerInfo), delay);
                            LogUtils.logLocated("neil", TAG + " -> startingPlay -> url: " + playerInfo.playURL);
                        } else {
                            playerInfo.isPreparingPlay = false;
                            // On a loaded tab other than the first, page 0 is paused rather than
                            // resumed.
                            if (isLoaded && currentPosition == 0 && !isFirstTab) {
                                pausePlayback();
                            } else {
                                resumePlayer();
                            }
                        }
                    }
                }
                resetLoadingView();
            } else if (currentVideo == null || currentVideo.isAdVideo()) {
                LogUtils.logLocated("neil", TAG + " -> transformPage -> currentPosition: " + currentPosition + ", position: " + position + ", video: "
                        + (currentVideo != null ? currentVideo.getName() : ""));
                isAd = true;
                videoView = null;
                vodPlayer = null;
            }
            if (currentVideo != null && currentVideo.getDetailShowType() == EnumShowType.互动锁屏.getValue()) {
                try {
                    new MultiDownloadHandler(getActivity(), EnumVideoBtnClickType.设锁屏.getValue(), currentVideo.getImgList(), this::onImagesDownloaded).start();
                    //提示引导
                    updateGuideVisibility(mLayoutGuide, 2, "key_preview_guide", true);
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                }
            }
        } catch (Throwable err) {
            LogUtils.logPlain(TAG, "transformPage error: " + err.getMessage());
            err.printStackTrace();
        }
    }


    @Override
    public void onSetVideo(Video data, boolean needWatchAd) {
        onSetVideoClick(data, needWatchAd, !shouldShowVipAd(), true, 0);
    }


    @Override
    public void changeMusicCallBack(IRingInfo mRingResponse, String url, boolean isReplace) {
        LogUtils.logLocated("neil", TAG + " -> changeMusicCallBack");
        DebugLogger.log(TAG + " -> changeMusicCallBack");
        // Without a replacement, or with no current video, playback simply resumes.
        if (isReplace && currentVideo != null) {
            if (source == EnumTabType.本地视频.getValue() || source == EnumTabType.我设置的来电秀.getValue() || source == EnumTabType.我的设置历史.getValue()
                    || source == EnumTabType.锁屏.getValue() || source == EnumTabType.壁纸.getValue() || source == EnumTabType.创作.getValue()
                    || source == EnumTabType.换配乐.getValue()) {
                // For these sources the current video is edited in place. All three URLs point to
                // the new track, and the name changes only for 换配乐.
                if (source == EnumTabType.换配乐.getValue()) {
                    currentVideo.setName(mRingResponse.getRingName());
                }
                currentVideo.setM3u8Url(url);
                currentVideo.setVideoUrl(url);
                currentVideo.setVideoOverlayUrl(url);
                currentVideo.setChangeMusic(true);
                refreshVideo(false, currentPosition, currentVideo);
                reloadAdapter();
            } else {
                LogReporter.getInstance().setEvPath("change_music.detail");
                //去新页面
                int videoId = (int) System.currentTimeMillis();
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra("data_module", EnumTabType.换配乐.getValue());
                intent.putExtra("data_has_more", false);
                intent.putExtra("data_video_id", videoId);
                intent.putExtra("data_ev_path", "ev." + "change_music.detail");
                intent.putExtra("key_create_preview", true);
                List<Video> arrayList = new ArrayList<>();
                // An empty download URL is filled from the overlay URL before the clone is made.
                if (TextUtils.isEmpty(currentVideo.getDownloadUrl())) {
                    currentVideo.setDownloadUrl(currentVideo.getVideoOverlayUrl());
                }
                arrayList.add(currentVideo.clone(videoId, url, EnumTabType.换配乐.getValue(), mRingResponse.getRingName()));
                // The video list is handed over through GuideConfig under data_video_list, not as
                // an intent extra.
                GuideConfig.getInstance().put("data_video_list", arrayList);
                launchActivity(intent);
            }
        } else {
            resumePlayer();
        }
    }

    public void pausePlayback() {
        try {
            LogUtils.logLocated("neil", TAG + " -> pause");
            if (videoView != null) {
                videoView.onPause();
            }
            if (vodPlayer != null) {
                vodPlayer.pause();
            }
            // Pausing also dismisses the reward ad dialog, and any exception from these calls is
            // swallowed.
            if (rewardAdDialog != null) {
                rewardAdDialog.dismiss();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    @Override
    public void onBackClick(int src, boolean isGift) {
        LogUtils.logLocated("neil", TAG + " -> onBackClick :  isCategory : " + isGift);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }


    @Override
    public void onCallBack(Integer videoBtnType, Integer[] result) {
        LogUtils.logLocated("neil", TAG + " -> onCallBack" + " -> " + videoBtnType);
        DebugLogger.log(TAG + " -> onCallBack -> " + videoBtnType);
        AccessibilityController.getInstance().setClickType(clickType);
        if (videoBtnType == EnumVideoSetCallBackType.HandleClick.getValue()) {
            // A click type of −1 after the splash applies the ringtone with null arguments and
            // reports success, instead of running handleClick.
            if (clickType == -1 && GuideConfig.getInstance().isSplashShown()) {
                VideoWallpaperHelper.applyVideoRingtone(null, null);
                if (mPresenter != null) {
                    mPresenter.showSetSuccessOnUi(getActivity());
                }
            } else {
                handleClick();
            }
            // The unlock task is disabled after HandleClick whichever branch ran.
            if (downloadTask != null) {
                downloadTask.setEnabled(false);
            }
        } else if (videoBtnType == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            if (currentVideo != null && currentVideo.isVipExclusive()) {
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                return;
            }
            // A free count on the device is used first, before the server is asked for the
            // remaining count.
            if (DeviceInfo.useFreeCount()) {
                handleClick();
            } else {
                new ApiManager().queryLeaveCount(new ResultCallback<LeaveCount>() {
                    @Override
                    public void onSuccess(LeaveCount entity) {
                        // With the limit skipped the tip is shown as unlimited. If the user is
                        // limited and leave_count is 0 or less, no tip is shown at all. A query
                        // error falls back to the unlimited tip.
                        if (shouldSkipLimit(FunnyPlayFragment.this)) {
                            showAdTip(FunnyPlayFragment.this, false, 0);
                        } else {
                            if (entity.isLimit()) {
                                if (entity.getLeave_count() > 0) {
                                    showAdTip(FunnyPlayFragment.this, entity.isLimit(), entity.getLeave_count());
                                }
                            } else {
                                showAdTip(FunnyPlayFragment.this, entity.isLimit(), entity.getLeave_count());
                            }
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        showAdTip(FunnyPlayFragment.this, false, 0);
                    }
                });
            }
        } else if (videoBtnType == EnumVideoSetCallBackType.OnAdClose.getValue()) {
            if (downloadTask != null) {
                downloadTask.setEnabled(false);
            }
            if (PrefsStore.getInstance().getBoolean("sp_show_adv_order")) {
                boolean isVer = DeviceInfo.checkVerified();
                boolean isConfig = PrefsStore.getInstance().getBoolean("configed_product");
                // The order handler takes over only when sp_show_adv_order, device verification
                // and configed_product are all true. Any other case closes the ad normally.
                if (isVer && isConfig) {
                    OrderUnlockHandler orderUnlockHandler = new OrderUnlockHandler();
                    // Progress 2 set here is what the OpenVipEvent and WatchAdEvent handlers later
                    // treat as "reset, disable and close the ad".
                    downloadTask.setRequestProgress(2);
                    downloadTask.setHandler(orderUnlockHandler);
                    downloadTask.preUnlock();
                } else {
                    onAdClose();
                }
            } else {
                onAdClose();
            }
        }
    }

    @Subscriber
    public void onEventMainThread(GenericEvent event) {

    }

    @Subscriber
    public void onEventMainThread(ClearDrawAdEvent event) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> ClearDrawAdEvent");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    @Subscriber
    public void onEventMainThread(AdShowEvent event) {
        if (event.isAction("action_network_error") && event.getData() != null) {
            try {
                // Any value that is not a Boolean throws here and is caught below. In every other
                // case the default layout is hidden and the adapter reloaded.
                if ((Boolean) event.getData()) {
                    ToastHelper.getInstance().showTextToastSilently("移动网络播放");
                }
                this.mLayoutDefault.setVisibility(View.GONE);
                reloadAdapter();
            } catch (Throwable err) {
                LogUtils.logException("neil", TAG + " -> onEventMainThread", err);
            }
        }
    }


    @Subscriber
    public void onEventMainThread(WallPaperEvent event) {
        LogUtils.logLocated("neil", TAG + " -> onEventMainThread -> WallPaperEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WallPaperEvent");
        // The wallpaper is set only while a set is pending and wallpaper_is_set_auto is false. The
        // pending flag is cleared only on this path.
        if (mPresenter != null && wallpaperPending) {
            if (!SpUtils.getBoolean("wallpaper_is_set_auto", false)) {
                mPresenter.setWallpaper(getActivity(), currentVideo, EnumVideoBtnClickType.设壁纸.getValue(), null);
                GuideConfig.getInstance().setWallpaperFlag(false);
                onSetWallpaperSuccess();
                wallpaperPending = false;
            }
        }
    }

    @Subscriber
    public void onEventMainThread(MuteEvent event) {
        DebugLogger.log(TAG + " -> onEventMainThread -> MuteEvent -> IsFirstTab -> " + isFirstTab);
        // Only the first tab reacts. Muting pauses now and stops after 1000 ms, while a null or
        // unmute event resumes the view and then the player.
        if (isFirstTab) {
            if (event != null && event.isMute()) {
                pausePlayback();
                ThreadUtils.postDelayed(() -> stopPlaybackSafely(), 1000L);
            } else {
                if (videoView != null) {
                    videoView.onResume();
                }
                if (vodPlayer != null) {
                    vodPlayer.resume();
                }
            }
        }
    }

    /**
     * 开通会员结果处理
     *
     * @param event 事件
     */

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("neil", TAG + " -> OpenVipEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> " + event.toString());
        if (event.getType() == EnumOpenVipType.七日失效.getValue()) {
            onVipExpired();
        } else if (event.getType() == EnumOpenVipType.去广告.getValue()) {
            openVipPage();
        } else {
            // While an ad is pending, the OpenVipEvent is used up by the ad branch and the flag is
            // cleared whatever the result.
            if (isAdPending) {
                if (event.isSuccess()) {
                    ToastHelper.getInstance().showTextToast("开通会员成功");
                    if (currentVideo != null && currentVideo.isAdvertis()) {//如果是广告视频
                        this.playNextVideo();
                    } else {
                        this.clearAd();
                    }
                }
                isAdPending = false;
            } else {
                if (event.isSuccess()) {
                    // After a successful purchase the ad is cleared and the click is replayed as
                    // HandleClick.
                    clearAd();
                    this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                } else {
                    // A failed or non-purchase event does anything only when ad display is
                    // enabled.
                    if (AdConfigManager.getInstance().isAdShowEnabled()) {
                        if (currentVideo != null && currentVideo.isVipExclusive()) {        //如果是会员视频
                            if (event.isVip()) {
                                this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            } else {
                                CommonImageDialog commonImageDialog = new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null,
                                        "立即开通", new CommonImageDialog.ActionListener<String>() {
                                    @Override
                                    public void onSure() {
                                        LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                        new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                commonImageDialog.show();
                            }
                        } else if (VipFunctionConfig.getInstance().isOrderFromEnabled(event.getOrderFrom())) {
                            if (event.isVip()) {
                                this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            } else {
                                CommonImageDialog commonImageDialog = new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null,
                                        "立即开通", new CommonImageDialog.ActionListener<String>() {
                                    @Override
                                    public void onSure() {
                                        LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                        new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                commonImageDialog.show();
                            }
                        } else {
                            if (downloadTask != null && downloadTask.isStateUnchanged()) {
                                if (downloadTask.isAdEnabled()) {
                                    if (downloadTask.getRequest() != null && downloadTask.getRequest().getProgress() == 1) {
                                        downloadTask.getRequest().setProgress(0);
                                    } else if (downloadTask.getRequest() != null && downloadTask.getRequest().getProgress() == 2) {
                                        downloadTask.getRequest().setProgress(0);
                                        downloadTask.setEnabled(false);
                                        this.onAdClose();
                                    } else {
                                        // isAdShown takes the event's VIP flag before the
                                        // reward-ad unlock starts.
                                        isAdShown = event.isVip();
                                        downloadTask.setNextHandler(new RewardAdUnlocker());
                                        downloadTask.preUnlock();
                                    }
                                } else {
                                    this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                                }
                            } else {
                                this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            }
                        }

                    }
                }
            }
        }
    }


    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("neil", TAG + " -> WatchAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WatchAdEvent");
        //200ms 内的重复事件忽略
        if (System.currentTimeMillis() - lastActionTime < 200) {
            return;
        }
        if (downloadTask != null) {
            // Progress 2 is set in onCallBack(OnAdClose) just before OrderUnlockHandler runs. That
            // value resets to 0, disables the task and runs onAdClose. Progress 1 is only reset to
            // 0.
            if (downloadTask.getRequest() != null && downloadTask.getRequest().getProgress() == 1) {
                downloadTask.getRequest().setProgress(0);
            } else if (downloadTask.getRequest() != null && downloadTask.getRequest().getProgress() == 2) {
                downloadTask.getRequest().setProgress(0);
                downloadTask.setEnabled(false);
                this.onAdClose();
            } else if (!isAdPending && downloadTask.isStateUnchanged() && (event == null || event.isNeedWatchAd())) {
                //判断orderfrom开关
                if (currentVideo != null && currentVideo.isVipExclusive() || VipFunctionConfig.getInstance().isOrderFromEnabled(event.getOrderFrom())) {
                    if (event.isVip()) {
                        this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        CommonImageDialog commonImageDialog = new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip,
                                "该功能仅会员付费使用，开通会员解锁全部功能", null, null,
                                "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onSure() {
                                LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        commonImageDialog.show();
                    }
                    // This early return skips the lines at the end of the method, so the VIP
                    // dialog path leaves isAdPending and lastActionTime unchanged.
                    return;
                }

                if (AdConfigManager.getInstance().isAdShowEnabled()) {
                    if (downloadTask.isAdEnabled()) {
                        isAdShown = event.isVip();
                        downloadTask.setHandler(new RewardAdUnlocker());
                        downloadTask.preUnlock();
                    } else {
                        this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    }
                } else if (!event.isRewardVideo()) {
                    this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                }
            }
        }
        isAdPending = false;
        // Stamped after every event that gets past the 200 ms check, including ones that changed
        // nothing, so the next event is measured from here.
        lastActionTime = System.currentTimeMillis();
    }

}
