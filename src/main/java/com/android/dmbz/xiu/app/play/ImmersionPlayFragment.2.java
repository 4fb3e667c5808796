package com.android.dmbz.xiu.app.play;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums$PERSONALIZED_OP_TYPE;
import com.android.dmbz.xiu.log.LogEnums$SET_STATE;
import com.android.dmbz.xiu.log.LogEnums$SET_TAB;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.CustomDialog;
import com.android.dmbz.xiu.widget.DiyGuideDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.android.dmbz.xiu.widget.WallPaperVoiceSetDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import callback.ActionCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import app.immersion.ImmersionPlayView;
import debug.DebugLogger;
import wallpaper.download.DownloadCallback;
import download.FileDownloader;
import guideview.GuideView;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import app.log.LogReporter;
import result.ResultCallback;
import rom.RomUtils;
import sp.SpUtils;
import state.GuideStateManager;
import state.WallpaperSetState;
import tracker.GuideTracker;
import transfer.DownloadTask;
import unlock.ContactsAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import app.util.ActivityUtils;
import app.util.AppPaths;
import util.ChannelUtils;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.core.VipOrderFlow;

@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements ImmersionPlayView,
        ViewPager2.PageTransformer, ITXVodPlayListener,
        PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener,
        ResultCallback<Integer, Integer>, OnDialogActionListener, PlayCallback,
        View.OnLongClickListener, DownloadCallback.Listener, VideoSettingDialog.VideoSetListener {

    public static final String TAG;

    private int currentPage;

    private boolean dialogShowing;

    private int jumpType;

    private int columnsId;

    private int pcolumnsId;

    private int secondColumnsId;

    private WallPaperVoiceSetDialog voiceSetDialog;

    private int currentIndex2;

    private int loadedCount;

    private int categoryOffset;

    private int clickType;

    private GuideView guideView;

    private boolean firstLoad;

    private int downloadState;

    private int recommendCount;

    int weChatSkinState;

    private String wallpaperPath;

    private int playState;

    private TXVodPlayer vodPlayer;

    private SimpleDraweeView coverView;

    private LoadingDialog loadingDialog;

    private LoadingDialog progressDialog;

    private PermissionGuideTipDialog permissionGuideDialog;

    private TXCloudVideoView videoView;

    private TextView titleView;

    private ConstraintLayout topLayout;

    private boolean calling;

    private ConstraintLayout bottomLayout;

    private UnlockStrategy adController;

    private SaveVideoDialog tipDialog;

    private VideoSettingDialog bottomDialog;

    private boolean wallpaperSetting;

    private PlayerAdapter playerAdapter;

    private List<Video> videoList;

    private Video currentVideo;

    private boolean adWatched;

    private int tabType;

    private LinkedHashMap<Integer, Video> pendingRecommendMap = new LinkedHashMap<>(4);

    private void onAutoWallpaperFailed() {
        LogUtils.logLocated("devlog", TAG + " -> setWallPaperAutoFailed");
        DebugLogger.write(TAG + " -> setWallPaperAutoFailed");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showAutoWallpaperFailed());
        }
        WallpaperSetState.getInstance().setSettingWallpaper(false);
        wallpaperSetting = false;
        reportSetLog("\u81ea\u52a8\u6362\u58c1\u7eb8\u8bbe\u7f6e\u5931\u8d25", LogEnums$SET_STATE.SETTING_FAILED.ordinal(),
                LogEnums$SET_TAB.SET_WALLPAPER_AUTO);
    }

    static void callCheckGuide(ImmersionPlayFragment fragment) {
        fragment.checkGuide();
    }

    private void onPermissionGranted(List list) {
        refreshAfterPermission();
    }

    private void showHdVipDialog() {
        new CommonImageDialog(getActivity(), com.nordedor.xiu.R.drawable.icon_hd_vip,
                "\u5df2\u4e3a\u60a8\u8bbe\u7f6e\u6807\u6e05\u753b\u8d28\u58c1\u7eb8\uff0c\n\u5f00\u901a\u4f1a\u5458\u8bbe\u7f6e\u9ad8\u6e05\u58c1\u7eb8",
                null, null, "\u5f00\u901a", new CommonImageDialog.Callback<String>() {
            @Override
            public void onCancel() {
                if (ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this) != null) {
                    // 8 shows the market guide, 10 continues the normal flow
                    if (WallpaperSetState.getInstance().isFirstSet()
                            && PrefsStore.getInstance().getBoolean("key_show_market_guide", true)
                            && !ChannelUtils.isInReview()) {
                        ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(8, 2000L);
                    } else {
                        ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(10, 1500L);
                    }
                }
            }

            @Override
            public void onSure() {
                LogUtils.logLocated("devlog", ImmersionPlayFragment.TAG + " -> CommonImageDialog onSure");
                if (mPresenter != null) {
                    mPresenter.reportVipClick(ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this), "", "hd_vip_pop");
                }
                ImmersionPlayFragment.setVipJump(ImmersionPlayFragment.this, true);
                new VipOrderFlow(ImmersionPlayFragment.this.getActivity()).startOrder(EnumOrderFrom.设壁纸.a());
            }
        }).show();
    }

    private void onWallpaperFailed() {
        LogUtils.logLocated("devlog", TAG + " -> setWallPaperFailed");
        DebugLogger.write(TAG + " -> setWallPaperFailed");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showWallpaperFailed());
        }
        WallpaperSetState.getInstance().setSettingWallpaper(false);
        wallpaperSetting = false;
        reportSetLog("\u8bbe\u7f6e\u58c1\u7eb8\u5931\u8d25", LogEnums$SET_STATE.SETTING_FAILED.ordinal(),
                LogEnums$SET_TAB.SET_WALL_PAPER);
        if (RomUtils.isSpecialRom()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
    }

    static void callApplyWallpaper(ImmersionPlayFragment fragment) {
        fragment.applyWallpaper();
    }

    private void onPermissionDenied(List list) {
        refreshAfterPermission();
    }

    private void onTipClosed() {
        dismissGuide();
    }

    private void onWeChatSkinSuccess() {
        weChatSkinState = 0;
        reportSetLog(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_WE_CHAT_SKIN);
        if (getActivity() != null && isAdded() && mPresenter != null) {
            getActivity().runOnUiThread(() -> showWeChatSkinSuccess());
        }
    }

    static void callShowAdTip(ImmersionPlayFragment fragment, boolean show, int type) {
        fragment.showAdTip(show, type);
    }

    private void onDownloadPermissionResult(Integer result, String[] permissions) {
        if (result.intValue() == 1) {
            if (mPresenter != null) {
                mPresenter.downloadVideo(currentVideo);
            }
            reportSetLog(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.DOWNLOAD_LOCAL);
        } else {
            reportSetLog(null, LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.DOWNLOAD_LOCAL);
        }
        resumePlayback();
    }

    private void onTipCanceled() {
        dismissGuide();
    }

    private void onWallpaperSuccess() {
        LogUtils.logLocated("devlog", TAG + " -> setWpSuccess");
        DebugLogger.write(TAG + " -> setWpSuccess");
        // Static wallpapers and pictures are stored as a generated video file
        if (tabType == EnumTabType.静态壁纸.getValue()
                || (currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue())) {
            if (WallpaperUtil.hasInstalledHelper()) {
                if (currentVideo.getCover() != null) {
                    wallpaperPath = AppPaths.getHelperVideoDir(getActivity()) + File.separator
                            + Md5Utils.md5(currentVideo.getCover()) + "_wallpaper.mp4";
                } else {
                    wallpaperPath = AppPaths.getHelperVideoDir(getActivity()) + File.separator + "wallpaper.mp4";
                }
            } else {
                wallpaperPath = AppPaths.getWallpaperDir(getActivity()) + File.separator + "wallpaper.mp4";
            }
        }
        String currentPath = VideoWallpaperHelper.getCurrentWallpaperPath(getActivity());
        LogUtils.logLocated("devlog", TAG + " -> setWpSuccess : " + currentPath);
        if (!TextUtils.isEmpty(currentPath)
                && (currentPath.contains("/xiu/video") || currentPath.contains("/xiu/\u9501\u5c4f\u58c1\u7eb8"))
                && !currentPath.endsWith(wallpaperPath)) {
            VideoFileUtils.deleteOldWallpaper(currentPath, clickType);
        }
        if (wallpaperPath != null) {
            String recordPath = AppPaths.getWallpaperDir(getActivity()) + File.separator + "current_wallpaper_path";
            VideoFileUtils.writeText(new File(recordPath), wallpaperPath);
        }
        if (clickType == EnumVideoBtnClickType.自动换.getValue()) {
            reportSetLog(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_WALLPAPER_AUTO);
        } else {
            reportSetLog(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_WALL_PAPER);
        }
        if (columnsId == EnumTabType.壁纸.getValue()) {
            playerAdapter.notifyDataSetChanged();
        }
        if (RomUtils.isSpecialRom()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
        if (mPresenter != null) {
            mPresenter.saveWallpaperVideoDb(currentVideo, wallpaperPath, 0);
        }
    }

    static void callShowDiyGuide(ImmersionPlayFragment fragment) {
        fragment.showDiyGuide();
    }

    private void onSetRecommendLoaded(int range, Video video, List list) {
        LogUtils.logLocated("devlog", "\u52a0\u8f7d\u8bbe\u7f6e\u63a8\u8350\u89c6\u9891\u6210\u529f\uff0c\u6570\u91cf: " + list.size());
        if (getActivity() != null && !list.isEmpty() && videoList != null) {
            try {
                int insertIndex = currentIndex2 + 1;
                for (int index = insertIndex; index <= insertIndex + range; index++) {
                    if (videoList.size() > index && videoList.get(index).isNormal()) {
                        insertIndex = index;
                        break;
                    }
                }
                LogUtils.logLocated("devlog", "\u5f53\u524d\u89c6\u98913: " + video.getCategoryId() + "," + columnsId + "," + video.getName());
                if (getVideoCount() > currentIndex2) {
                    int k = 0;
                    for (; k < list.size() && videoList.size() > insertIndex; insertIndex++, k++) {
                        // Ads keep their slot
                        if (videoList.get(insertIndex).isAdvertis()) {
                            insertIndex++;
                        }
                        LogUtils.logLocated("devlog",
                                "update2: " + k + "," + columnsId + "," + ((Video) list.get(k)).getName() + ","
                                + ((Video) list.get(k)).getCategoryId() + "," + insertIndex);
                        updateVideoAt(true, insertIndex, (Video) list.get(k));
                    }
                }
                return;
            } catch (Throwable e) {
                LogUtils.logLocated("devlog",
                        "\u52a0\u8f7d\u8bbe\u7f6e\u63a8\u8350\u89c6\u9891\u5d29\u6e83\uff0c\u539f\u56e02: "
                        + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void onVoiceChosen(Integer result) {
        clickType = -1;
        WallpaperSetState.getInstance().setVoiceChosen(true);
        WallpaperSetState.getInstance().setVoiceDialogShown(true);
        setWallpaper(currentVideo, result.intValue() == 1);
    }

    private void showCategoryHint(int position) {
        LogUtils.logLocated("devlog", TAG + " -> showCategoryHint : " + (position - categoryOffset));
        if (PrefsStore.getInstance().getBoolean("enable_video_cate_rec_pop", false) && columnsId == 54
                && position - categoryOffset > 7 && tabType == EnumTabType.动态壁纸.getValue()
                && !SpUtils.getBoolean("sp_has_selected_category", false)
                && DateUtils.isNotToday(SpUtils.getLong("sp_dialog_show_time_in_detail", 0L))) {
            // Placeholder item that renders the category recommendation page
            updateVideoAt(true, position, new Video(-12345678, null, 0, EnumTabType.本地视频.getValue()));
            SpUtils.putLong("sp_dialog_show_time_in_detail", DateUtils.now());
            mPresenter.reportPersonalizedOp("", LogEnums$PERSONALIZED_OP_TYPE.详情页展示分类内容推荐页面);
        }
    }

    static void callUpdateAutoChange(ImmersionPlayFragment fragment, boolean enabled) {
        fragment.updateAutoChange(enabled);
    }

    private void onFinishRecommendLoaded(int range, List list) {
        if (getActivity() != null && !list.isEmpty() && videoList != null) {
            LogUtils.logLocated("devlog",
                    "\u52a0\u8f7d\u5b8c\u64ad\u63a8\u8350\u89c6\u9891\u6210\u529f\uff0c\u6570\u91cf: " + list.size());
            try {
                int insertIndex = currentIndex2 + 1;
                for (int index = insertIndex; index <= insertIndex + range; index++) {
                    if (videoList.size() > index && videoList.get(index).isNormal()) {
                        insertIndex = index;
                        break;
                    }
                }
                downloadState = currentVideo.getId();
                int k = 0;
                for (; k < list.size() && videoList.size() > insertIndex; insertIndex++, k++) {
                    if (videoList.get(insertIndex).isAdvertis()) {
                        insertIndex++;
                    }
                    LogUtils.logLocated("devlog",
                            "\u5b8c\u64ad\u63a8\u8350\u89c6\u9891: " + ((Video) list.get(k)).getCategoryId() + "," + columnsId
                            + "," + ((Video) list.get(k)).getName());
                    pendingRecommendMap.put(insertIndex, (Video) list.get(k));
                }
                if (currentVideo.isRecommend() || dialogShowing) {
                    loadedCount = 0;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                firstLoad = false;
                downloadState = 0;
                pendingRecommendMap.clear();
            }
        } else {
            if (currentVideo.isRecommend() || dialogShowing) {
                loadedCount = 0;
            }
            firstLoad = false;
            downloadState = 0;
            pendingRecommendMap.clear();
        }
        if (mPresenter != null) {
            mPresenter.recordCategoryCount(currentVideo);
        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        mPresenter.deleteProductionRemote(currentVideo, currentIndex2);
    }

    private void unlockCallShow() {
        recordUnlock(currentVideo);
        UnlockRequest request = new UnlockRequest(getActivity(), currentVideo, EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设来电秀.a(), true, tabType, this);
        adController = new ContactsAdStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.create(adController.getRequest(), true);
        adController.setHandler(handler);
        adController.start();
    }

    static void callPlayNext(ImmersionPlayFragment fragment) {
        fragment.playNext();
    }

    private void flushPendingRecommendations() {
        try {
            if (downloadState == currentVideo.getId()
                    && (tabType == EnumTabType.动态壁纸.getValue() || tabType == EnumTabType.精选.getValue()
                    || tabType == EnumTabType.推荐.getValue())
                    && getVideoCount() > currentIndex2) {
                List<Video> data = new LinkedList<>();
                Iterator<Integer> iterator = pendingRecommendMap.keySet().iterator();
                int firstKey = -1;
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    if (firstKey == -1) {
                        firstKey = key;
                    }
                    data.add(pendingRecommendMap.get(key));
                }
                updateVideoRange(firstKey, data);
            }
            downloadState = 0;
            pendingRecommendMap.clear();
        } catch (Throwable e) {
            e.printStackTrace();
            downloadState = 0;
            pendingRecommendMap.clear();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showSettingDialog() {
        if (bottomDialog == null) {
            bottomDialog = new VideoSettingDialog(getActivity(), tabType, currentVideo, this);
        }
        if (!bottomDialog.isDialogShowing()) {
            bottomDialog.showDialog();
        }
    }

    static void callRefreshAdapter(ImmersionPlayFragment fragment) {
        fragment.refreshAdapter();
    }

    private void onHelperVideoReady(String path, String extra) {
        WallpaperUtil.setWallPaperByHelper(this, path);
    }

    private void onGuideSetWallpaperClick() {
        try {
            int guideType = GuideStateManager.getInstance().getGuideType();
            if (guideType == 1 || guideType == 3) {
                return;
            }
            onSetWallpaper(currentVideo);
            GuideTracker.getInstance().markShown("guide_set_wallpaper");
            LogReporter.getInstance()
                    .saveUserAction(new UserActionLogSaveReq("guide_click").buildProperties("guide_location", 3)
                    .buildProperties("resource_id", currentVideo.getId()));
            if (guideView != null) {
                guideView.hide();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateDownloadProgress(DownloadTask task, long current, long total) {
        if (current >= 0L && total >= 0L) {
            try {
                onProgress((int) ((float) current / (total / 100L)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void installWallpaperHelper(String path) {
        String apkName = Md5Utils.md5("http://files.helper.example/apks/helper/wp-helper-v2.apk") + ".apk";
        String apkPath = AppPaths.getApkDir(GlobalApp.getContext()) + File.separator + apkName;
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            WallpaperUtil.installHelper(this, apkFile);
        } else {
            if (!NetworkMonitor.getInstance().isConnected()) {
                ToastHelper.getInstance().show(com.nordedor.xiu.R.string.net_error);
                return;
            }
            showLoadingText("\u4e0b\u8f7d\u4e2d");
            FileDownloader.getInstance().download("http://files.helper.example/apks/helper/wp-helper-v2.apk", apkPath,
                    new DownloadCallback(new DownloadCallback.Listener() {
                @Override
                public void onProgress(int progress) {
                    LogUtils.logLocated("devlog", " -> progress : " + progress);
                    if (ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this) != null) {
                        if (!ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this).isShowing()) {
                            ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this).show();
                        }
                        ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this).setProgressText("\u4e0b\u8f7d" + progress + "%");
                        if (progress >= 100) {
                            ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this).setProgressText("\u5373\u5c06\u5b8c\u6210");
                        }
                    }
                }

                @Override
                public void onComplete(long size) {
                    ImmersionPlayFragment.this.hideLoading();
                    WallpaperUtil.installHelper(ImmersionPlayFragment.this, apkFile);
                }

                @Override
                public void onError(Exception e) {
                    VideoFileUtils.deleteFile(apkFile);
                    ImmersionPlayFragment.this.hideLoading();
                }
            }));
        }
    }

    private void showDeleteConfirmDialog() {
        LogUtils.logLocated("devlog", "showDeleteConfirmDialog..." + currentIndex2);
        if (currentVideo != null) {
            int id = currentVideo.getId();
            LogUtils.logLocated("devlog", TAG + " -> showDeleteConfirmDialog -> id -> " + id);
            DebugLogger.write(TAG + " -> showDeleteConfirmDialog -> id -> " + id);
            // Negative ids mark local resource kinds
            int tipsRes;
            if (id == -7777) {
                tipsRes = com.nordedor.xiu.R.string.delete_lock_tips;
            } else if (id == -8888 || currentVideo.getSource() == EnumTabType.壁纸.getValue()) {
                tipsRes = com.nordedor.xiu.R.string.delete_wallpaper_tips;
            } else if (id == -5555) {
                tipsRes = com.nordedor.xiu.R.string.delete_we_chat_tips;
            } else if (id == -4444) {
                tipsRes = com.nordedor.xiu.R.string.delete_charge_video_tips;
            } else if (id == -6666) {
                tipsRes = com.nordedor.xiu.R.string.delete_we_chat_skin_tips;
            } else if (id == -1111) {
                tipsRes = com.nordedor.xiu.R.string.delete_qq_skin_tips;
            } else {
                tipsRes = com.nordedor.xiu.R.string.delete_tips;
            }
            int messageRes = tabType == EnumTabType.视频彩铃.getValue() ? com.nordedor.xiu.R.string.delete_vrbt_tips : tipsRes;
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setMessage(messageRes);
            builder.setPositiveButton(com.nordedor.xiu.R.string.sure, this::onDeleteLocalConfirmed);
            builder.setNegativeButton(com.nordedor.xiu.R.string.btn_cancel, ImmersionPlayFragment::dismissDialog2);
            builder.create().show();
        }
    }

    private void onContactSelectCanceled() {
        showTip("\u53d6\u6d88\u9009\u62e9\u8054\u7cfb\u4eba");
    }

    private void showVoiceSetDialog() {
        hideLoading();
        if (voiceSetDialog == null && getActivity() != null) {
            voiceSetDialog = new WallPaperVoiceSetDialog(getActivity(), new WallPaperVoiceSetDialog.VoiceListener<String>() {
                @Override
                public void onMute() {
                    LogUtils.logLocated("devlog", ImmersionPlayFragment.TAG + " -> setMute");
                    SpUtils.putBoolean("wallpaper_is_have_voice", false);
                    ImmersionPlayFragment.callApplyWallpaper(ImmersionPlayFragment.this);
                }

                @Override
                public void onVoice() {
                    LogUtils.logLocated("devlog", ImmersionPlayFragment.TAG + " -> setVoice");
                    SpUtils.putBoolean("wallpaper_is_have_voice", true);
                    ImmersionPlayFragment.callApplyWallpaper(ImmersionPlayFragment.this);
                }
            });
        }
        if (voiceSetDialog != null && !voiceSetDialog.isShowing()) {
            voiceSetDialog.show();
        }
    }

    private void showDiyGuide() {
        try {
            if (!PrefsStore.getInstance().getFlag("sp_has_shown_diy_guide") && !ActivityUtils.isDestroyed(getActivity())) {
                new DiyGuideDialog(getActivity(), text -> onDiyGuideSelected(text)).show();
                PrefsStore.getInstance().putBoolean("sp_has_shown_diy_guide", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onContactSelectDenied() {
        showTip("\u53d6\u6d88\u9009\u62e9\u8054\u7cfb\u4eba");
    }
}
