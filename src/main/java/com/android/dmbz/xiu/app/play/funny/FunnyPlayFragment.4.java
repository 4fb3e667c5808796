package com.android.dmbz.xiu.app.play.funny;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import butterknife.BindView;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.CommonImageSelectDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.SetWallpaperDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.ui.view.ProbationDialog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import accessibility.actions.AccessibilityController;
import ad.RewardAdManager;
import callback.ActionCallback;
import callback.DialogCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import data.model.FunnyVideoView;
import debug.DebugLogger;
import wallpaper.download.WeakCallbackProxy;
import downloadtask.DownloadTask;
import event.FinishPageEvent;
import event.ShowMainEvent;
import eventbus.EventBusHelper;
import app.core2.GuideConfig;
import lockscreen.LockScreenSetter;
import prefs.SpUtils;
import result.ResultCallback;
import rom.RomUtils;
import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter>
        implements FunnyVideoView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener,
        ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, PlayCallback, View.OnLongClickListener,
        WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {

    public static final String TAG;

    private FunnyPlayerAdapter playerAdapter; // 播放器适配器

    @BindView(com.nordedor.xiu.R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers; // 视频列表容器

    @BindView(com.nordedor.xiu.R.id.ll_default)
    FrameLayout mLayoutDefault; // 默认背景

    private TXVodPlayer vodPlayer;

    private int currentPosition;
    private List<Video> videoList; // 滚动视频列表
    private Video currentVideo;
    private int clickType;  // 点击类型
    private int parentColumnsId;
    private int source;  // 来源
    private int pageType;

    private TXCloudVideoView videoView;
    private SimpleDraweeView coverView;
    private ConstraintLayout topLayout;
    private ConstraintLayout bottomLayout;

    private FunnyPlayHandler mainHandler = new FunnyPlayHandler(this);  // 主页面handler
    private DelayHandler delayHandler = new DelayHandler(this); // 延时handler

    private LoadingDialog loadingDialog;
    private LoadingDialog loadingDialog2;
    private boolean wallpaperSetSuccess; // 是否壁纸设置成功
    private String videoPath;
    private String audioPath;

    private boolean probationEnabled;
    private boolean isAdShown;
    private boolean isAd;

    private void onPlayerEvent(TXVodPlayer player, int event) {
        LogUtils.logLocated("dev", " -> handlePlayerLogEvt : " + event);
        String logStr;
        // Only events from this fragment's own player are described. Any other player logs an
        // empty message.
        if (vodPlayer == player) {
            if (event == 2103) {
                logStr = "网络断连, 已启动自动重连 (重连超过三次就直接抛送 ";
            } else {
                switch (event) {
                    case -2306:
                        logStr = "获取点播文件信息失败";
                        break;
                    case -2305:
                        logStr = "HLS解密key获取失败";
                        break;
                    case -2304:
                        logStr = "h265解码失败";
                        break;
                    case -2303:
                        logStr = "文件不存在";
                        break;
                    case -2302:
                        logStr = "获取加速拉流地址失败";
                        break;
                    case -2301:
                        // Besides logging, a connection failure also reveals the default
                        // background.
                        if (mLayoutDefault.getVisibility() != View.VISIBLE) {
                            mLayoutDefault.setVisibility(View.VISIBLE);
                        }
                        logStr = "网络连接失败";
                        break;
                    default:
                        logStr = "";
                        break;
                }
            }
        } else {
            logStr = "";
        }
        LogUtils.logWarn("dev", TAG + " -> onPlayEvent -> " + logStr);
        DebugLogger.log(TAG + " -> onPlayEvent -> " + logStr);
    }

    private void onSetPermissionGranted(List list) {
        startSetAfterPermission();
    }

    private static void showAutoWallpaperFailedToast() {
        ToastHelper.getInstance().showTextToast("自动换壁纸设置失败");
    }

    private static void showSetFailedToast() {
        ToastHelper.getInstance().showTextToast("设置失败");
    }

    /**
     * 试用弹窗，同时预加载解锁功能激励视频
     */
    private void showProbationDialog() {
        try {
            // The ad is preloaded only together with the dialog, so disabled probation never loads
            // it.
            if (probationEnabled) {
                new ProbationDialog(getActivity(), integer -> onProbationResult(integer)).show();
                RewardAdManager.getInstance().preloadAd(getActivity(), EnumAdShowType.解锁功能激励视频.getCode());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void initViewPager() {
        try {
            if (mViewPagerPlayers != null) {
                LogUtils.logLocated("dev", TAG + " -> newCode -> initViewPager2");
                DebugLogger.log(TAG + " -> newCode -> initViewPager2");
                playerAdapter = new FunnyPlayerAdapter(getActivity(), this, this, parentColumnsId, source, pageType);
                // Stable ids must be set before setAdapter, because RecyclerView rejects the
                // change once the adapter has observers.
                playerAdapter.setHasStableIds(true);
                mViewPagerPlayers.setAdapter(playerAdapter);
                mViewPagerPlayers.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                mViewPagerPlayers.registerOnPageChangeCallback(pageChangeCallback);
                EnumTabType type = EnumTabType.壁纸;
                // 壁纸页进入的壁纸视频禁止滑动
                if (source == type.getValue()) {
                    if (currentVideo != null && currentVideo.getSource() == type.getValue()) {
                        mViewPagerPlayers.setUserInputEnabled(false);
                    }
                }
                mViewPagerPlayers.setPageTransformer(this);
                // Child 0 of a ViewPager2 is its internal RecyclerView, so prefetch can only be
                // switched off through it.
                if (RomUtils.shouldDisablePrefetch()) {
                    ((RecyclerView) mViewPagerPlayers.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
                }
                playerAdapter.setNewData(videoList, 0, 0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void showSetDialog() {
        // The loading dialog is closed before the set dialog opens, and nothing is shown without a
        // presenter.
        hideLoading();
        if (mPresenter != null) mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
            @Override
            public void onResult(Boolean result) {

            }

            @Override
            public void onConfirm(int type) {
                onSetWallpaperClick(currentVideo, false, false);
            }

            @Override
            public void dismiss() {
            }
        });
    }

    private void showSetMoreDialog() {
        LogUtils.logLocated("dev", TAG + " -> showSetMoreDialog");
        DebugLogger.log(TAG + " -> showSetMoreDialog");
        restoreInCallVideos(null);
        mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
            private boolean setSuccess;

            @Override
            public void onResult(Boolean result) {

            }

            @Override
            public void onConfirm(int type) {
                setSuccess = true;
                onSetWallpaperClick(currentVideo, false, false);
            }

            // setSuccess is true only when onConfirm ran before this dismiss. On success, only
            // message 9 is sent, after 2s. On failure with the comment guide shown, the market
            // guide flag on and not the first set, message 8 goes out after 3s and 9 after 4s.
            // Otherwise only message 3 goes out, after 2s.
            @Override
            public void dismiss() {
                LogUtils.logLocated("dev", "SuccessAdDialog4: " + setSuccess + ","
                        + GuideConfig.getInstance().isCommentGuideShown() + "," + PrefsStore.getInstance().
                        getBooleanOrDefault("key_show_market_guide", true) + ","
                        + PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true));
                boolean showDialog = true;
                long delay = 2000L;
                if (!setSuccess) {
                    if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().
                            getBooleanOrDefault("key_show_market_guide", true)
                            && !PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true)) {
                        delayHandler.sendEmptyMessageDelayed(8, 3000L);
                        delay = 4000L;
                    } else {
                        delayHandler.sendEmptyMessageDelayed(3, 2000L);
                        showDialog = false;
                    }
                }
                if (showDialog) {
                    delayHandler.sendEmptyMessageDelayed(9, delay);
                }
                // This is cleared after the checks above, so the first dismiss always reads
                // key_first_set as true and takes the message 3 branch on failure.
                PrefsStore.getInstance().putBoolean("key_first_set", false);
            }
        });
        // This runs as soon as the dialog is shown, not when the user confirms.
        currentVideo.setChangeMusic(false);
    }

    /**
     * 通过壁纸助手设置标记的视频壁纸
     */
    private void judgeJumpWallHelper() {
        try {
            LogUtils.logLocated("dev", "judgeJumpWallHelper()");
            if (ActivityUtils.isActivityInvalid(getActivity())) return;
            // A denied read permission returns silently and keeps the mark.
            if (ContextCompat.checkSelfPermission(getContext(),
                    "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                return;
            }
            // The marked path is handled once. It is cleared after the copy and the optional
            // dialog, but any throw before the clear leaves it in place for the next call.
            String markedPath = WallpaperUtil.getVideoPathMarkXiu();
            if (TextUtils.isEmpty(markedPath)) return;
            // The copy is named by the MD5 of the source path, so the same source always
            // overwrites the same file.
            String picPath = AppPaths.getVideoSaveDir(getActivity()) +
                    File.separator + Md5Utils.md5(markedPath) + ".mp4";
            VideoFileUtils.copyFileContentByPath(markedPath, picPath);
            LogUtils.logLocated("dev", "get videoPath ->" + picPath);
            LogUtils.logLocated("dev", "get hasInstalledHelper->" + WallpaperUtil.hasInstalledHelper());
            // 已安装且未在运行
            if (WallpaperUtil.hasInstalledHelper() && !WallpaperUtil.isWallPaperHelperRunning(getActivity())) {
                new SetWallpaperDialog(getActivity(), result -> setWallpaperByHelper(markedPath, result)).show();
            }
            WallpaperUtil.saveVideoPathMarkXiu("");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void onBackToMain(String s) {
        try {
            // Inside MainActivity only the main page is requested. Elsewhere, other pages are told
            // to finish, the main page is requested, and then this activity finishes too.
            if (getActivity() instanceof MainActivity) {
                EventBusHelper.getInstance().post(new ShowMainEvent());
            } else {
                EventBusHelper.getInstance().post(new FinishPageEvent(true));
                EventBusHelper.getInstance().post(new ShowMainEvent());
                getActivity().finish();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void showStoragePermissionDialog() {
        LogUtils.logLocated("dev", TAG + " -> showStoragePermissionDialog");
        DebugLogger.log(TAG + " -> showStoragePermissionDialog");
        if (getActivity() != null && !getActivity().isFinishing()) {
            new MainfestPermissionStorageDialog(264, this, new ActionCallback() {
                @Override
                public void onDeny(List<String> denyList, int code) {
                }

                @Override
                public void onDismiss() {
                }
            }, () -> onStorageDialogAllowed()).show();
        }
    }

    private void onDownloadPermissionGranted(List list) {
        downloadOrSet();
    }

    private void onSetConfirmed() {
        checkPermissionAndSet();
    }

    private static void showStorageDeniedToast(List list) {
        ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
    }

    private void onSetRetry() {
        checkPermissionAndSet();
    }

    /**
     * 锁屏设置回调
     */
    private void onLockScreenCallback(boolean success, List list) {
        LogUtils.logLocated("dev", TAG + " -> onCallback : " + success);
        // 关闭设置中弹窗
        hideLoading();
        // A null or empty list ends the call with no log at all. On success, only the first entry
        // is reported, but the whole list is persisted.
        if (list != null && list.size() > 0) {
            if (success) {
                onLockScreenSetSuccess((String) list.get(0));
                SpUtils.putStringList("interaction_lockscreen_list", new ArrayList<>(list));
            } else {
                logSetResult("取消设置锁屏", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                        LogEnums.SET_TAB.SET_LOCK_SCREEN);
            }
        }
    }

    private void onProbationResult(Integer integer) {
        // The click type is reset to -1 and probation is marked as unlocked and used before the ad
        // is shown. A result of 1 maps to true.
        clickType = -1;
        GuideConfig.getInstance().setProbationUnlocked(true);
        GuideConfig.getInstance().setProbationUsed(true);
        showProbationAd(currentVideo, integer.intValue() == 1);
    }

    private void handleVideoPath() {
        // Path handling is skipped for the wallpaper and lock screen buttons, even on ROMs that
        // need it.
        if (RomUtils.needHandleVideoPath() && clickType != EnumVideoBtnClickType.设壁纸.getValue()
                && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            VideoWallpaperHelper.handleVideoPath(getActivity(), videoPath);
        }
    }

    /**
     * 微信/QQ皮肤设置结果
     */
    private void onSkinSetResult(Integer integer, String[] paths) {
        // Result 1 selects the first path, 3 reports a lock screen success, and anything else
        // counts as a cancel, which is logged under the current click type. Both paths-based
        // branches need at least one path.
        if (integer.intValue() == 1) {
            LogUtils.logLocated("dev", TAG + " -> path : " + paths[0]);
            onSetPathSelected(paths[0]);
        } else if (integer.intValue() == 3) {
            onLockScreenSetSuccess(paths[0]);
        } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            logSetResult("取消设置微信皮肤", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    LogEnums.SET_TAB.SET_WE_CHAT_SKIN);
        } else {
            logSetResult("取消设置QQ皮肤", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    LogEnums.SET_TAB.SET_QQ_SKIN);
        }
    }

    private void onStorageDialogAllowed() {
        onStoragePermissionGranted();
    }

    private void updateItemAt(boolean next, int index, Video video) {
        if (mViewPagerPlayers != null && playerAdapter != null) {
            // When next is true, the page after the visible one is updated instead of the visible
            // page.
            int position = next ? mViewPagerPlayers.getCurrentItem() + 1 : mViewPagerPlayers.getCurrentItem();
            playerAdapter.updateItem(position, index, video);
            // The play listener is reattached after every item update.
            playerAdapter.setPlayListener(this);
        }
    }

    /**
     * 时间壁纸设置回调
     */
    private void onTimeWallpaperCallback(boolean success, List list) {
        LogUtils.logLocated("dev", TAG + " -> onCallback : " + success);
        // 关闭设置中弹窗
        hideLoading();
        // A null or empty list neither marks success nor reports failure. Only the loading dialog
        // is closed.
        if (list != null && list.size() > 0) {
            if (success) {
                // 设置壁纸成功标志
                wallpaperSetSuccess = true;
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", true);
                if (RomUtils.isFuntouchOs()) {
                    SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                }
                currentVideo.setTimeWpList(list);
                currentVideo.setJsonVideoList(list);
                // The list is indexed by the current day period, so it needs an entry for every
                // period index getDayPeriod can return.
                WallpaperUtil.setWallPaper(this, (String) list.get(DateUtils.getDayPeriod(System.currentTimeMillis())));
            } else {
                onWallpaperSetFailed();
            }
        }
    }

    private void onSkinPermissionGranted(List list) {
        // On Funtouch OS versions 2.5 to 3.2, a missing base accessibility permission routes
        // through the contacts permission dialog before setting.
        if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "3.2")
                && !AccessibilityController.getInstance().checkBasePermission()) {
            showContactsPermissionDialog();
        } else {
            checkPermissionAndSet();
        }
    }

    private void onSaveVideoPermissionGranted(List list) {
        downloadOrSet();
    }

    private void onContactsCheckGranted(List list) {
        showContactsPermissionDialog();
    }

    /**
     * 动态昵称/本地下载设置结果
     */
    private void onNickNameSetResult(Integer integer, String[] paths) {
        // The success log tab depends on the click type, and the tutorial dialog is shown only for
        // the dynamic nickname type.
        if (integer.intValue() == 1) {
            int ordinal = LogEnums.SET_STATE.SETTING_SUCCESS.ordinal();
            EnumVideoBtnClickType type = EnumVideoBtnClickType.设动态昵称;
            logSetResult(null, ordinal, clickType == type.getValue() ? LogEnums.SET_TAB.SET_NICK_NAME : LogEnums.SET_TAB.DOWNLOAD_LOCAL);
            if (clickType == type.getValue() && getActivity() != null) {
                new CommonImageSelectDialog(getActivity(), com.nordedor.xiu.R.drawable.icon_setting_success,
                        "设置成功",
                        "1.点击一键复制\n2.修改微信昵称\n3.添加微信状态\n4.添加状态背景",
                        "设置教程", "一键复制",
                        new CommonImageSelectDialog.OnSelectListener<String>() {
                    @Override
                    public void onCancel() {
                        PlayerVideoActivity.start(getActivity(),
                                "http://media.example/mp4/nickname_tutorial.mp4");
                    }

                    @Override
                    public void onSure() {
                        try {
                            if (getActivity() != null) {
                                // The clipboard receives a single non-breaking space, and the user
                                // pastes it while editing the nickname.
                                ClipData data = ClipData.newPlainText("text", "\u00a0");
                                ((ClipboardManager) getActivity().getSystemService("clipboard"))
                                        .setPrimaryClip(data);
                                ToastHelper.getInstance().showShortToast("复制成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            }
        } else {
            logSetResult(null, LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    clickType == EnumVideoBtnClickType.设动态昵称.getValue() ? LogEnums.SET_TAB.SET_NICK_NAME
                    : LogEnums.SET_TAB.DOWNLOAD_LOCAL);
        }
    }

    /**
     * 获取播放地址准备播放
     */
    private void startPlayerIfReady(PlayerInfo info) {
        if (vodPlayer != null && VideoWallpaperHelper.isVideoFile(info.playURL)) {
            // With auto play off, startPlay only prepares the stream and playback waits for a
            // later start.
            vodPlayer.setAutoPlay(false);
            // The time wallpaper list takes priority over the moment-set list, which plays its
            // second entry. Any other video plays info.playURL.
            if (source == EnumTabType.时间壁纸.getValue() && currentVideo.getTimeWpList() != null
                    && currentVideo.getTimeWpList().size() > 0) {
                vodPlayer.startPlay((String) currentVideo.getTimeWpList().
                        get(DateUtils.getDayPeriod(System.currentTimeMillis())));
            } else if (currentVideo.getDetailShowType() == EnumShowType.动态朋友圈套图.getValue() && currentVideo.getPyqWpList() != null
                    && currentVideo.getPyqWpList().size() > 0) {
                vodPlayer.startPlay((String) currentVideo.getPyqWpList().get(1));
            } else {
                vodPlayer.startPlay(info.playURL);
            }
            // The preparing flag is cleared only when a player exists and the URL is a video file.
            // Otherwise it is left as it was.
            info.isPreparingPlay = false;
        }
    }

    private void onLockScreenSetResult(Integer integer, String[] paths) {
        // Result 1 logs success, 3 reports the first path as a lock screen success, and any other
        // value is logged as a cancel.
        if (integer.intValue() == 1) {
            logSetResult(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_LOCK_SCREEN);
        } else if (integer.intValue() == 3) {
            onLockScreenSetSuccess(paths[0]);
        } else {
            logSetResult("取消设置锁屏", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    LogEnums.SET_TAB.SET_LOCK_SCREEN);
        }
    }

    // 图片列表回调
    private void onImageListCallback(boolean success, List list) {
        LogUtils.logLocated("dev", TAG + " -> onCallback : " + success);
        // The image list is stored only on success with a non-empty list. Anything else leaves the
        // previous one untouched.
        if (list != null && list.size() > 0 && success) {
            currentVideo.setJsonImgList(list);
        }
    }

    private void onLockScreenGranted(List list) {
        new LockScreenSetter(getActivity(), this, clickType,
                (integer, paths) -> onLockScreenSetResult(integer, paths)).start(currentVideo);
    }

    private static void showStorageRequiredToast(List list) {
        ToastHelper.getInstance().showTextToast("请先授予存储权限");
    }

    private void onLockScreenAgainResult(Integer integer, String[] paths) {
        if (integer.intValue() == 1) {
            logSetResult(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_LOCK_SCREEN);
        } else if (integer.intValue() == 3) {
            onLockScreenSetSuccess(paths[0]);
        } else {
            logSetResult("取消设置锁屏", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    LogEnums.SET_TAB.SET_LOCK_SCREEN);
        }
    }

    private void onSaveVideoAgainGranted(List list) {
        downloadOrSet();
    }

    /**
     * The package name from the dialog is not used, and only the path reaches the helper.
     */
    private void setWallpaperByHelper(String path, String packageName) {
        WallpaperUtil.setWallPaperByHelper(this, path);
    }

    // 下载进度回调，换算为百分比
    private void onDownloadProgress(DownloadTask task, long current, long total) {
        // Negative sizes skip the update, while zero passes through to the division.
        if (current >= 0L && total >= 0L) {
            try {
                // Progress is a whole percentage, and total is first cut to whole hundredths by
                // long division. For example, current 5000 and total 20000 give a divisor of 200
                // and a result of 25. Because the division is done in float, a zero divisor does
                // not throw.
                updateProgress((int) ((float) current / (total / 100L)));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private void onContactCanceled() {
        onSetCanceled("取消选择联系人");
    }

    private void onContactPickCanceled() {
        onSetCanceled("取消选择联系人");
    }

    private void onSetAllowed() {
        checkPermissionAndSet();
    }

    private void onSetResumed() {
        checkPermissionAndSet();
    }

    private void onShowSetMore() {
        showSetMoreDialog();
    }

    private void onStorageGranted(List list) {
        onStoragePermissionGranted();
    }
}
