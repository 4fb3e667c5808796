/*
 * Presenter for a paged, full-screen video feed. It loads pages of videos from one of several
 * query endpoints, chosen by the source tab, and appends them to a shared list with draw ads
 * spliced in. It then hands that list to the view. It also handles the steps after a user sets a
 * video as wallpaper, ring, lock screen or caller video: resolving the local file path, writing
 * records to the local databases, showing success dialogs and reporting analytics through
 * LogReporter. It works out which accessibility and runtime permissions are still missing for a
 * given button type. initData must run before queries or logs, because it fixes the tab and column
 * ids they all read.
 */
package com.android.dmbz.xiu.app.play.funny;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import callback.ActionCallback;
import callback.DialogCallback;
import callback.PermissionCallback;

import accessibility.actions.AccessibilityController;
import com.android.dmbz.xiu.app.GlobalApp;
import app.ads.AdConfigManager;
import app.ads.NativeAdCache;
import app.common.AppConfigLoader;
import app.core.RuntimeConfig;
import app.core.GuideConfig;
import permissiongroups.PermissionGroups;
import app.core.ResultErrorSubscriber;
import app.log.LogReporter;
import com.android.dmbz.xiu.app.main.MainActivity;
import app.permission.PermissionGuide;
import rom.RomUtils;
import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import utils.VersionUtils;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.util.WeakCache;
import app.util.PrefsStore;
import com.android.dmbz.xiu.core.permission.AccessibilityActivity;
import data.model.FunnyVideoView;
import contract.FunnyPlayModelContract;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.database.PhotoVideoDatabase;
import com.android.dmbz.xiu.database.SetHistoryDatabase;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.log.LogEnums.SET_STATE;
import com.android.dmbz.xiu.log.LogEnums.SET_TAB;
import com.android.dmbz.xiu.log.LogEnums.TAB_OPERATE;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryAvatarPageReq;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.SetMoreDialog;
import com.android.dmbz.xiu.widget.SetSuccessDialog;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.android.dmbz.xiu.widget.WallPaperSetSuccessDialog;
import com.beizi.ad.internal.utilities.SPUtils;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.BasePresenter;
import com.kwad.sdk.api.KsDrawAd;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;

import com.jess.arms.utils.RxLifecycleUtils;
import prefs.SpUtils;

import runtime.PermissionNames;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import event.AdShowEvent;

import org.simple.eventbus.EventBus;

import request.PermissionChecker;

import analytics.AnalyticsTracker;

/**
 * Serves as both the action callback and the permission callback for the storage dialogs it opens,
 * which is why it passes itself twice to MainfestPermissionStorageDialog.
 */
public class FunnyPlayPresenter extends BasePresenter<FunnyPlayModelContract, FunnyVideoView> implements ActionCallback, PermissionCallback {

    /**
     * Handed to every ResultErrorSubscriber built in queryVideos; nulled in onDestroy.
     */
    RxErrorHandler errorHandler;

    /**
     * Set by requestStoragePermission and read by onAllGranted and onDeny; only 0, 3 and 4 lead to
     * any action there.
     */
    private int permissionRequestType;

    /**
     * Holds the feed: server videos, draw ads and inserted guide videos, in display order.
     * onSuccess receives this same list object, so later inserts through addVideo or
     * showVideoByNotifyMsg change what the view holds.
     */
    private List<Video> videoList = new ArrayList<>();

    /**
     * Tab, column and source ids fixed by initData; they pick the query endpoint and are copied
     * into every analytics event.
     */
    private int columnsId;
    private int subSourceId;
    private int sourceId;
    private int sourceTab;
    /**
     * 1-based page counter; dropDown resets it to 1, and it advances only when a response reports
     * has_more.
     */
    private int pageIndex = 1;
    /**
     * Page size used for the 视频彩铃 query and the default amuse query; the other tabs always request
     * 20.
     */
    private int pageSize = 5;
    private int homeEnterId;

    /**
     * Feed position that query throttling and ad placement work from; dropDown resets it to 0.
     */
    private int currentPosition;
    /**
     * Bookkeeping for the last append: the list size before it and the number of items it added,
     * ads included, passed to the view as the range to insert.
     */
    private int oldItemCount;
    private int addedItemCount;
    /**
     * First list index fillWithAdList scans on its next call; it is set to the list size after
     * each fill, so earlier slots are never scanned again.
     */
    private int adIndex;
    /**
     * Number of videos between two draw ads; initData overwrites the default of 5 with
     * GuideConfig's display frequency.
     */
    private int adInterval = 5;

    /**
     * Host fragment for the storage permission dialogs; onDeny reuses it, so
     * requestStoragePermission must run before onDeny can show anything.
     */
    private BaseFragment fragment;

    public FunnyPlayPresenter(FunnyPlayModelContract model, FunnyVideoView rootView) {
        super(model, rootView);
    }


    /**
     * Completes and sends a video event built by the caller. The position is made 1-based (list
     * index 4 is reported as 5). Search events go to save_search_log with only the source id. All
     * other events go to save_guide_log when the video has a guide type, to save_diversion_log for
     * 导流视频 videos (after resetEvPathCopy), and otherwise to save_columns_log, carrying the column
     * and amuse ids. A null video sends nothing.
     */
    private void saveVideoLog(LogReporter.LogEventBuilder builder, Video video, String evPath) {
        if (video == null) {
            return;
        }
        builder.withPosition(video.getPosition() + 1).withVideo(video);
        if (sourceTab == EnumTabType.搜索.getValue()) {
            builder.withUrlType("save_search_log")
                    .withPcolumnsId(sourceId)
                    .appendEvPath(evPath)
                    .withHasResult(true)
                    .report();
        } else {
            // Published works also carry the publish flag, status 1 and the production type.
            if (sourceTab == EnumTabType.发布详情.getValue()) {
                builder.withPublish(true).withPublishStatus(1).withProductionType(video.getProductionType());
            }
            if (video.getGuideType() != 0) {
                builder.withUrlType("save_guide_log").appendEvPath("guide");
            } else if (video.getVideoType() == EnumVideoType.导流视频.getValue()) {
                builder.resetEvPathCopy()
                        .withUrlType("save_diversion_log")
                        .appendEvPath("diversion").withFirstDownload(DeviceInfo.getInstance().isFirstDownload());
            } else {
                builder.withUrlType("save_columns_log");
            }

            builder.withPcolumnsId(sourceId)
                    .withColumnsId(columnsId)
                    .withAmuseId(columnsId)
                    .withAmuseLocation(subSourceId)
                    .appendEvPath(evPath)
                    .report();
        }
    }



