package com.android.dmbz.xiu.app.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.permission.RomUtils;

import callback.ActionCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import callback.RequestCallback;

import butterknife.BindView;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.PlayerWidget;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.entity.IRingInfo;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.immersion.ImmersionPlayView;

import java.util.ArrayList;
import java.util.List;
import event.AdShowEvent;
import event.AdTitleEvent;
import event.BottomAdEvent;
import event.LoginEvent;
import event.RedDotEvent;
import event.VipAdEvent;
import org.simple.eventbus.Subscriber;

import wallpaper.download.WeakCallbackProxy;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;
import app.util.PrefsStore;

import app.network.ApiManager;

import app.di.DaggerImmersionPlayComponent;

import app.log.LogReporter;
import app.core2.GuideConfig;
import common.ActivityLauncher;
import common.SpUtils;
import debug.DebugLogger;
import accessibility.actions.AccessibilityController;
import unlock.DelegatingUnlockHandler;
import unlock.UnlockStrategy;
import app.download.DownloadProgressListener;
import result.ResultCallback;
import core.AppComponent;

/**
 * 沉浸式播放
 */
@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter>
        implements ImmersionPlayView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener,
        ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>,
        OnDialogActionListener, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener,
        VideoSettingDialog.VideoSetListener {

    public static final String TAG = ImmersionPlayFragment.class.getSimpleName();

    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;
    @BindView(R.id.ll_loading)
    FrameLayout mLayoutLoading;
    private int pageIndex;
    private int currentIndex2;
    private int clickType;
    private int categoryOffset;
    private boolean firstTab;
    private boolean isAutoPlay2;
    private List<Video> videoList;
    private PlayerAdapter playerAdapter;
    private Video currentVideo;
    private boolean calling;
    private ContactInfo contactInfo;
    private TXCloudVideoView videoView;
    private int playState;
    private SimpleDraweeView coverView;
    private TXVodPlayer vodPlayer;
    private ConstraintLayout topLayout;
    private ConstraintLayout bottomLayout;
    private ConstraintLayout middleLayout;
    private VideoSettingDialog bottomDialog;
    private LoadingDialog progressDialog;
    private LoadingDialog loadingDialog;
    private boolean isCurrentPage;
    private SaveVideoDialog tipDialog;
    private PermissionGuideTipDialog permissionGuideDialog;
    private ImageView pauseIcon;
    private TextView titleView;
    private GuideHandler mainHandler = new GuideHandler(this);
    private PlayHandler playHandler = new PlayHandler(this);
    /**
     * 当前页是否为广告
     */
    private boolean isAdPlaying;
    private boolean initialLoad = true;
    private long lastClickTime2;
    private String cachePath;
    private boolean hasEnterId;
    private UnlockStrategy adController;
    private DownloadProgressListener adHelper;
    private boolean editing;
    private int tabType;

    //区分的入口
    private int jumpType;
    private int pcolumnsId;
    private int columnsId;
    private int secondColumnsId;
    private int compilationId;
    private int rankId;
    private String keyword;
    private int keywordId;
    private int searchFrom;
    private int themeId;
    private int hotColumnsId;
    private int lastPosition;

    @Override
    public void onShowRewardCancel() {
        try {
            //用户手动取消广告展示
            LogUtils.logLocated("neil", TAG + " -> onShowRewardCancel");
            String keyPrefix = LogReporter.getInstance().getKeyPrefix();
            if (TextUtils.isEmpty(keyPrefix)) {
                // When no key prefix is set, this fixed prefix is used so the cancel log is still
                // written.
                keyPrefix = "\u53d6\u6d88\u5176\u4ed6\u60c5\u51b5\u5e7f\u544a\u89e3\u9501";
            }
            int state = LogEnums.SET_STATE.UN_SETTING.ordinal();
            ImmersionPlayPresenter presenter = mPresenter;
            // Without a presenter the tab falls back to SET_VIDEO.
            LogEnums.SET_TAB tab = presenter != null ? presenter.toSetTab(clickType) : LogEnums.SET_TAB.SET_VIDEO;
            saveSetLog(keyPrefix, state, tab);
            GuideConfig.getInstance().setPendingResume(false);
            GuideConfig.getInstance().setSplashShown(false);
            boolean showed = PrefsStore.getInstance().getBooleanOrDefault("has_show_widget_guide", false);
            if (!showed) {
                // The flag is stored before the dialog is shown, so the widget guide appears at
                // most once even if showing it fails.
                PrefsStore.getInstance().putBoolean("has_show_widget_guide", true);
                showWidgetDialog();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void resumePlay() {
        // While the has_switch_background flag is set, playback is never resumed here.
        if (SpUtils.getBoolean("has_switch_background")) {
            return;
        }
        // On the first tab, a loaded ad takes priority, so the player is paused instead of
        // resumed.
        if (firstTab && GuideConfig.getInstance().isAdLoaded()) {
            pausePlayback();
        } else {
            LogUtils.logLocated("neil", TAG + " -> resume: " + videoView + " , " + vodPlayer + " , " + coverView);
            if (videoView != null) {
                videoView.onResume();
            }
            if (vodPlayer != null) {
                vodPlayer.resume();
            }
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerImmersionPlayComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    public void showLoading() {
        LogUtils.logLocated("neil", TAG + " -> showLoading");
        // The dialog is created lazily and reused on later calls. Nothing is shown if the activity
        // is gone or finishing.
        if (progressDialog == null) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Any open loading dialog is closed first so the message is not hidden behind it.
        hideLoadingDialog();
        ActivityLauncher.showMessage(message);
    }

    @Override
    public void onSwitchHdClick(Video video, boolean useHd) {
        // Replaces currentVideo with the given video and restarts playback from its m3u8 URL, so
        // the chosen resolution takes effect at once.
        String key = "switch_res";
        LogUtils.logLocated("neil", TAG + " -> onSwitchHdClick : " + useHd);
        this.currentVideo = video;
        currentVideo.setUsingHdRes(useHd);
        ImmersionPlayPresenter presenter = mPresenter;
        if (presenter != null) {
            presenter.saveResourceClickLog(currentVideo, "", key);
        }
        if (vodPlayer != null && currentVideo != null) {
            LogUtils.logLocated("neil", TAG + " -> getM3u8Url : " + currentVideo.getM3u8Url());
            vodPlayer.startPlay(currentVideo.getM3u8Url());
        }
    }

    public void hideGuideView() {
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.clearAnimation();
            titleView.setVisibility(View.GONE);
        }
    }

    public void saveChargeLog(Video video) {
        ChargeLogReq logReq = new ChargeLogReq();
        String evParentPath = "ev.charge.";
        if (jumpType == EnumMouldLogType.来电秀.a()) {
            evParentPath = evParentPath + "ldx";
        } else if (jumpType == EnumMouldLogType.铃声.a()) {
            evParentPath = evParentPath + "ring";
        } else if (jumpType == EnumMouldLogType.壁纸.a()) {
            evParentPath = evParentPath + "wp";
        } else if (jumpType == EnumMouldLogType.创作.a()) {
            evParentPath = evParentPath + "create";
        } else if (jumpType == EnumMouldLogType.我的作品.a()) {
            evParentPath = evParentPath + "production";
        } else if (jumpType == EnumMouldLogType.我的喜欢.a()) {
            evParentPath = evParentPath + "collect";
        } else if (jumpType == EnumMouldLogType.合集.a()) {
            evParentPath = evParentPath + "compilation";
        } else if (jumpType == EnumMouldLogType.榜单.a()) {
            evParentPath = evParentPath + "rank";
        } else {
            evParentPath = evParentPath + "history";
        }
        String resultType = "set_video";
        if (clickType != EnumVideoBtnClickType.设来电秀.a()) {
            if (clickType == EnumVideoBtnClickType.保存相册.a()) {
                resultType = "download_local";
            } else if (clickType == EnumVideoBtnClickType.设壁纸.a()) {
                resultType = "set_desktop";
            } else if (clickType == EnumVideoBtnClickType.设铃声.a()) {
                resultType = "set_ring";
            } else if (clickType == EnumVideoBtnClickType.设锁屏.a()) {
                resultType = "set_lock_screen";
            } else if (clickType == EnumVideoBtnClickType.设微信来电.a()) {
                resultType = "set_we_chat";
            } else if (clickType == EnumVideoBtnClickType.设充电视频.a()) {
                resultType = "set_power_video";
            } else if (clickType == EnumVideoBtnClickType.自动换.a()) {
                resultType = "set_auto_wp";
            } else if (clickType == EnumVideoBtnClickType.设微信皮肤.a()) {
                resultType = "set_we_chat_skin";
            } else if (clickType == EnumVideoBtnClickType.设QQ皮肤.a()) {
                resultType = "set_qq_skin";
            }
        }
        // The path is built as ev.charge.<module>.<result>. For example, jumpType 铃声 with
        // clickType 设壁纸 gives "ev.charge.ring.set_desktop". An unmatched jumpType falls back to
        // "history", and an unmatched clickType keeps "set_video".
        String finalEvPath = evParentPath + "." + resultType;
        logReq.ev_path = finalEvPath;
        logReq.resource_id = video.getId();
        logReq.resource_type = video.gainResourceType();
        logReq.resource_name = video.getName();
        logReq.resource_author = video.getCreator();
        logReq.resource_category_id = video.getCategoryId();
        logReq.resource_category = video.getCategory();
        // sub_module is left at its default for any pcolumnsId not listed here.
        if (pcolumnsId == EnumTabType.今日主推.a()) {
            logReq.sub_module = 2;
        } else if (pcolumnsId == EnumTabType.AI绘画作品.a()) {
            logReq.sub_module = 3;
        } else if (pcolumnsId == EnumTabType.热门壁纸.a()) {
            logReq.sub_module = 10;
        } else if (pcolumnsId == EnumTabType.来电壁纸.a()) {
            logReq.sub_module = 11;
        } else if (pcolumnsId == EnumTabType.聊天皮肤.a()) {
            logReq.sub_module = 12;
        }
        logReq.pcolumns_id = pcolumnsId;
        logReq.columns_id = columnsId;
        logReq.second_columns_id = secondColumnsId;
        logReq.compilation_id = compilationId;
        logReq.rank_id = rankId;
        logReq.keyword = keyword;
        logReq.keyword_id = keywordId;
        logReq.search_from = searchFrom;
        logReq.position = video.getPosition();
        // enter_id carries the column id only when hasEnterId is set; otherwise it is 0.
        logReq.enter_id = hasEnterId ? columnsId : 0;
        logReq.theme_id = themeId;
        logReq.hot_columns_id = hotColumnsId;
        LogUtils.logLocated("neil", "saveChargeVideoLog....." + logReq.toString());
        // Each call overwrites the previously stored charge log under the same key.
        PrefsStore.getInstance().putObject("data_charge_log", logReq);
        ImmersionPlayPresenter presenter = mPresenter;
        if (presenter != null) {
            presenter.saveResourceClickLog(currentVideo, "", resultType);
        }
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position != 0) {
            return;
        }
        try {
            String videoName = "";
            String videoCover = "";
            if (currentVideo != null) {
                videoName = currentVideo.getName();
                videoCover = currentVideo.getCover();
            }
            String tag = TAG + " -> transformPage";
            LogUtils.logLocated("neil", tag + " -> currentPosition: " + currentIndex2 + ", videoName: " + videoName + ", videoCover: " + videoCover);
            DebugLogger.log(tag + " -> currentPosition: " + currentIndex2 + ", videoName: " + videoName + ", videoCover: " + videoCover);
            restoreLayout(true);
            hideGuideView();
            // Every view reference is looked up again from the newly centred page, so fields such
            // as coverView, pauseIcon and titleView always point at the current page's views,
            // never an earlier one.
            coverView = page.findViewById(R.id.iv_cover);
            RelativeLayout fl_player_container = page.findViewById(R.id.fl_player_container);
            topLayout = page.findViewById(R.id.cl_operation);
            middleLayout = page.findViewById(R.id.cl_bottom_menu);
            pauseIcon = page.findViewById(R.id.iv_pause);
            titleView = page.findViewById(R.id.tv_guide_view);
            bottomLayout = page.findViewById(R.id.cl_ad_download);
            View view = fl_player_container.getChildAt(0);
            // A page counts as a video page only when the first child of its player container is a
            // TXCloudVideoView; any other page is treated as an ad only when the current video is
            // null or marked as an ad.
            if (view instanceof TXCloudVideoView) {
                isAdPlaying = false;
                videoView = (TXCloudVideoView) view;
                PlayerWidget currentWidget = playerAdapter.findWidget(currentIndex2);
                if (currentWidget != null) {
                    // While editing, page 0 takes its cover from the adapter's widget rather than
                    // from the page view.
                    if (currentIndex2 == 0 && editing) {
                        coverView = currentWidget.mIvCover;
                    }
                    PlayerInfo playerInfo = currentWidget.getPlayerInfo();
                    if (playerInfo != null) {
                        // This local shadows the field. It also requires a non-negative index, so
                        // a page with index -1 is never treated as current.
                        boolean isCurrentPage = this.isCurrentPage && currentIndex2 >= 0;
                        vodPlayer = playerInfo.txVodPlayer;
                        // No playable duration and no prepare in flight means the player has not
                        // loaded anything yet and must be started. Otherwise it already holds data
                        // and only needs to be resumed or paused.
                        if (vodPlayer.getPlayableDuration() <= 0 && !playerInfo.isPreparingPlay) {
                            long delay = 0;
                            // The 1500 ms delay applies only on the first load of a tab other than
                            // the first one, on Android 6 or lower. In every other case playback
                            // is posted with no delay.
                            if (!firstTab && initialLoad && RomUtils.isAndroid6OrLower()) {
                                delay = 1500;
                            }
                            // Posting to the video view runs playback on the main thread after the
                            // current frame. The lambda captures this playerInfo and the local
                            // isCurrentPage as they are now.
                            videoView.postDelayed(() -> startPlayback(playerInfo, isCurrentPage), delay);

                            LogUtils.logLocated("neil", TAG + " -> startingPlay -> url: " + playerInfo.playURL);
                            // With autoplay on, a page that is not current shows the pause icon so
                            // it is clear playback is waiting. Otherwise the icon is hidden.
                            int visibility = (isAutoPlay2 && !isCurrentPage) ? View.VISIBLE : View.GONE;
                            pauseIcon.setVisibility(visibility);
                        } else {
                            playerInfo.isPreparingPlay = false;
                            // A loaded player is held paused only in one case: autoplay is on, the
                            // fragment is not the current page, this is index 0 and it is not the
                            // first tab. Every other case resumes.
                            if (isAutoPlay2 && !this.isCurrentPage && currentIndex2 == 0 && !firstTab) {
                                pausePlayback();
                                pauseIcon.setVisibility(View.VISIBLE);
                            } else {
                                resumePlay();
                                pauseIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                hideVideoLoading();
            } else if (currentVideo == null || currentVideo.isAdVideo()) {
                LogUtils.logLocated("neil", TAG + " -> transformPage -> currentPosition: " + currentIndex2 + ", position: " + position + ", video: " + (currentVideo != null ? currentVideo.getName() : ""));
                // Clearing the player references keeps resumePlay and the HD switch from touching
                // the player of the previous video while an ad page is showing.
                isAdPlaying = true;
                videoView = null;
                vodPlayer = null;
            }
        } catch (Throwable e) {
            LogUtils.logPlain(TAG, "transformPage error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoSelected(Video video, boolean needCheckPlay) {
        // Creation, template, publish-detail and local-video tabs open the select dialog instead
        // of the normal click path. For the others the VIP ad flag is passed inverted.
        if (tabType == EnumTabType.创作.a() || tabType == EnumTabType.影集模板.a()
                || tabType == EnumTabType.发布详情.a() || tabType == EnumTabType.本地视频.a()) {
            showSelectDialog();
        } else {
            boolean b = canShowVipAd();
            setVideoClick(video, needCheckPlay, !b, true, 0);
        }
    }

    public void hideLoadingDialog() {
        try {
            LogUtils.logLocated("neil", TAG + " -> hideLoadingDialog");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // Clearing the reference makes the next loading dialog a new instance instead of
                // reusing a dismissed one.
                loadingDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void hideVideoLoading() {
        if (mLayoutLoading != null && mLayoutLoading.getVisibility() != View.GONE) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        if (mainHandler != null) {
            // Dropping any queued message 4 keeps it from being handled after the loading view is
            // already hidden.
            mainHandler.removeMessages(4);
        }
    }

    @Override
    public void onChangeMusicCallBack(IRingInfo ringInfo, String url, boolean isCheck) {
        LogUtils.logLocated("neil", TAG + " -> changeMusicCallBack");
        DebugLogger.log(TAG + " -> changeMusicCallBack");
        if (!isCheck || currentVideo == null) {
            resumePlay();
            return;
        }
        int changeMusic = EnumTabType.换配乐.a();
        if (tabType != EnumTabType.本地视频.a() && tabType != EnumTabType.我设置的来电秀.a() &&
                tabType != EnumTabType.我的设置历史.a() && tabType != EnumTabType.锁屏.a()
                && tabType != EnumTabType.壁纸.a() && tabType != EnumTabType.创作.a()
                && tabType != changeMusic) {
            String evPath = "change_music.detail";
            LogReporter.getInstance().setEvPath(evPath);
            // The millisecond clock is truncated to int to give a generated id. The same id goes
            // into the intent and into the cloned video, so both refer to the same entry.
            int videoId = (int) System.currentTimeMillis();
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("data_module", changeMusic);
            intent.putExtra("data_has_more", false);
            intent.putExtra("data_video_id", videoId);
            intent.putExtra("data_ev_path", "ev." + evPath);
            intent.putExtra("key_create_preview", true);
            ArrayList<Video> videoList2 = new ArrayList<>();
            //没有下载地址时使用叠加视频的地址
            if (TextUtils.isEmpty(currentVideo.getDownloadUrl())) {
                String overlayDownloadUrl = currentVideo.getVideoOverlayUrl();
                currentVideo.setDownloadUrl(overlayDownloadUrl);
            }

            Video result = currentVideo.clone(videoId, url, changeMusic, ringInfo.getRingName());
            videoList2.add(result);
            // The list has to be cached before the activity starts, because it is handed over
            // through GuideConfig and not through the intent.
            GuideConfig.getInstance().putCached("data_video_list", videoList2);
            launchActivity(intent);
        } else {
            //修改视频的名字和调整音乐的状态
            if (tabType == changeMusic) {
                // Only the change-music tab renames the video after the ring; the other tabs keep
                // the name and swap only the three URLs.
                currentVideo.setName(ringInfo.getRingName());
            }
            currentVideo.setM3u8Url(url);
            currentVideo.setVideoUrl(url);
            currentVideo.setVideoOverlayUrl(url);
            currentVideo.setChangeMusic(true);
            updateVideoAt(false, currentIndex2, currentVideo);
            reloadAdapter();
        }
    }

    @Override
    public void onBackClick(int type, boolean isCategory) {
        LogUtils.logLocated("neil", TAG + " -> onBackClick :  isCategory : " + isCategory);
        ImmersionPlayPresenter presenter = mPresenter;
        if (presenter != null && isCategory) {
            LogEnums.PERSONALIZED_OP_TYPE opType = LogEnums.PERSONALIZED_OP_TYPE.关闭详情页分类内容推荐页面;
            presenter.savePersonalizedLog("", opType);
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public boolean isCollectTab() {
        return tabType == EnumTabType.收藏.a();
    }

    @Override
    public void onCallBack(Integer type, Integer[] data) {
        String tag = TAG + " -> onCallBack -> " + type;
        LogUtils.logLocated("neil", tag);
        DebugLogger.log(tag);
        AccessibilityController.getInstance().setClickType(clickType);
        // Saving to the album leaves categoryOffset unchanged; every other click type records the
        // current index.
        if (clickType != EnumVideoBtnClickType.保存相册.a()) {
            categoryOffset = currentIndex2;
        }
        if (type == EnumVideoSetCallBackType.HandleClick.a()) {
            // A click type of -1 while the splash flag is set applies the video ringtone with null
            // arguments and shows the success toast, instead of running the normal click handling.
            if (clickType == -1 && GuideConfig.getInstance().isSplashShown()) {
                VideoWallpaperHelper.applyVideoRingtone(null, null);
                ImmersionPlayPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.showSetSuccessToastAsync(getActivity());
                }
            } else {
                handleClick();
            }
            if (adController != null) {
                adController.setEnabled(false);
            }
        } else if (type == EnumVideoSetCallBackType.ShowAdTip.a()) {
            Video video = currentVideo;
            if (video != null && video.isUsingHdRes()) {
                video.setUsingHdRes(false);
            }
            if (video != null && video.isVipExclusive()) {
                ToastHelper.getInstance().showTextToast("\u8be5\u624b\u673a\u53f7\u6682\u4e0d\u652f\u6301\u5f00\u901a\u4f1a\u5458\uff0c\u8bf7\u6362\u4e2a\u624b\u673a\u53f7\u8bd5\u8bd5");
                return;
            }
            // When a free use is available the action runs at once. Otherwise the remaining count
            // decides whether the ad tip is shown.
            if (DeviceInfo.useFreeCount()) {
                handleClick();
            } else {
                new ApiManager().queryLeaveCount(new RequestCallback<LeaveCount>() {
                    @Override
                    public void onSuccess(LeaveCount result) {
                        // A prepared video always gets the tip with no limit. A limited account
                        // with zero or fewer uses left gets no tip at all. A failed query falls
                        // back to the tip with no limit.
                        if (getVideoPrepared(ImmersionPlayFragment.this)) {
                            showAdTipFromStatic(ImmersionPlayFragment.this, false, 0);
                        } else if (result.isLimit() && result.getLeave_count() <= 0) {
                            return;
                        } else {
                            showAdTipFromStatic(ImmersionPlayFragment.this, result.isLimit(), result.getLeave_count());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showAdTipFromStatic(ImmersionPlayFragment.this, false, 0);
                    }
                });
            }
        } else if (type == EnumVideoSetCallBackType.OnAdClose.a()) {
            if (adController != null) {
                adController.setEnabled(false);
            }
            boolean requestProduct = PrefsStore.getInstance().getBoolean("sp_show_adv_order");
            // The unlock path runs only when sp_show_adv_order, verification and configed_product
            // are all true, and it starts at request progress 2. Any other combination closes the
            // ad normally.
            if (requestProduct) {
                boolean verified = DeviceInfo.checkVerified();
                boolean configedProduct = PrefsStore.getInstance().getBoolean("configed_product");
                if (verified && configedProduct) {
                    DelegatingUnlockHandler hookUnlockHandler = new DelegatingUnlockHandler();
                    adController.setRequestProgress(2);
                    adController.setHandler(hookUnlockHandler);
                    adController.preUnlock();
                } else {
                    onAdClose();
                }
            } else {
                onAdClose();
            }
        }
    }

    @Subscriber
    public void onEventMainThread(BottomAdEvent eventModel) {
    }

    @Subscriber
    public void onEventMainThread(RedDotEvent eventModel) {
    }

    @Subscriber
    public void onEventMainThread(VipAdEvent eventModel) {
    }

    @Subscriber
    public void onEventMainThread(AdTitleEvent eventModel) {
    }

    /**
     * 网络监听
     */
    @Subscriber
    public void onEventMainThread(AdShowEvent eventModel) {
        if (eventModel.isAction("action_network_error") && eventModel.getData() != null) {

            try {
                // The event data must be a Boolean. Anything else throws inside the try and is
                // only logged, so the default layout stays visible.
                boolean isMobile = (Boolean) eventModel.getData();
                if (isMobile) {
                    ToastHelper.getInstance().showTextToastSilently("\u79fb\u52a8\u7f51\u7edc\u64ad\u653e");
                }
                mLayoutDefault.setVisibility(View.GONE);
                reloadAdapter();
            } catch (Throwable e) {
                LogUtils.logException("neil", TAG + " -> onEventMainThread", e);
            }
        }
    }

    @Subscriber
    public void onEventMainThread(LoginEvent eventModel) {
        if (isCurrentPage && eventModel != null) {
            DebugLogger.log(TAG + " -> onEventMainThread -> " + eventModel.toString());
            // Runs when the column is neither 精选 nor 推荐, or when the event type is 精选 and the
            // column is one of those two. Otherwise the login result is ignored.
            if ((columnsId != EnumTabType.精选.a() && columnsId != EnumTabType.推荐.a())
                    || (eventModel.getType() == EnumTabType.精选.a() && (columnsId == EnumTabType.精选.a()
                    || columnsId == EnumTabType.推荐.a()))) {
                if (eventModel.isSuccess()) {
                    // A successful result is always logged under the ring tab, whatever the click
                    // type.
                    saveSetLog(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_RING);
                } else {
                    onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                }
            }
        }
    }
}