    /**
     * Inserts the next cached draw ad at list index i, wrapping it in a Video when it is one of
     * the two supported ad types; any other cached object inserts nothing. removePreloadedAd is
     * called either way, and the count it returns decides whether a refill event is posted. All
     * failures are caught, so one bad ad cannot break a page load.
     */
    private void addDrawAd(int i) {
        try {
            LogUtils.logLocated("dev", TAG + " -> addDrawAd ："+i);
            Object drawAd = NativeAdCache.getInstance().peekPreloadedAd();
            if(drawAd instanceof TTDrawFeedAd) {
                adIndex = i + 1;
                LogUtils.logLocated("dev", TAG + " -> addTTDrawFeedAd ："+i);
                videoList.add(i, new Video((TTDrawFeedAd) drawAd));
            } else if(drawAd instanceof KsDrawAd) {
                adIndex = i + 1;
                LogUtils.logLocated("dev", TAG + " -> addKsDrawAd ："+i);
                videoList.add(i, new Video((KsDrawAd) drawAd));
            }

            int size = NativeAdCache.getInstance().removePreloadedAd();
            // Ask for more ads once the cache runs low
            if(size <= 3) {
                EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.详情页沉浸式视频.getValue()));
            }
            LogUtils.logLocated("AdDraw", TAG + " -> total size: "+size);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on a pool thread. It deletes the stored lock-screen image file, then copies the current
     * system wallpaper bitmap onto the lock screen only (FLAG_LOCK). That setBitmap overload
     * exists from Android 7, hence the version check.
     */
    private static void applyLockScreenWallpaper() {
        String lockPathName = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_image_lock_screen_path";
        if (VideoFileUtils.isFileExists(lockPathName)) {
            VideoFileUtils.deleteFileByPath(lockPathName);
        }
        try {
            // The cast assumes the current wallpaper drawable is a BitmapDrawable; if it is not,
            // or setting fails, the catch closes the lock-screen wallpaper through
            // VideoWallPaperService.
            Bitmap bitmap = ((BitmapDrawable) WallpaperManager.getInstance(GlobalApp.getAppContext()).getDrawable()).getBitmap();
            if (RomUtils.isAndroid7Plus()) {
                WallpaperManager.getInstance(GlobalApp.getAppContext()).setBitmap(bitmap, null, true,WallpaperManager.FLAG_LOCK);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoWallPaperService.closeWallpaper(GlobalApp.getAppContext(), WallpaperManager.FLAG_LOCK);
        }
    }

    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    private static void showVrbtLoading(Disposable disposable) throws Exception {
    }

    private static void hideVrbtLoading() throws Exception {
    }

    /**
     * Clones the video into a 我的设置历史 record stamped with the current time and inserts it into the
     * history database. An empty download URL is first filled from the overlay URL, which also
     * changes the caller's object. Errors are only printed.
     */
    private static void saveSetHistory(Video video) {
        try {
            if (TextUtils.isEmpty(video.getDownloadUrl())) {
                video.setDownloadUrl(video.getVideoOverlayUrl());
            }
            Video history = video.clone(EnumTabType.我的设置历史.getValue(), System.currentTimeMillis());
            LogUtils.logLocated("dev", " -> 保存我设置的历史成功 : " + history.toString());
            SetHistoryDatabase.getInstance().historyDao().insert(history);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an automatic wallpaper change with ev path set_auto_wp; saveDesktopLog below differs
     * only in type code WALL_PAPER and path set_desktop. Both swallow errors, since they run on a
     * pool thread with no caller to report to.
     */
    private void saveSetWallPaperLog(Video video) {
        if (video != null) {
            try {
                LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
                builder.resetEvPathCopy().withTypeCode(TAB_OPERATE.SET_WALLPAPER_AUTO.ordinal());
                saveVideoLog(builder, video, "set_auto_wp");
                LogUtils.logLocated("dev", "saveSetWallPaperLog....ev_path...." + LogReporter.getInstance().getEvPathValue().toString());
            } catch (Throwable t) {
                LogUtils.logException("dev", TAG + " -> doSaveSetWallPaperLog", t);
            }
        }
    }

    private void saveDesktopLog(Video video) {
        if (video != null) {
            try {
                LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
                builder.resetEvPathCopy().withTypeCode(TAB_OPERATE.WALL_PAPER.ordinal());
                saveVideoLog(builder, video, "set_desktop");
                LogUtils.logLocated("dev", "saveSetWallPaperLog....ev_path...." + LogReporter.getInstance().getEvPathValue().toString());
            } catch (Throwable t) {
                LogUtils.logException("dev", TAG + " -> doSaveSetWallPaperLog", t);
            }
        }
    }

    private static void savePhotoVideo(Video video) {
        PhotoVideoDatabase.getInstance().photoVideoDao().insert(video);
    }

    /**
     * Stores a wallpaper record and then applies it. A nonzero templateType keeps its value and
     * stamps the current time, named 自动换壁纸. A zero templateType becomes -8888, with the time
     * doubled and a name of 默认壁纸, or 时间渐变壁纸 for the 时间壁纸 tab. WallpaperUtil.ChangeWallpaper then
     * runs in mode 2 with the video's time-wallpaper list for that tab, or mode 0 with an empty
     * list otherwise.
     */
    private void saveWallpaperRecord(int templateType, Video video, String desc) {
        String templateName = "默认壁纸";
        if (templateType != 0) {
            templateName = "自动换壁纸";
            video.setTime(System.currentTimeMillis());
        } else {
            if (this.sourceTab == EnumTabType.时间壁纸.getValue()) {
                templateName = "时间渐变壁纸";
            }
            video.setTime(System.currentTimeMillis() * 2);
            templateType = -8888;
        }
        if (TextUtils.isEmpty(video.getDownloadUrl())) {
            video.setDownloadUrl(video.getVideoOverlayUrl());
        }
        Video itemWallpaper = video.clone(templateType, desc, EnumTabType.壁纸.getValue(), templateName);
        LogUtils.logLocated("dev", " -> 保存设置壁纸成功 : " + itemWallpaper.toString());
        WallPaperDatabase.getInstance().wallPaperDao().insert(itemWallpaper);
        ArrayList<String> timeWallpapers = new ArrayList<>();
        if (this.sourceTab == EnumTabType.时间壁纸.getValue()) {
            timeWallpapers.addAll(video.getTimeWpList());
        }
        WallpaperUtil.ChangeWallpaper(GlobalApp.getAppContext(), this.sourceTab == EnumTabType.时间壁纸.getValue() ? 2 : 0, timeWallpapers);
    }

    private static void showSetSuccessToast(Activity activity) {
        ToastHelper.getInstance().showSuccessToast(activity, "设置成功");
    }

    private void onWechatSkinSetClick(String desc) {
        AnalyticsTracker.onEvent("action_click_set_wallpaper_after_weixin_qq_skin_set", "设置微信QQ皮肤后点击设置壁纸按钮");
        openSkinVideo();
    }

    /**
     * Must run on the UI thread, because it creates dialogs; showSuccessDialog takes care of that.
     * A special SetSuccessDialog is shown once, when auto play, VIP and the operator check all
     * hold. Otherwise the button type picks the word inserted into R.string.set_success, and
     * unlisted types keep 来电秀. Setting either skin also turns on its skin preference flag.
     */
    private void showSetSuccess(Activity activity, DialogCallback dialogCallback, int type) {
        String successTips;
        try {
            if (RuntimeConfig.getInstance().isAutoPlay() && PrefsStore.getInstance().getBooleanOrDefault("open_first_tip", true) && PrefsStore.getInstance().getBoolean("is_vip") && DeviceInfo.getInstance().isCmccOperator()) {
                PrefsStore.getInstance().putBoolean("open_first_tip", false);
                new SetSuccessDialog(activity, dialogCallback).show();
                return;
            }
            successTips = "来电秀";
            if (type == EnumVideoBtnClickType.设壁纸.getValue()) {
                successTips = "壁纸";
            } else if (type == EnumVideoBtnClickType.设铃声.getValue()) {
                successTips = "铃声";
            } else if (type == EnumVideoBtnClickType.设锁屏.getValue()) {
                successTips = "锁屏";
            } else if (type == EnumVideoBtnClickType.设微信来电.getValue()) {
                successTips = "微信来电秀";
            } else if (type == EnumVideoBtnClickType.设充电视频.getValue()) {
                successTips = "充电视频";
            } else if (type == EnumVideoBtnClickType.设微信皮肤.getValue()) {
                successTips = "微信皮肤";
                SpUtils.putBoolean("sp_enable_wechat_skin", true);
            } else if (type == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
                successTips = "QQ皮肤";
                SpUtils.putBoolean("sp_enable_qq_skin", true);
            } else if (type == EnumVideoBtnClickType.设视频彩铃.getValue()) {
                successTips = "视频彩铃";
            }
            String resultTips = String.format(activity.getString(R.string.set_success), successTips);
            if (PrefsStore.getInstance().getBoolean("is_vip")) {
                PrefsStore.getInstance().putBoolean("open_vip_first_tip", false);
            }
            LogUtils.logLocated("dev", TAG + " -> showSuccess");
            // Skin types never use the caller's dialogCallback: the first skin set shows the
            // wallpaper hint dialog, whose action opens the skin video, and every later one shows
            // a plain SuccessDialog with no callback.
            if (type == EnumVideoBtnClickType.设微信皮肤.getValue() || type == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
                // The wallpaper hint dialog is shown only the first time a skin is set
                if (((Boolean) SPUtils.get(activity, "wallpaper_is_first_set_wechat_qq", Boolean.TRUE)).booleanValue()) {
                    SPUtils.put(activity, "wallpaper_is_first_set_wechat_qq", Boolean.FALSE);
                    new WallPaperSetSuccessDialog(activity, desc -> onWechatSkinSetClick(desc)).show();
                    return;
                }
                new SuccessDialog(activity, "设置成功", null).show();
                return;
            }
            new SuccessDialog(activity, resultTips, dialogCallback).show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Picks the ROM-specific skin demo video by RomUtils checks and plays it with the application
     * context.
     */
    private void openSkinVideo() {
        String url;
        Context context = GlobalApp.getAppContext();
        if (RomUtils.isMiuiRom()) {
            url = "http://media.example/mp4/skin_lock/xiaomi.mp4";
        } else if (RomUtils.isColorOs()) {
            url = "http://media.example/mp4/skin_lock/oppo.mp4";
        } else {
            url = "http://media.example/mp4/skin_lock/common.mp4";
        }
        PlayerVideoActivity.start(context, url);
    }

    /**
     * Sends a wp_click action log; resource_type is 2 for 图片 resources and 1 for anything else, a
     * rule shared by the upload methods below. A null video sends nothing.
     */
    public void uploadClickLog(Video video, String action) {
        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("wp_click")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
                    .buildProperties("click_location", action)
            );
        }
    }


    /**
     * Only videos played to the end at least once produce a wp_fp log, with that count as
     * fp_count.
     */
    public void uploadFullPlayLog(Video video) {
        if (video != null && video.getCompletePlayCount() > 0) {
            LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("wp_fp")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                    .buildProperties("fp_count", video.getCompletePlayCount())
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
            );
        }
    }



    public void uploadPlayLog(Video video) {
        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("wp_play")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
            );
        }
    }

    /**
     * Maps the set tab to its set_type string, with unlisted tabs logged as set_video. set_status
     * is 1 when code equals SETTING_SUCCESS and 2 otherwise, and failure_reason is sent only for
     * failures.
     */
    public void uploadSetResultLog(Video video, SET_TAB setTab, int code, String failReason) {
        if (video != null) {
            String setType;
            if (setTab == SET_TAB.SET_VIDEO) {
                setType = "set_video";
            } else if (setTab == SET_TAB.SET_WALL_PAPER) {
                setType = "set_desktop";
            } else if (setTab == SET_TAB.SET_RING) {
                setType = "set_ring";
            } else if (setTab == SET_TAB.SET_LOCK_SCREEN) {
                setType = "set_lock_screen";
            } else if (setTab == SET_TAB.SET_WE_CHAT) {
                setType = "set_we_chat";
            } else if (setTab == SET_TAB.SET_CHARGE_VIDEO) {
                setType = "set_power_video";
            } else if (setTab == SET_TAB.SET_WALLPAPER_AUTO) {
                setType = "set_auto_wp";
            } else if (setTab == SET_TAB.SET_WE_CHAT_SKIN) {
                setType = "set_we_chat_skin";
            } else if (setTab == SET_TAB.SET_QQ_SKIN) {
                setType = "set_qq_skin";
            } else if (setTab == SET_TAB.DOWNLOAD_LOCAL) {
                setType = "download_local";
            } else if (setTab == SET_TAB.SET_VRBT) {
                setType = "set_vrbt";
            } else if (setTab == SET_TAB.SET_NICK_NAME) {
                setType = "set_nick_name";
            } else if (setTab == SET_TAB.SET_TEXT_LOCK_SCREEN) {
                setType = "set_text_lock_screen";
            } else if (setTab == SET_TAB.SET_WECHAT_GROUP) {
                setType = "set_moment";
            } else {
                setType = "set_video";   // 默认：设视频
            }
            LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("resource_set")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
                    .buildProperties("set_type", setType)
                    .buildProperties("set_status", code == SET_STATE.SETTING_SUCCESS.getCode()? 1 : 2)
                    .buildProperties("failure_reason", code == SET_STATE.SETTING_SUCCESS.getCode() ? "" : failReason)
            );

        }
    }

    /**
     * Request type 3 hides the loading view and type 4 shows it; other types ignore the grant.
     */
    @Override
    public void onAllGranted() {
        if (this.permissionRequestType == 3) {
            if (this.mRootView != null) {
                this.mRootView.hideLoading4();
            }
        } else if (this.permissionRequestType == 4 && this.mRootView != null) {
            this.mRootView.showLoading4();
        }
    }

    /**
     * Mutates the video's empty download URL like the other save methods, clones it with the file
     * path, dir token and current time, and queues the insert on a pool thread. The true result
     * means only that the insert was queued, not that it succeeded.
     */
    public boolean saveVideoToDb(Video video, String path, int dirToken) {
        if (video != null) {
            try {
                if (TextUtils.isEmpty(video.getDownloadUrl())) {
                    video.setDownloadUrl(video.getVideoOverlayUrl());
                }
                Video photoVideo = video.clone(path, dirToken, System.currentTimeMillis());
                ThreadUtils.executeOnPool(() -> savePhotoVideo(photoVideo));
                return true;
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }

    public void showDownloadError() {
        try {
            ToastHelper.getInstance().showTextToast(GlobalApp.getAppContext().getString(R.string.download_error));
        } catch (Throwable t) {
            LogUtils.logException("dev", TAG + " -> showError", t);
        }
    }

    /**
     * Records the request type and fragment before the dialog opens, because onAllGranted and
     * onDeny read them when the result comes back.
     */
    public void requestStoragePermission(BaseFragment baseFragment, int permissionType, int dialogType) {
        this.permissionRequestType = permissionType;
        this.fragment = baseFragment;
        new MainfestPermissionStorageDialog(dialogType, this.fragment, this, this).show();
    }


    public void showSetSuccessOnUi(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> showSetSuccessToast(activity));
        }
    }

    /**
     * Appends the ev path segment for a set tab. For SET_VIDEO, pcolumnsId 1 prefixes preview and
     * 2 prefixes contacts, also switching the type code to SET_VIDEO_TA; any tab not listed falls
     * to set_lock_screen. A null tab leaves the builder unchanged.
     */
    public void setLogTab(LogReporter.LogEventBuilder builder, SET_TAB tab, int pcolumnsId) {
        if (tab == null) {
            return;
        }

        if (tab == SET_TAB.SET_VIDEO) {
            if (pcolumnsId == 1) {
                builder.appendEvPath("preview");
            } else if (pcolumnsId == 2) {
                builder.appendEvPath("contacts").withTypeCode(TAB_OPERATE.SET_VIDEO_TA.ordinal());
            }
            builder.appendEvPath("set_video");
        } else if (tab == SET_TAB.SET_WALL_PAPER) {
            builder.appendEvPath("set_desktop");
        } else if (tab == SET_TAB.SET_RING) {
            builder.appendEvPath("set_ring");
        } else if (tab == SET_TAB.SET_WE_CHAT) {
            builder.appendEvPath("set_we_chat");
        } else if (tab == SET_TAB.SET_CHARGE_VIDEO) {
            builder.appendEvPath("set_power_video");
        } else if (tab == SET_TAB.SET_WALLPAPER_AUTO) {
            builder.appendEvPath("set_auto_wp");
        } else if (tab == SET_TAB.SET_WE_CHAT_SKIN) {
            builder.appendEvPath("set_we_chat_skin");
        } else if (tab == SET_TAB.SET_QQ_SKIN) {
            builder.appendEvPath("set_qq_skin");
        } else if (tab == SET_TAB.DOWNLOAD_LOCAL) {
            builder.appendEvPath("download_local");
        } else{
            builder.appendEvPath("set_lock_screen");
        }
    }

    /**
     * A finishing activity gets no dialog; otherwise showSetSuccess is posted to the UI thread, so
     * this may be called from background threads.
     */
    public void showSuccessDialog(Activity activity, int operateType, DialogCallback dialogCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> showSetSuccess(activity, dialogCallback, operateType));
    }

    public void setLockScreenWallpaper() {
        ThreadUtils.executeOnPool(() -> applyLockScreenWallpaper());
    }

    /**
     * 视频失效 shows a SetMoreDialog whose tip depends on whether pcolumnsId is 0; every other request
     * code goes to the success dialog.
     */
    public void showSetDialog(Activity activity, Video video, int requestCode, int pcolumnsId, DialogCallback dialogCallback) {
        if (activity != null && !activity.isFinishing()) {
            if (requestCode == EnumVideoBtnClickType.视频失效.getValue()) {
                String tips = GlobalApp.getAppContext().getString(pcolumnsId == 0 ? R.string.set_success_ov : R.string.set_success_huawei);
                new SetMoreDialog(activity, requestCode, requestCode, tips, dialogCallback).show();
            } else {
                showSuccessDialog(activity, requestCode, dialogCallback);
            }
        }
    }

    /**
     * Fetches the next page for the current tab and appends it. The only early return is a
     * loadMore call for a position before currentPosition while currentPosition is still inside
     * the list. 视频彩铃 uses the ring endpoint and response type, so it has its own stream; all other
     * tabs share the QueryVideoResp stream. Both streams are bound to the view lifecycle.
     */
    public void queryVideos(int position, boolean loadMore) {
        LogUtils.logLocated("dev", TAG + " -> doQueryVideos -> position: "+position + ", currentPosition: "+currentPosition +", videoSize: "+videoList.size()+", columnsId: "+columnsId+"");
        if (position < currentPosition && videoList != null && currentPosition < videoList.size()) {
            if(loadMore) {
                return;
            }
        }

        Observable<QueryVideoResp> observable = null;
        Observable<QueryVideoListResp> respObservable = null;
        if(sourceTab == EnumTabType.视频彩铃.getValue()) {
            BaseQueryRingReq baseQueryRingReq = new BaseQueryRingReq(pageIndex, pageSize);
            respObservable = mModel.queryVrbtList(baseQueryRingReq);
        } else {
            if (sourceTab == EnumTabType.头像.getValue()) {
                QueryAvatarPageReq req = new QueryAvatarPageReq(pageIndex, 20, columnsId, 2);
                observable = mModel.queryAvatarPage(req);
            } else if (sourceTab == EnumTabType.节日专栏.getValue()) {
                QueryFestivalPageReq req = new QueryFestivalPageReq(pageIndex, 20, columnsId);
                observable = mModel.queryFestivalPage(req);
            } else if (sourceTab == EnumTabType.时间壁纸.getValue()) {
                BaseQueryReq queryVideoReq = new BaseQueryReq(pageIndex, 20);
                observable = mModel.queryOnlineVideos(queryVideoReq);
            } else if (sourceTab == EnumTabType.微信昵称.getValue()) {
                BaseQueryReq queryVideoReq = new BaseQueryReq(pageIndex, 20);
                observable = mModel.queryDefaultVideos(queryVideoReq);
            } else if (sourceTab == EnumTabType.首页功能入口.getValue()) {
                LogUtils.logLocated("dev", TAG + " -> mCurrPageIndex : "+ pageIndex);
                QueryHomeEnterListReq req = new QueryHomeEnterListReq(pageIndex, 20, columnsId, homeEnterId);
                observable = mModel.queryHomeEnterList(req);
            } else if (sourceTab == EnumTabType.动态壁纸.getValue() || sourceTab == EnumTabType.静态壁纸.getValue()) {
                QueryWallpaperPageReq req = new QueryWallpaperPageReq(pageIndex, 20, columnsId, 0, 2);
                observable = mModel.queryWallpaperPage(req);
            } else {
                QueryAmuseListReq req = new QueryAmuseListReq(pageIndex, pageSize, columnsId);
                observable = mModel.queryAmuseList(req);
            }
        }


        // Network work runs on the io scheduler and results on the main thread, so onNext may
        // touch the view and videoList directly.
        if(observable != null) {
            observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp queryVideoListResp) {
                        super.onNext(queryVideoListResp);
                        if (mRootView != null) {
                            if (queryVideoListResp != null && queryVideoListResp.isFlag()) {
                                if (queryVideoListResp.getData() != null && !queryVideoListResp.getData().isEmpty()) {
                                    // Worked count: with 10 items already present and 5 new
                                    // videos, fillWithAdList may insert one ad, making the size 16
                                    // and addedItemCount 6. The view then inserts items 10 to 15.
                                    oldItemCount = videoList.size();
                                    LogUtils.logLocated("dev", " -> oldItemCount : "+oldItemCount);
                                    videoList.addAll(queryVideoListResp.getData());
                                    fillWithAdList();
                                    addedItemCount = videoList.size() - oldItemCount;
                                    LogUtils.logLocated("dev", " -> size : "+videoList.size());
                                    LogUtils.logLocated("dev", " -> addedItemCount : "+addedItemCount);
                                    mRootView.onSuccess(videoList, oldItemCount, addedItemCount);
                                    mRootView.hasMore(queryVideoListResp.has_more());
                                    // The first page also triggers a full refresh; pageIndex stays
                                    // put on the last page, so a repeated call asks for that page
                                    // again.
                                    if (pageIndex == 1) {
                                        mRootView.refresh();
                                    }
                                    if (queryVideoListResp.has_more()) {
                                        pageIndex++;
                                    }
                                    return;
                                }
                            }
                            // A failed flag or an empty page shows the server message, or 数据为空
                            // when it is blank.
                            String tips = TextUtils.isEmpty(queryVideoListResp.getMsg()) ? "数据为空" : queryVideoListResp.getMsg();
                            mRootView.showMessage(tips);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.onError(t);
                        }
                    }
                });
        } else if(respObservable != null) {
            respObservable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showVrbtLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->hideVrbtLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoListResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoListResp queryVideoListResp) {
                        super.onNext(queryVideoListResp);
                        if (mRootView != null) {
                            if (queryVideoListResp != null && queryVideoListResp.isFlag()) {
                                if (queryVideoListResp.getList() != null && !queryVideoListResp.getList().isEmpty()) {
                                    // Same append, ad fill, notify and paging steps as the other
                                    // stream, with the ring list read through getList.
                                    oldItemCount = videoList.size();
                                    LogUtils.logLocated("dev", " -> oldItemCount : "+oldItemCount);
                                    videoList.addAll(queryVideoListResp.getList());
                                    fillWithAdList();
                                    addedItemCount = videoList.size() - oldItemCount;
                                    LogUtils.logLocated("dev", " -> size : "+videoList.size());
                                    LogUtils.logLocated("dev", " -> addedItemCount : "+addedItemCount);
                                    mRootView.onSuccess(videoList, oldItemCount, addedItemCount);
                                    mRootView.hasMore(queryVideoListResp.has_more());
                                    if (pageIndex == 1) {
                                        mRootView.refresh();
                                    }
                                    if (queryVideoListResp.has_more()) {
                                        pageIndex++;
                                    }
                                    return;
                                }
                            }
                            String tips = TextUtils.isEmpty(queryVideoListResp.getMsg()) ? "数据为空" : queryVideoListResp.getMsg();
                            mRootView.showMessage(tips);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.onError(t);
                        }
                    }
                });
        }

    }



    /**
     * Same as showSetDialog with pcolumnsId 0, so an expired video gets the set_success_ov tip.
     */
    public void showSetDialogDefault(Activity activity, Video video, int requestCode, DialogCallback dialogCallback) {
        showSetDialog(activity, video, requestCode, 0, dialogCallback);
    }

    /**
     * Scans from adIndex to the list size inclusive. Worked example with adInterval 5,
     * currentPosition 0 and ten videos: i=2 satisfies (i-2)%6==0, so an ad goes in at index 2; the
     * size grows to 11 and the loop bound follows it. i=8 adds a second ad and leaves five videos
     * between them. adIndex then becomes the final size, so the next page continues the same
     * 6-slot spacing.
     */
    public void fillWithAdList() {
        try {
            LogUtils.logLocated("dev", TAG + " -> fillWithAdList ");
            if (!videoList.isEmpty()) {
                if(AdConfigManager.getInstance().isDetailImmersiveVideoEnabled()) {
                    int firstIndex = adIndex;
                    // Insert a draw ad after every adInterval videos behind the current position
                    for (int i = firstIndex; i <= videoList.size(); i++) {
                        // Slots at or before the current position are skipped, so no ad appears
                        // above what the user is watching.
                        if (i >= (currentPosition + 1)) {
                            if ((i-2) % (adInterval + 1) == 0) {
                                addDrawAd(i);
                            }
                        }
                    }
                }

                adIndex = videoList.size();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * Asks for the overlay permission with request code 5, or opens the system settings screen
     * with the same code if that throws. Either way it then starts AccessibilityActivity with the
     * text resource to show. A null fragment does nothing.
     */
    public void openAccessibilityGuide(BaseFragment baseFragment, int textResId) {
        if (baseFragment != null) {
            try {
                PermissionGuide.requestOverlayPermission(baseFragment, 5);
            } catch (Throwable th) {
                baseFragment.startActivityForResult(new Intent("android.settings.SETTINGS"), 5);
            }
            Intent intent = new Intent(baseFragment.getActivity(), AccessibilityActivity.class);
            intent.putExtra("guide_desc_text_id", textResId);
            baseFragment.startActivity(intent);
        }
    }



    /**
     * Unlisted button types, including caller-video ones, map to SET_VIDEO.
     */
    public SET_TAB convertSetTab(int type) {
        SET_TAB setTab = SET_TAB.SET_VIDEO;
        if (type == EnumVideoBtnClickType.设壁纸.getValue()) {
            setTab = SET_TAB.SET_WALL_PAPER;
        } else if (type == EnumVideoBtnClickType.设铃声.getValue()) {
            setTab = SET_TAB.SET_RING;
        } else if (type == EnumVideoBtnClickType.设锁屏.getValue()) {
            setTab = SET_TAB.SET_LOCK_SCREEN;
        } else if (type == EnumVideoBtnClickType.设微信来电.getValue()) {
            setTab = SET_TAB.SET_WE_CHAT;
        } else if (type == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            setTab = SET_TAB.SET_WE_CHAT_SKIN;
        } else if (type == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
            setTab = SET_TAB.SET_QQ_SKIN;
        } else if (type == EnumVideoBtnClickType.设充电视频.getValue()) {
            setTab = SET_TAB.SET_CHARGE_VIDEO;
        } else if (type == EnumVideoBtnClickType.自动换.getValue()) {
            setTab = SET_TAB.SET_WALLPAPER_AUTO;
        } else if (type == EnumVideoBtnClickType.保存相册.getValue()) {
            setTab = SET_TAB.DOWNLOAD_LOCAL;
        }
        return setTab;
    }

    /**
     * Builds a comma-separated list of missing permission names for the button type, each entry
     * added with a leading comma and the first comma removed at the end. For example, a 设锁屏 tap
     * missing auto start and lock-screen display gives 自启动权限,锁屏显示权限. 设壁纸 checks only storage. No
     * missing permission gives an empty string.
     */
    public String getMissingPermissions(int  clickType) {
        boolean isQqWeChatFlag = AccessibilityController.getInstance().scrollFindDefault();
        boolean hasAutoStart = AccessibilityController.getInstance().hasAutoStartPermission();
        boolean hasWriteSettings = AccessibilityController.getInstance().hasWriteSettingsPermission();
        boolean hasLockScreenShow = AccessibilityController.getInstance().hasLockScreenShowPermission();
        boolean isBatteryFlag = AccessibilityController.getInstance().checkBatteryPermission();
        boolean isWidgetFlag = AccessibilityController.getInstance().scrollFindExtra();
        StringBuilder sb = new StringBuilder();
        if (clickType  == EnumVideoBtnClickType.设锁屏.getValue()) {
            if (!isWidgetFlag) {
                sb.append(",");
                sb.append("悬浮框权限");
            }
            if (!hasAutoStart) {
                sb.append(",");
                sb.append("自启动权限");
            }
            if (!hasLockScreenShow) {
                sb.append(",");
                sb.append("锁屏显示权限");
            }

        } else if(clickType  == EnumVideoBtnClickType.设铃声.getValue()) {
            if (!hasWriteSettings) {
                sb.append(",");
                sb.append("修改系统设置权限");
            }

        } else if(clickType != EnumVideoBtnClickType.设壁纸.getValue()) {
            if (!hasAutoStart) {
                sb.append(",");
                sb.append("自启动权限");
            }
            if (!hasWriteSettings) {
                sb.append(",");
                sb.append("修改系统设置权限");
            }

            if (!RomUtils.isEmui91()) {
                if (!isWidgetFlag) {
                    sb.append(",");
                    sb.append("悬浮框权限");
                }
                if (!hasLockScreenShow) {
                    sb.append(",");
                    sb.append("锁屏显示权限");
                }

                if (!isQqWeChatFlag) {
                    sb.append(",");
                    sb.append("读取来电通知权限");
                }
            }

            if ((!isBatteryFlag || RomUtils.isFuntouchOs())) {
                if (!RomUtils.isEmui91() && !PermissionGuide.hasAllPermissions(GlobalApp.getAppContext(), PermissionGroups.PHONE)) {
                    sb.append(",");
                    sb.append("电话");
                }
            }

            if ((!RomUtils.isEmui91() || clickType ==  EnumVideoBtnClickType.指定联系人.getValue())
                    && !PermissionChecker.hasPermissions(GlobalApp.getAppContext(), PermissionGroups.CONTACTS)) {
                sb.append(",");
                sb.append("联系人");
            }

        }

        // Storage is checked for every button type, but only when the battery check fails or the
        // ROM is Funtouch.
        if ((!isBatteryFlag || RomUtils.isFuntouchOs())) {
            if (!PermissionChecker.hasPermissions(GlobalApp.getAppContext(),
                    PermissionNames.Group.STORAGE)) {
                sb.append(",");
                sb.append("存储");
            }
        }

        // Drop the leading separator
        String missingPermissions = sb.toString();
        if (!TextUtils.isEmpty(missingPermissions)) {
            missingPermissions = missingPermissions.substring(1);
        }
        return missingPermissions;
    }

    /**
     * Returns true when every accessibility permission is granted, and also when the controller
     * reports the activity not ready; only a ready activity with missing permissions gets false.
     */
    public boolean canSetWallpaper(Activity activity) {
        if (AccessibilityController.getInstance().checkAllPermissions() || !AccessibilityController.getInstance().isActivityReady(activity)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the file path the set action should use, or an empty string when a local file cannot
     * be copied or does not exist. Any unexpected exception returns the input path unchanged,
     * because videoPath is only reassigned at the end. On RomUtils.isEmui91() caller-video sets,
     * the resulting file is also handed to the media scanner.
     */
    public String resolveVideoPath(int sourceTab, int operateType, Video video, String videoPath) {
        boolean isEmui91 = RomUtils.isEmui91();
        try {
            String path;
            // Treated as online unless the tab holds local files (本地视频, 我设置的来电秀, 锁屏, 壁纸) or the
            // path is under storage/emulated/0/; for 创作 and 换配乐 only that storage prefix makes it
            // local.
            if (sourceTab != EnumTabType.本地视频.getValue()
                    && (sourceTab != EnumTabType.创作.getValue() || !videoPath.contains("storage/emulated/0/"))
                    && (sourceTab != EnumTabType.换配乐.getValue() || !videoPath.contains("storage/emulated/0/"))
                    && sourceTab != EnumTabType.我设置的来电秀.getValue() && sourceTab != EnumTabType.锁屏.getValue()
                    && sourceTab != EnumTabType.壁纸.getValue()
                    && (TextUtils.isEmpty(videoPath) || !videoPath.contains("storage/emulated/0/"))) {
                // Online video: the local file is named after the MD5 of its url
                if (RomUtils.isEmui91() && (operateType == EnumVideoBtnClickType.设来电秀.getValue()
                        || operateType == EnumVideoBtnClickType.指定联系人.getValue())
                        || RomUtils.isColorOs() && operateType == EnumVideoBtnClickType.设壁纸.getValue() && WallpaperUtil.hasInstalledHelper()) {
                    path = AppPaths.getVideoSaveDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(videoPath) + ".mp4";
                } else {
                    path = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(videoPath) + ".mp4";
                }
            } else {
                path = null;
                try {
                    // Local video: copy it into the save directory unless it already lies in Movies or DCIM
                    if (!videoPath.startsWith("storage/emulated/0/Movies") && !videoPath.startsWith("storage/emulated/0/DCIM")
                            && !videoPath.startsWith("/storage/emulated/0/Movies") && !videoPath.startsWith("/storage/emulated/0/DCIM")
                            && (RomUtils.isEmui91() && (operateType == EnumVideoBtnClickType.设来电秀.getValue()
                            || operateType == EnumVideoBtnClickType.指定联系人.getValue()) || RomUtils.isColorOs()
                            && operateType == EnumVideoBtnClickType.设壁纸.getValue() && WallpaperUtil.hasInstalledHelper())) {
                        path = AppPaths.getVideoSaveDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(videoPath) + ".mp4";
                        try {
                            VideoFileUtils.copyFileContentByPath(videoPath, path);
                        } catch (Throwable copyError) {
                            copyError.printStackTrace();
                            return "";
                        }
                    } else {
                        path = videoPath;
                    }
                    // A missing source or copied file yields an empty string rather than a path
                    // that would fail later.
                    if (!new File(path).exists()) {
                        return "";
                    }
                    if (isEmui91 && (operateType == EnumVideoBtnClickType.设来电秀.getValue()
                            || operateType == EnumVideoBtnClickType.指定联系人.getValue())) {
                        VideoWallpaperHelper.scanMediaFile(GlobalApp.getAppContext(), path);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (new File(path).exists() && isEmui91
                    && (operateType == EnumVideoBtnClickType.设来电秀.getValue() || operateType == EnumVideoBtnClickType.指定联系人.getValue())) {
                VideoWallpaperHelper.scanMediaFile(GlobalApp.getAppContext(), path);
            }
            videoPath = path;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return videoPath;
    }

    /**
     * Must be called before queries or logs. It stores the ids and paging values and reads the ad
     * spacing from GuideConfig. It then rebuilds the list from the cached data_video_list without
     * ads, ranked entries, compilations, column entries or ids -1111 and -2222, and re-inserts its
     * own ads. With no cache it calls dropDown instead. The view is told right away; after
     * dropDown the list is still empty until the asynchronous first page arrives.
     */
    public void initData(int columnsId, int subSourceId, int sourceId, int pageIndex, int sourceTab, int pageSize, int homeEnterId) {
        try {
            this.columnsId = columnsId;
            this.subSourceId = subSourceId;
            this.sourceId = sourceId;
            this.pageIndex = pageIndex;
            this.sourceTab = sourceTab;
            this.pageSize = pageSize;
            this.homeEnterId = homeEnterId;
            this.adInterval = GuideConfig.getInstance().getDisplayFrequency();
            LogUtils.logLocated("dev", TAG + " -> source: " + this.sourceTab);
            List<Video> cachedVideos = (List<Video>)WeakCache.getInstance().get("data_video_list");
            if (cachedVideos != null && !cachedVideos.isEmpty()) {
                this.videoList = new ArrayList<>();
                for (Video video : cachedVideos) {
                    if (video.isAdvertis()) {
                        continue;
                    } else if (video.getRankId() != 0) {
                        continue;
                    } else if (video.isCompilation()) {
                        continue;
                    } else if (video.isColumns()) {
                        continue;
                    } else if(video.getId() == -1111) {
                        continue;
                    } else if(video.getId() == -2222) {
                        continue;
                    }
                    this.videoList.add(video);
                }
                fillWithAdList();
            } else {
                dropDown();
            }

            if (mRootView != null) {
                mRootView.onSuccess(this.videoList, 0, 0);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Splices the pending guide videos into the list starting at index, in their original order,
     * then clears them in GuideConfig so they are inserted only once. It returns false when flag
     * is off, nothing is pending or the index is out of range.
     */
    public boolean showVideoByNotifyMsg(int index, boolean flag) {
        if (flag) {
            try {
                List<Video> guideVideos = GuideConfig.getInstance().getVideos();
                if (guideVideos != null) {
                    for (int i = 0; i < guideVideos.size(); i++) {
                        videoList.add(index + i, guideVideos.get(i));
                    }
                    GuideConfig.getInstance().setVideos(null);
                    return true;
                }
            } catch (Throwable t) {
                LogUtils.logException("dev", TAG + " -> showVideoByNotifyMsg", t);
            }
        }
        return false;
    }

    /**
     * Inserts at the given list index; an out-of-range position or a null video returns false and
     * leaves the list unchanged.
     */
    public boolean addVideo(int position, Video video) {
        boolean flag = false;
        if (video != null) {
            try {
                videoList.add(position, video);
                flag = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Returns true when the button type still needs permissions. Lock screen needs auto start,
     * overlay and lock-screen display. 设微信来电 and 设充电视频 also need hasQqV. Keyboard and chat skins
     * have their own sets.
     */
    public boolean needPermission(int  clickType) {
        boolean hasEnabled = AccessibilityController.getInstance().checkAccessibilityEnabled();
        boolean notNeedQqV = AccessibilityController.getInstance().checkSkinPermission();
        boolean hasQqV = AccessibilityController.getInstance().scrollFindDefault();
        boolean hasAutoStart = AccessibilityController.getInstance().hasAutoStartPermission();
        boolean hasWriteSettings = AccessibilityController.getInstance().hasWriteSettingsPermission();
        boolean hasLockScreenShow = AccessibilityController.getInstance().hasLockScreenShowPermission();
        boolean isBatteryFlag = AccessibilityController.getInstance().checkBatteryPermission();
        boolean isWidgetFlag = AccessibilityController.getInstance().scrollFindExtra();

        if(clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            if(hasAutoStart && isWidgetFlag && hasLockScreenShow) {
                return false;
            }
        } else if(clickType != EnumVideoBtnClickType.设微信来电.getValue() && clickType != EnumVideoBtnClickType.设充电视频.getValue()) {
            if(PermissionGuide.isKeyboardSkin()) {
                if(hasQqV && hasEnabled && hasAutoStart && isWidgetFlag) {
                    return false;
                }
            } else if(!PermissionGuide.isQqOrWeChatSkin()) {
                // Without accessibility enabled the answer is just whether a permission is
                // missing. With it enabled the battery check must also pass, and on
                // RomUtils.isEmui91() that extra rule applies only when
                // VersionUtils.checkVersion("10.0.0") holds.
                boolean missing;
                if (RomUtils.isEmui91()) {
                    missing = !hasWriteSettings;
                    if (hasEnabled && VersionUtils.checkVersion("10.0.0")) {
                        if (!missing && isBatteryFlag) {
                            return false;
                        }
                        return true;
                    }
                } else {
                    missing = !(hasQqV && hasAutoStart && isWidgetFlag && hasWriteSettings && hasLockScreenShow);
                    if (hasEnabled) {
                        if (!missing && isBatteryFlag) {
                            return false;
                        }
                        return true;
                    }
                }
                return missing;
            } else if(hasQqV && notNeedQqV && hasAutoStart && isWidgetFlag) {
                return false;
            }
        } else if(hasQqV && hasAutoStart && isWidgetFlag && hasLockScreenShow) {
            return false;
        }
        return true;
    }

    /**
     * Same decision as needPermission, except the case comes from AccessibilityController state
     * rather than a click type. The widget flag selects the lock-screen set, the call and charging
     * types select the hasQqV set, and skins and RomUtils.isEmui91() select their own sets. There
     * is no battery or version rule here.
     */
    public boolean hasMissingPermissions() {
        boolean missing;
        boolean hasEnabled = AccessibilityController.getInstance().checkAccessibilityEnabled();
        boolean notNeedQqV = AccessibilityController.getInstance().checkSkinPermission();
        boolean hasQqV = AccessibilityController.getInstance().scrollFindDefault();
        boolean hasAutoStart = AccessibilityController.getInstance().hasAutoStartPermission();
        boolean hasWriteSettings = AccessibilityController.getInstance().hasWriteSettingsPermission();
        boolean hasLockScreenShow = AccessibilityController.getInstance().hasLockScreenShowPermission();
        boolean isBatteryFlag = AccessibilityController.getInstance().checkBatteryPermission();
        if (!isBatteryFlag && AccessibilityController.getInstance().isClickTypeDefault()) {
            RomUtils.hasAccessibilityGiveUp();
        }
        boolean isWidgetFlag = AccessibilityController.getInstance().scrollFindExtra();
        if (AccessibilityController.getInstance().isWidgetFlag()) {
            if (!hasAutoStart || !isWidgetFlag || !hasLockScreenShow) {
                missing = true;
            }else {
                missing = false;
            }
        } else {
            boolean isWeChatCallType = AccessibilityController.getInstance().isWeChatCallType();
            if (!isWeChatCallType && !AccessibilityController.getInstance().isChargingVideoType()) {
                if (PermissionGuide.isKeyboardSkin()) {
                    if (!hasEnabled || !hasQqV || !hasAutoStart || !isWidgetFlag) {
                        missing = true;
                    }else {
                        missing = false;
                    }
                } else if (PermissionGuide.isQqOrWeChatSkin()) {
                    if (!notNeedQqV || !hasQqV || !hasAutoStart || !isWidgetFlag) {
                        missing = true;
                    }else {
                        missing = false;
                    }
                } else if (RomUtils.isEmui91()) {
                    missing = !hasWriteSettings;
                } else if (hasQqV && hasAutoStart && isWidgetFlag && hasWriteSettings && hasLockScreenShow) {
                    missing = false;
                } else {
                    missing = true;
                }
            } else if (!hasQqV || !hasAutoStart || !isWidgetFlag || !hasLockScreenShow) {
                missing = true;
            }else {
                missing = false;
            }
        }
        return missing;
    }

    /**
     * Starts a fresh load: it resets position, page and ad scan index, replaces the list with a
     * new one, reloads app config and requests page 1. Because currentPosition is 0, the request
     * is never skipped.
     */
    public void dropDown() {
        currentPosition = 0;
        pageIndex = 1;
        adIndex = 0;
        videoList = new ArrayList<>();
        AppConfigLoader queryAppConfig = new AppConfigLoader();
        queryAppConfig.queryConfig(GlobalApp.getAppContext());
        queryVideos(0, true);
    }

    /**
     * Each save*Log helper below resets the ev path copy, sets its own type code and ev path
     * segment, and defers to saveVideoLog, which drops null videos.
     */
    public void saveContactsLog(Video video) {
        if (video != null) {
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
            saveVideoLog(  builder.resetEvPathCopy().withTypeCode(TAB_OPERATE.SET_VIDEO_TA.ordinal()).withDuration(0), video,"contacts");
        }
    }

    public void saveDownloadLog(Video video) {
        if (video != null) {
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
            saveVideoLog(   builder.resetEvPathCopy(), video, "download_local");
        }
    }

    /**
     * Only non-ad videos that were actually watched (play time or at least one full play) are
     * logged, with their repeat count, full-play count and duration.
     */
    public void savePlayerLog(Video video) {
        try {
            if (video != null && !video.isAdvertis() && (video.getPlayDuration() > 0 || video.getCompletePlayCount() > 0)) {
                LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
                builder
                        .resetEvPathCopy().withAction("action_show")
                        .withTypeCode(TAB_OPERATE.PLAYER.ordinal())
                        .withRepeatCount(video.getRepeatCount())
                        .withFpCount(video.getCompletePlayCount())
                        .withDuration(video.getPlayDuration());

                LogUtils.logLocated("dev", TAG + " -> path : " + LogReporter.getInstance().getEvPathValue());
                saveVideoLog(    builder, video, "play");
            }
        } catch (Throwable th) {
            LogUtils.logException("dev", TAG + " -> doSavePlayerLog", th);
        }
    }


    public void saveChargeLog(Video video) {
        if (video != null) {
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
            saveVideoLog(   builder.resetEvPathCopy().withTypeCode(TAB_OPERATE.SET_CHARGE_VIDEO.ordinal()).withDuration(0), video, "set_power_video");
        }
    }

    /**
     * Re-shows the storage dialog with a dialog type chosen by the pending request type; other
     * request types get no dialog. Uses the fragment recorded by requestStoragePermission.
     */
    @Override
    public void onDeny(List<String> permissions, int requestCode) {
        if (this.permissionRequestType == 0) {
            new MainfestPermissionStorageDialog(263, fragment, this, this).show();
        } else if (this.permissionRequestType == 3) {
            new MainfestPermissionStorageDialog(265, fragment, this, this).show();
        } else if (this.permissionRequestType == 4) {
            new MainfestPermissionStorageDialog(275, fragment, this, this).show();
        }
    }


    /**
     * The error handler is dropped after the base cleanup, which runs first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
    }

    @Override
    public void onDismiss() {
        if (mRootView != null) {
            mRootView.onDismiss();
        }
    }

    /**
     * Builds the set-result event: failure reason, permissions not yet granted, first-set flag,
     * status, set type ordinal and 1-based position. operateType is passed to setLogTab as its
     * pcolumnsId. The event is sent through reportThrottled with a 500 interval. The finally block
     * clears the reporter's key prefix on success and on error, so later events never inherit it.
     * A null setTab or video ends in the catch.
     */
    public void doSaveSetLog(Video video, String failReason, String permission, int state, SET_TAB setTab, int operateType) {
        LogReporter reporter = LogReporter.getInstance();

        try {
            boolean isFirstSet = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
            int setType = setTab.ordinal();
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(reporter).withVideo(video).withSource(sourceTab);
            builder
                    .resetEvPathCopy()
                    .withFailureReason(failReason)
                    .withUnOpenPermission(permission)
                    .withFirstSet(isFirstSet)
                    .withSetStatus(state)
                    .withSetType(setType)
                    .withPosition(video.getPosition() + 1);
            setLogTab(builder, (setTab), operateType);

            if (sourceTab == EnumTabType.搜索.getValue()) {
                builder
                        .withHasResult(true)
                        .withPcolumnsId(sourceId)
                        .withColumnsId(0);
            } else {
                if (sourceTab == EnumTabType.发布详情.getValue()) {
                    builder.withPublish(true).withPublishStatus(1).withProductionType(video.getProductionType());
                }
                builder
                        .withKeyword("")
                        .withPcolumnsId(sourceId)
                        .withColumnsId(columnsId)
                        .withAmuseId(columnsId)
                        .withAmuseLocation(subSourceId);
            }
            builder.withGuideVideo(video.isRecommend()).reportThrottled("save_user_set_log", 500);

        } catch (Throwable th) {
            LogUtils.logException("dev", TAG + " -> doSaveSetLog", th);
        } finally {
            reporter.setKeyPrefix(null);
        }
    }

    public void saveSetHistoryAsync(Video video) {
        ThreadUtils.executeOnPool(() -> saveSetHistory(video));
    }

    public void saveLockScreenLog(Video video) {
        if (video != null) {
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
            saveVideoLog(   builder.resetEvPathCopy().withTypeCode(TAB_OPERATE.LOCK_WALL_PAPER.ordinal()).withDuration(0), video,"set_lock_screen");
        }
    }

    public void saveRingLog(Video video) {
        if (video != null) {
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
            saveVideoLog(  builder.resetEvPathCopy().withTypeCode(TAB_OPERATE.SET_RING.ordinal()).withDuration(0), video, "set_ring");
        }
    }

    /**
     * destPath is passed to saveWallpaperRecord as its desc argument; the record write and
     * wallpaper change run on a pool thread.
     */
    public void saveWallpaperVideoDb(Video video, String destPath, int templateType) {
        ThreadUtils.executeOnPool(() -> saveWallpaperRecord(templateType, video, destPath));
    }

    /**
     * Inserts a 我设置的来电秀 record on the calling thread. Its template id comes from the directory
     * name minus its last two characters, so a name of 1234xy gives 1234. A directory named
     * current_video_path gives -666666. A parse failure or null directory name keeps the
     * templateType argument.
     */
    public void saveCallerShow(Video video, String callerVideoPath, int templateType) {
        String templateName = video.getName();
        // The directory name carries the template id before its two-character suffix
        if (!TextUtils.equals(video.getDirName(), "current_video_path")) {
            try {
                templateType = Integer.parseInt(video.getDirName().substring(0, video.getDirName().length() - 2));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            templateType = -666666;
        }

        if (TextUtils.isEmpty(video.getDownloadUrl())) {
            video.setDownloadUrl(video.getVideoOverlayUrl());
        }
        Video callerShow = video.clone(templateType, callerVideoPath, EnumTabType.我设置的来电秀.getValue(),templateName);
        CallerShowDatabase.getInstance().callerShowDao().insert(callerShow);
    }

    /**
     * dmbzFlag picks the preview type code and, when no tab path is given, preview.set_video
     * instead of set_video.
     */
    public void saveSetVideoLog(String setTab, boolean dmbzFlag, Video video) {
        int operateType = TAB_OPERATE.DETAIL_SET_VIDEO.ordinal();
        if (video != null) {

            if (dmbzFlag) {
                operateType = TAB_OPERATE.PREVIEW_SET_VIDEO.ordinal();
                if (TextUtils.isEmpty(setTab)) {
                    setTab = "preview.set_video";   // 默认：设视频
                }
            } else {
                if (TextUtils.isEmpty(setTab)) {
                    setTab = "set_video";   // 默认：设视频
                }
            }
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
            saveVideoLog(  builder.resetEvPathCopy().withTypeCode(operateType).withDuration(0), video, setTab);
            LogUtils.logLocated("dev", "saveSetVideoLog...ev_path...." + LogReporter.getInstance().getEvPathValue().toString());

        }
    }

    public void saveSetVideoLogSimple(boolean dmbzFlag, Video video) {
        saveSetVideoLog(null, dmbzFlag, video);
    }

    /**
     * Unlike the other log helpers, this one sets no source tab, and it does not check for a null
     * video; saveVideoLog ignores a null video.
     */
    public void saveVrbtLog(Video video) {
        LogUtils.logLocated("dev", " -> saveSetVideoLog");
        int operateType = TAB_OPERATE.SET_VRBT.ordinal();
        LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance());
        saveVideoLog(  builder.resetEvPathCopy().withTypeCode(operateType).withDuration(0), video, "set_vrbt");
    }

    public void saveSetWallPaperLogAsync(Video video) {
        ThreadUtils.executeOnPool(() -> saveSetWallPaperLog(video));
    }

    public void saveDesktopLogAsync(Video video) {
        ThreadUtils.executeOnPool(() -> saveDesktopLog(video));
    }

    /**
     * Any btnType other than 设微信皮肤 is logged as the QQ skin.
     */
    public void saveSkinLog(Video video, int btnType) {
        if (video != null) {
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(sourceTab);
            saveVideoLog(   builder.resetEvPathCopy().withTypeCode(btnType == EnumVideoBtnClickType.设微信皮肤.getValue() ? TAB_OPERATE.SET_WE_CHAT_SKIN.ordinal() : TAB_OPERATE.SET_QQ_SKIN.ordinal()).withDuration(0), video, btnType == EnumVideoBtnClickType.设微信皮肤.getValue() ? "set_we_chat_skin" : "set_qq_skin");
        }
    }

}
