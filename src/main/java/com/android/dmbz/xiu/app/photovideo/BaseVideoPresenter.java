/*
 * Backs the video screens: it records user actions through LogReporter, stores videos in the local
 * databases, shows setting results and storage-permission dialogs, and works out which device
 * permissions are still missing. The context that setParams stores (tab, category, page, search
 * and compilation values) feeds the event builders in logWithType and saveSetLog. Most writes and
 * several logs run on BackgroundTasks' pool, while dialogs and toasts are posted to the activity's
 * UI thread. requestStoragePermission must run before onAllGranted or onDeny, because those read
 * the pendingAction and hostFragment it records. onDestroy must mirror onStart's event-bus
 * registration.
 */
package com.android.dmbz.xiu.app.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.permission.PermissionGuide;
import permission.RomChecker;

import callback.ActionCallback;
import callback.DialogCallback;
import callback.PermissionCallback;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.permission.AccessibilityActivity;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.database.CategoryCountDatabase;
import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.database.PhotoVideoDatabase;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.CategoryCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.SetMoreDialog;
import com.android.dmbz.xiu.widget.SetSuccessDialog;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;

import dagger.internal.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.RuntimeConfig;
import app.core.PermissionConstants;
import app.core.UserSession;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.db.reward.CategoryCountDao;

import app.log.LogReporter;
import app.log.LogReporter.LogEventBuilder;

import util.AppLog;
import app.util.AppPaths;
import util.AppVersionUtil;
import util.BackgroundTasks;
import util.DateFormatUtil;
import app.util.DeviceInfo;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

import accessibility.actions.AccessibilityController;

import grant.PermissionGrantChecker;

import permissiongroups.PermissionGroups;

import hash.StringHasher;

/**
 * 视频基础控制器
 */
public class BaseVideoPresenter<M extends IModel, V extends IView> implements ActionCallback, PermissionCallback, IPresenter, LifecycleObserver {
    /**
     * Prefixed to the devlog messages written by this presenter and its subclasses.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Sent as the columns id in non-search set logs and column logs; it also decides resource_type
     * in the wallpaper click and play logs.
     */
    public int categoryType;
    /**
     * Sent as the parent columns id in non-search logs.
     */
    public int pageIndex;
    /**
     * Chooses between the search and the column log format, serves as the fallback in
     * resolveLogSourceType, and selects tabLogPrefix.
     */
    protected int tabType;
    protected int moduleType;
    /**
     * Starts at 5 and keeps that value until setParams replaces it.
     */
    protected int pageSize = 5;
    /**
     * In search logs a value above zero is reported as hot.
     */
    protected int pageNumber;
    protected int entryType;
    protected int sourceType;
    protected int itemIndex;
    /**
     * Reported as the has-result flag in search logs.
     */
    protected boolean searchFlag;
    /**
     * A positive value here takes precedence over the video's own compilation id in logWithType;
     * saveSetLog always sends this field.
     */
    protected int compilationId;
    protected String searchKeyword;
    protected String sourceName;
    /**
     * Set by requestStoragePermission. onAllGranted acts only on 3 and 4, and onDeny only on 0, 3
     * and 4, so any other value makes both callbacks do nothing.
     */
    protected int pendingAction;
    /**
     * Set to null by onDestroy, which is why every callback checks it before use.
     */
    protected PhotoVideoDialogView view;
    protected int pageStart = 1;
    /**
     * The fragment from the latest requestStoragePermission call; onDeny shows its follow-up
     * dialog on this fragment.
     */
    protected Fragment hostFragment;
    protected String tabTitle;
    RxErrorHandler errorHandler;
    /**
     * Static, so one value is shared by every presenter instance, and the most recent setParams
     * call decides it.
     */
    public static String tabLogPrefix;

    public BaseVideoPresenter(PhotoVideoDialogView rootView) {
        // Fails fast on a null view, so the view-based constructor always attaches to a real view.
        Preconditions.checkNotNull(rootView, "%s cannot be null", IView.class.getName());
        this.view = rootView;
        // Registration happens inside the constructor. A subclass override of shouldRegisterEvents
        // therefore runs before that subclass's own field initialisers, as Java specifies.
        this.onStart();
    }

    public BaseVideoPresenter() {
        // With no view there is no lifecycle to observe, so only the event-bus registration can
        // take place.
        this.onStart();
    }

    private static void showSetSuccessToast(Activity activity) {
        ToastHelper.getInstance().showSuccessToast(activity, "设置成功");
    }

    /**
     * Tab types not listed here, the search tab among them, set the prefix to an empty string.
     */
    private void updateTabLogPrefix(boolean isSearch) {
        if (tabType == EnumTabType.本地视频.getValue()) {
            tabLogPrefix = "diy_local_video_";
        } else if (tabType == EnumTabType.收藏.getValue()) {
            tabLogPrefix = "collection_";
        } else if (tabType == EnumTabType.创作.getValue()) {
            tabLogPrefix = "diy_picture_";
        } else if (tabType == EnumTabType.草稿箱.getValue()) {
            tabLogPrefix = "draft_";
        } else if (tabType == EnumTabType.发布详情.getValue()) {
            tabLogPrefix = "my_production_";
        } else if (tabType == EnumTabType.我设置的来电秀.getValue()) {
            tabLogPrefix = "caller_video_";
        } else if (tabType == EnumTabType.锁屏.getValue()) {
            tabLogPrefix = "lock_screen_";
        } else if (tabType == EnumTabType.壁纸.getValue()) {
            tabLogPrefix = "wallpaper_";
        } else if (tabType == EnumTabType.换配乐.getValue()) {
            tabLogPrefix = "change_music_";
        } else if (tabType == EnumTabType.铃声来电秀.getValue()) {
            tabLogPrefix = "ring_";
        } else {
            tabLogPrefix = "";
        }
    }

    @Override
    public void onStart() {
        // A view that is not a LifecycleOwner never triggers the ON_DESTROY handler, so only the
        // explicit onDestroy() cleans up.
        if (view != null && view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
        // The same check guards unregistering in onDestroy(), so an override must return a steady
        // value.
        if (this.shouldRegisterEvents()) {
            EventBusManager.getInstance().register(this);
        }
    }


    /**
     * A null video is ignored, and database errors are printed and swallowed so the pool task
     * never throws.
     */
    private static void deleteVideo(Video video) {
        if (video != null) {
            try {
                PhotoVideoDatabase.getInstance().photoVideoDao().delete(video);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like the other log helpers, this does nothing for a null video and starts from a fresh copy
     * of the event path before logWithType adds the context fields.
     */
    public void logAddTitle(Video video) {
        if (video != null) {
            logEvent(new LogEventBuilder(LogReporter.getInstance()).resetEvPathCopy(), video, "add_title");
        }
    }

    public void logSelectMusic(Video video) {
        if (video != null) {
            logEvent(new LogEventBuilder(LogReporter.getInstance())
                    .resetEvPathCopy()
                    .withTypeCode(LogEnums.TAB_OPERATE.CHANGE_MUSIC.ordinal()), video, "select_music");
        }
    }

    /**
     * Runs on the pool thread through countCategoryAsync. A null video throws inside the try and
     * is swallowed.
     */
    private static void increaseCategoryCount(Video video) {
        try {
            CategoryCountDao categoryCountDao = CategoryCountDatabase.getInstance().categoryCountDao();
            if (categoryCountDao != null) {
                // With currentTimeMillis 172800000 the day number is 2. For category id 15 the
                // hashed key string is "215".
                long currentTimeMillis = System.currentTimeMillis();
                // one counter per category and day
                int cp_id = StringHasher.hash(String.valueOf((int) Math.floor(currentTimeMillis / 86400000L)) + video.getCategoryId());
                // A stored row means this category was already counted today, so only its count is
                // raised.
                CategoryCount categoryCount = categoryCountDao.findById(cp_id);
                if (categoryCount != null) {
                    categoryCount.setCp_count(categoryCount.getCp_count() + 1);
                } else {
                    // The first hit of the day creates a row whose count is 1 and whose day is
                    // formatted from the same timestamp.
                    categoryCount = new CategoryCount(cp_id, video.getCategoryId(), video.getCategory(),
                            1, DateFormatUtil.formatDay(currentTimeMillis));
                }
                // One save call writes both the updated row and the new row.
                categoryCountDao.save(categoryCount);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void countCategoryAsync(Video video) {
        // Returns at once; the counter is updated later on a pool thread.
        BackgroundTasks.executeOnPool(() -> increaseCategoryCount(video));
    }

    public void logContacts(Video video) {
        if (video != null) {
            logEvent(new LogEventBuilder(LogReporter.getInstance())
                    .resetEvPathCopy()
                    .withTypeCode(LogEnums.TAB_OPERATE.SET_VIDEO_TA.ordinal())
                    .withDuration(0), video, "contacts");
        }
    }

    /**
     * Adds the video to the local favourites; ApiManager.syncUserCollectsAsync uploads them for a
     * signed-in user.
     */
    public void collectVideo(Video video) {
        if (video != null) {
            // The flag is set on the caller's thread before the insert is queued, so the stored
            // copy carries it.
            video.setIsCollect(true);
            BackgroundTasks.executeOnPool(() -> CollectionDatabase.getInstance().collectionDao().insert(video));
        }
    }

    public void reportCollect(Video video) {
        if (video != null) {
            logEvent(new LogEventBuilder(LogReporter.getInstance())
                    .resetEvPathCopy()
                    .withTypeCode(LogEnums.TAB_OPERATE.COLLECTION.ordinal()), video, "collect");
        }
    }

    /**
     * The tab index is sent as the type code.
     */
    public void reportTabClick(Video video, int tab) {
        if (video != null) {
            // The type code is set to the tab index the caller passes, in place of a TAB_OPERATE
            // ordinal.
            logEvent(new LogEventBuilder(LogReporter.getInstance())
                    .resetEvPathCopy()
                    .withTypeCode(tab), video, "tab_click");
        }
    }

    public void logSaveLocal(Video video) {
        if (video != null) {
            logEvent(new LogEventBuilder(LogReporter.getInstance())
                    .resetEvPathCopy(), video, "save_local");
        }
    }

    private void logPlayVideo(Video video) {
        try {
            // A video with no play time recorded, meaning a duration of 0 or less, is not logged.
            if (video != null && video.getPlayDuration() > 0) {
                LogEventBuilder builder = new LogEventBuilder(LogReporter.getInstance());
                builder.resetEvPathCopy()
                        .withAction("action_show")
                        .withTypeCode(LogEnums.TAB_OPERATE.PLAYER.ordinal())
                        .withRepeatCount(video.getRepeatCount())
                        .withFpCount(video.getCompletePlayCount())
                        .withDuration(video.getPlayDuration());
                // Any error while building or sending the event is swallowed here, because this
                // method runs unattended on the pool.
                logEvent(builder, video, "play");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void logPlayAsync(Video video) {
        // Moves the logging off the caller's thread.
        BackgroundTasks.executeOnPool(() -> logPlayVideo(video));
    }

    public void logPreview(Video video) {
        if (video != null) {
            LogEventBuilder builder = new LogEventBuilder(LogReporter.getInstance());
            builder.resetEvPathCopy()
                    .withTypeCode(LogEnums.TAB_OPERATE.PREVIEW.ordinal())
                    .withDuration(0);
            logEvent(builder, video, "preview");
        }
    }

    public void logPublish(Video video, int publishId) {
        if (video != null) {
            // The publish id reaches logWithType as its publishStatus argument, where it is sent
            // in non-search logs.
            logWithType(new LogEventBuilder(LogReporter.getInstance())
                    .resetEvPathCopy(), video, "publish", publishId);
        }
    }

    public void logReturnEdit(Video video) {
        if (video != null) {
            logEvent(new LogEventBuilder(LogReporter.getInstance()).resetEvPathCopy(), video, "return_edit");
        }
    }

    public void saveSetLog(Video video, String status, String tips, LogEnums.SET_STATE setState, LogEnums.SET_TAB setTab, int whichOperate) {
        try {
            // Only read here; a missing key counts as a first set.
            boolean isFirstSet = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
            int setType = setTab.ordinal();
            LogEventBuilder builder = new LogEventBuilder(LogReporter.getInstance())
                    .withVideo(video);
            builder.resetEvPathCopy()
                    .withFailureReason(status)
                    .withUnOpenPermission(tips)
                    .withFirstSet(isFirstSet)
                    .withSetStatus(setState.ordinal())
                    .withSetType(setType)
                    .withOrderFrom(resolveLogSourceType(video))
                    .withCompilationId(compilationId)
                    .withPosition(video.getPosition() + 1);
            addSetTabAction(builder, setTab, whichOperate);
            // Search-tab logs carry the keyword and result flags with zero column ids; every other
            // tab reports its column ids and creator instead.
            if (tabType == EnumTabType.搜索.getValue()) {
                builder.withKeyword(searchKeyword)
                        .withHasResult(searchFlag)
                        .withHot(pageNumber > 0)
                        .withPcolumnsId(0)
                        .withColumnsId(0);
            } else {
                builder.withPublish(false)
                        .withPublishStatus(0)
                        .withProductionType(entryType)
                        .withCreator(UserSession.getInstance().getNickName())
                        .withKeyword("")
                        .withPcolumnsId(pageIndex)
                        .withColumnsId(categoryType);
            }
            // Sent through reportThrottled under the "save_user_set_log" key with a throttle value
            // of 500. Any exception, including the one a null video causes, is only logged.
            builder.withGuideVideo(video.isRecommend())
                    .reportThrottled("save_user_set_log", 500);
        } catch (Exception e) {
            AppLog.logException("devlog", tag + " -> doSaveSetLog", e);
        } finally {
            // The key prefix is cleared in finally, so it is reset even when building or reporting
            // fails.
            LogReporter.getInstance().setKeyPrefix(null);
        }
    }

    private void logSetWallpaper(Video video) {
        if (video != null) {
            try {
                LogEventBuilder builder = new LogEventBuilder(LogReporter.getInstance());
                builder.resetEvPathCopy()
                        .withTypeCode(LogEnums.TAB_OPERATE.WALL_PAPER.ordinal());
                // Errors are caught here because this method runs on the pool through
                // saveWallpaperLogAsync.
                logEvent(builder, video, "set_desktop");
            } catch (Exception e) {
                AppLog.logException("devlog", tag + " -> doSaveSetWallPaperLog", e);
            }
        }
    }

    public void saveWallpaperLogAsync(Video video) {
        BackgroundTasks.executeOnPool(() -> logSetWallpaper(video));
    }

    public void logSetLockScreen(Video video) {
        if (video != null) {
            LogEventBuilder builder = new LogEventBuilder(LogReporter.getInstance());
            builder.resetEvPathCopy()
                    .withTypeCode(LogEnums.TAB_OPERATE.LOCK_WALL_PAPER.ordinal())
                    .withDuration(0);
            logEvent(builder, video, "set_lock_screen");
        }
    }

    public void logSetRing(Video video) {
        if (video != null) {
            LogEventBuilder builder = new LogEventBuilder(LogReporter.getInstance());
            builder.resetEvPathCopy()
                    .withTypeCode(LogEnums.TAB_OPERATE.SET_RING.ordinal())
                    .withDuration(0);
            logEvent(builder, video, "set_ring");
        }
    }

    @Override
    public void onAllGranted() {
        // Values 3 and 4 lead to the view's confirm and second-cancel callbacks. After onDestroy
        // the view is null and nothing happens.
        if (this.pendingAction == 3) {
            if (this.view != null) {
                this.view.onConfirm();
            }
        } else if (this.pendingAction == 4 && this.view != null) {
            this.view.onCancel2();
        }
    }

    public void saveCallerShow(Video video, String videoPath, int replaceId) {
        int id;
        // The placeholder directory name "current_video_path" skips parsing and gets the fixed id
        // below.
        if (!TextUtils.equals(video.getDirName(), "current_video_path")) {
            try {
                // the directory name without its last two characters holds the id
                id = Integer.parseInt(video.getDirName().substring(0, video.getDirName().length() - 2));
            } catch (Exception e) {
                // If the directory name is null, shorter than two characters or not numeric, the
                // caller's replaceId is used.
                id = replaceId;
                e.printStackTrace();
            }
        } else {
            id = -666666;
        }
        // Falls back to the overlay URL so the stored entry has a download URL.
        if (TextUtils.isEmpty(video.getDownloadUrl())) {
            video.setDownloadUrl(video.getVideoOverlayUrl());
        }
        // The clone, not the original, is inserted into the caller-show table, and the insert runs
        // on the calling thread.
        video = video.clone(id, videoPath, EnumTabType.我设置的来电秀.getValue(), video.getName());
        CallerShowDatabase.getInstance().callerShowDao().insert(video);
    }

    private static void insertVideo(Video video) {
        PhotoVideoDatabase.getInstance().photoVideoDao().insert(video);
    }

    /**
     * Returns true once the insert has been queued. A failure inside the background insert does
     * not change the result.
     */
    public boolean saveVideo(boolean replaceId, int tabType, Video video, String videoPath, int status) {
        boolean insertSuccess = false;
        if (video != null) {
            try {
                AppLog.logLocated("devlog", tag + " -> saveVideo 1 : " + video.toString());
                AppLog.logLocated("devlog", tag + " -> saveVideo 1 : videoPath : " + videoPath);
                // Like saveCallerShow, this fills an empty download URL from the overlay URL
                // before cloning.
                if (TextUtils.isEmpty(video.getDownloadUrl())) {
                    video.setDownloadUrl(video.getVideoOverlayUrl());
                }
                long now = System.currentTimeMillis();
                int id = video.getId();
                // When replaceId is set and the tab is not the drafts tab, the entry gets a new id
                // in seconds: now = 5000123 ms gives id 5000. Otherwise the video's own id is
                // kept, so the stored row is replaced.
                int cloneId = replaceId && tabType != EnumTabType.草稿箱.getValue() ? (int) (now / 1000L) : id;
                video = video.clone(cloneId, videoPath, status, now);
                AppLog.logLocated("devlog", tag + " -> saveVideo 2 : " + video.toString());
                // video was reassigned above, so the lambda needs an effectively final copy.
                Video finalNewVideo = video;
                BackgroundTasks.executeOnPool(() -> BaseVideoPresenter.insertVideo(finalNewVideo));
                insertSuccess = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return insertSuccess;
    }

    private static void applyWallpaperVideo(Video video, int tabType, String videoPath) {
        int videoId = video.getId();
        String videoName = video.getName();
        // Tab type 0 stores the entry under the fixed id -8888 and a fixed name, and doubles the
        // current time saved on it.
        if (tabType == 0) {
            video.setTime(System.currentTimeMillis() * 2);
            videoId = -8888;
            videoName = "默认壁纸";
        }
        if (TextUtils.isEmpty(video.getDownloadUrl())) {
            video.setDownloadUrl(video.getVideoOverlayUrl());
        }
        // The clone is stored with the wallpaper tab type.
        Video newVideo = video.clone(videoId, videoPath, EnumTabType.壁纸.getValue(), videoName);
        WallPaperDatabase.getInstance().wallPaperDao().insert(newVideo);
        // Called after the insert on the same pool thread, so the wallpaper change runs once the
        // entry is stored.
        WallpaperUtil.ChangeWallpaper(GlobalApp.getAppContext(), 0, new ArrayList<>());
    }

    public void applyWallpaperAsync(Video video, String videoPath, int tabType) {
        BackgroundTasks.executeOnPool(() -> applyWallpaperVideo(video, tabType, videoPath));
    }

    /**
     * Equivalent to logWithType with a publish status of 0.
     */
    protected void logEvent(LogEventBuilder builder, Video video, String eventType) {
        this.logWithType(builder, video, eventType, 0);
    }

    protected void logWithType(LogEventBuilder builder, Video video, String eventType, int publishStatus) {
        if (video != null) {
            // Every log carries the source code, the one-based position, the video and the topic
            // from sourceName.
            builder.withOrderFrom(resolveLogSourceType(video))
                    .withCompilationId(compilationId > 0 ? compilationId : video.getCompilationId())
                    .withPosition(video.getPosition() + 1)
                    .withVideo(video)
                    .withTopic(sourceName);
            // Search-tab events go to "save_search_log" with the keyword and result flags, and
            // skip the column fields.
            if (tabType == EnumTabType.搜索.getValue()) {
                builder.withKeyword(searchKeyword)
                        .withUrlType("save_search_log")
                        .appendEvPath(eventType)
                        .withHasResult(searchFlag)
                        .withHot(pageNumber > 0)
                        .report();
            } else {
                // For other tabs, a guide video is checked first, then a diversion-type video, and
                // all others go to "save_columns_log".
                if (video.getGuideType() != 0) {
                    builder.withUrlType("save_guide_log")
                            .appendEvPath("guide");
                } else if (video.getVideoType() == EnumVideoType.导流视频.getValue()) {
                    // The diversion branch resets the event path again before appending
                    // "diversion", and it adds the first-download flag.
                    builder.resetEvPathCopy().withUrlType("save_diversion_log")
                            .appendEvPath("diversion")
                            .withFirstDownload(DeviceInfo.getInstance().isFirstDownload());
                } else {
                    builder.withUrlType("save_columns_log");
                }
                // The eventType is appended last, after any "guide" or "diversion" segment, and
                // the event is sent at once.
                builder.withPublish(false)
                        .withPublishStatus(publishStatus)
                        .withProductionType(entryType)
                        .withCreator(UserSession.getInstance().getNickName())
                        .withPcolumnsId(pageIndex)
                        .withColumnsId(categoryType)
                        .appendEvPath(eventType)
                        .report();
            }
        }
    }


    public void showDownloadError() {
        try {
            // Failures while loading the string or showing the toast are only logged.
            ToastHelper.getInstance().showTextToast(GlobalApp.getAppContext().getString(R.string.download_error));
        } catch (Exception e) {
            AppLog.logException("devlog", tag + " -> showError", e);
        }
    }

    public void requestStoragePermission(Fragment fragment, int pendingAction, int key) {
        // These two fields must be set before the dialog shows, because the dialog's callbacks
        // onAllGranted and onDeny read them.
        this.pendingAction = pendingAction;
        this.hostFragment = fragment;
        // The presenter serves as both the action callback and the permission callback.
        MainfestPermissionStorageDialog dialog = new MainfestPermissionStorageDialog(key, this.hostFragment, this, this);
        dialog.show();
    }

    public void showSuccessToast(Activity activity) {
        if (activity != null) {
            // Posted to the UI thread so pool-thread callers can use it; a null activity is
            // ignored.
            activity.runOnUiThread(() -> {
                showSetSuccessToast(activity);
            });
        }
    }

    private static void showSetResultDialog(Activity activity, DialogCallback callback, int whichOperate) {
        try {
            // The special success dialog is shown only when all four conditions hold: auto-play is
            // on, the first-tip flag is unset or true, is_vip is set, and the operator check
            // passes.
            if (RuntimeConfig.getInstance().isAutoPlay()
                    && PrefsStore.getInstance().getBooleanOrDefault("open_first_tip", true)
                    && PrefsStore.getInstance().getBoolean("is_vip")
                    && DeviceInfo.getInstance().isCmccOperator()) {
                // The flag is cleared before the dialog is shown, so this path is taken at most
                // once.
                PrefsStore.getInstance().putBoolean("open_first_tip", false);
                new SetSuccessDialog(activity, callback).show();
                return;
            }
            // Any operation other than the wallpaper, ring and lock-screen buttons uses the
            // default label.
            String tag = "来电秀";
            if (whichOperate == EnumVideoBtnClickType.设壁纸.getValue()) {
                tag = "壁纸";
            } else if (whichOperate == EnumVideoBtnClickType.设铃声.getValue()) {
                tag = "铃声";
            } else if (whichOperate == EnumVideoBtnClickType.设锁屏.getValue()) {
                tag = "锁屏";
            }
            // The chosen label fills the format argument of the set_success string.
            String content = String.format(activity.getString(R.string.set_success), tag);
            if (PrefsStore.getInstance().getBoolean("is_vip")) {
                // Only clears a tip flag; it does not change which dialog is shown.
                PrefsStore.getInstance().putBoolean("open_vip_first_tip", false);
            }
            SuccessDialog dialog = new SuccessDialog(activity, content, callback);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSetResult(Activity activity, int whichOperate, DialogCallback callback) {
        // Skips finishing activities, which avoids attaching a dialog to a window that is closing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                showSetResultDialog(activity, callback, whichOperate);
            });
        }
    }

    public void showSetResultWithTip(Activity activity, Video video, int whichOperate, int tip, DialogCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            // Only the 视频失效 operation gets the SetMoreDialog, shown directly on the calling
            // thread. Every other operation goes through showSetResult.
            if (whichOperate == EnumVideoBtnClickType.视频失效.getValue()) {
                // A tip of 0 picks set_success_ov, and any other value picks set_success_huawei.
                String message = GlobalApp.getAppContext().getString(tip == 0 ?
                        R.string.set_success_ov : R.string.set_success_huawei);
                SetMoreDialog dialog = new SetMoreDialog(activity, whichOperate, whichOperate, message, callback);
                dialog.show();
            } else {
                showSetResult(activity, whichOperate, callback);
            }
        }
    }

    public void showSetResultDefault(Activity activity, Video video, int whichOperate, DialogCallback callback) {
        // Same as showSetResultWithTip with tip 0.
        showSetResultWithTip(activity, video, whichOperate, 0, callback);
    }

    public void openAccessibilitySettings(Fragment fragment, int guideDesc) {
        if (fragment != null) {
            try {
                // Request code 5 is also used for the fallback settings intent, so the result
                // handler sees the same code on both paths.
                PermissionGuide.requestOverlayPermission(fragment, 5);
            } catch (Exception e) {
                // If the overlay request throws, the general system settings screen opens.
                fragment.startActivityForResult(new Intent("android.settings.SETTINGS"), 5);
            }
            // AccessibilityActivity is started after either path, carrying the guide text resource
            // id as an extra.
            Intent intent = new Intent(fragment.getActivity(), AccessibilityActivity.class);
            intent.putExtra("guide_desc_text_id", guideDesc);
            fragment.startActivity(intent);
        }
    }


    public void logSetVideoPreview(boolean isPreview, Video video) {
        // A null key means the default action key is used.
        logSetVideo(null, isPreview, video);
    }

    public void logSetVideo(String key, boolean isPreview, Video video) {
        int type = LogEnums.TAB_OPERATE.DETAIL_SET_VIDEO.ordinal();
        if (video != null) {
            String actionKey;
            // A preview switches the type code to PREVIEW_SET_VIDEO. A non-empty key replaces the
            // default event name in both cases.
            if (isPreview) {
                type = LogEnums.TAB_OPERATE.PREVIEW_SET_VIDEO.ordinal();
                actionKey = TextUtils.isEmpty(key) ? "preview.set_video" : key;
            } else {
                actionKey = TextUtils.isEmpty(key) ? "set_video" : key;
            }
            LogEventBuilder builder = new LogEventBuilder(LogReporter.getInstance());
            builder.resetEvPathCopy()
                    .withTypeCode(type)
                    .withDuration(0);
            logEvent(builder, video, actionKey);
        }
    }

    /**
     * Subclasses can return false to skip event-bus registration. Both onStart and onDestroy
     * consult it.
     */
    public boolean shouldRegisterEvents() {
        return true;
    }

    public void addSetTabAction(LogEventBuilder builder, LogEnums.SET_TAB tab, int whichOperate) {
        // The first SET_TAB constant gets "set_video" appended after any "preview" (operation 1)
        // or "contacts" (operation 2) segment. Operation 2 also overrides the type code.
        if (tab.ordinal() == 0) {
            if (whichOperate == 1) {
                builder.appendEvPath("preview");
            } else if (whichOperate == 2) {
                builder.appendEvPath("contacts").withTypeCode(LogEnums.TAB_OPERATE.SET_VIDEO_TA.ordinal());
            }
            builder.appendEvPath("set_video");
        } else if (tab == LogEnums.SET_TAB.SET_WALL_PAPER) {
            builder.appendEvPath("set_desktop");
        } else if (tab == LogEnums.SET_TAB.SET_RING) {
            builder.appendEvPath("set_ring");
        } else {
            // Every tab not matched above, for example SET_WE_CHAT, is logged as
            // "set_lock_screen".
            builder.appendEvPath("set_lock_screen");
        }
    }

    public void deleteLocalVideoAsync(Video video) {
        // Null videos are dropped before a task is queued.
        if (video != null) {
            BackgroundTasks.executeOnPool(() -> deleteVideo(video));
        }
    }

    /**
     * Maps the current tab (or the explicit source type) to the source code used in logs.
     */
    protected int resolveLogSourceType(Video video) {
        // An explicit sourceType wins, and 0 falls back to the tab type. Example: sourceType 0
        // with the 收藏 tab gives 5.
        int type = this.sourceType;
        if (type == 0) {
            type = tabType;
        }
        if (type == EnumTabType.搜索.getValue()) {
            type = 2;
        } else if (type == EnumTabType.推送.getValue()) {
            type = 4;
        } else if (type == EnumTabType.收藏.getValue()) {
            type = 5;
        } else if (type == EnumTabType.本地视频.getValue()) {
            type = 6;
        } else if (type == EnumTabType.创作.getValue() || type == EnumTabType.换配乐.getValue()) {
            type = 7;
        } else if (video != null && video.getGuideType() != 0) {
            type = 3;
        } else {
            type = 1;
        }
        return type;
    }

    public LogEnums.SET_TAB toSetTab(int btnType) {
        // Button types not listed below map to SET_VIDEO.
        LogEnums.SET_TAB setTab = LogEnums.SET_TAB.SET_VIDEO;
        if (btnType == EnumVideoBtnClickType.设壁纸.getValue()) {
            setTab = LogEnums.SET_TAB.SET_WALL_PAPER;
        } else if (btnType == EnumVideoBtnClickType.设铃声.getValue()) {
            setTab = LogEnums.SET_TAB.SET_RING;
        } else if (btnType == EnumVideoBtnClickType.设锁屏.getValue()) {
            setTab = LogEnums.SET_TAB.SET_LOCK_SCREEN;
        } else if (btnType == EnumVideoBtnClickType.设微信来电.getValue()) {
            setTab = LogEnums.SET_TAB.SET_WE_CHAT;
        } else if (btnType == EnumVideoBtnClickType.设充电视频.getValue()) {
            setTab = LogEnums.SET_TAB.SET_CHARGE_VIDEO;
        }
        return setTab;
    }

    /**
     * Returns the comma separated names of the permissions still missing for the given action.
     */
    public String buildMissingPermissions(int setTab) {
        // All six checks run up front, whichever branches below actually use them.
        boolean hasNotification = AccessibilityController.getInstance().hasNotificationPermission();
        boolean hasAutoStart = AccessibilityController.getInstance().hasAutoStartPermission();
        boolean hasSystemSettings = AccessibilityController.getInstance().hasSystemSettingsPermission();
        boolean hasLockScreen = AccessibilityController.getInstance().hasLockScreenPermission();
        boolean hasBattery = AccessibilityController.getInstance().hasBatteryPermission();
        boolean hasFloat = AccessibilityController.getInstance().hasFloatPermission();
        StringBuilder missing = new StringBuilder();
        if (setTab == EnumVideoBtnClickType.设锁屏.getValue()) {
            if (!hasFloat) {
                missing.append(",").append("悬浮框权限");
            }
            if (!hasAutoStart) {
                missing.append(",").append("自启动权限");
            }
            if (!hasLockScreen) {
                missing.append(",").append("锁屏显示权限");
            }
        } else if (setTab == EnumVideoBtnClickType.设铃声.getValue()) {
            if (!hasSystemSettings) {
                missing.append(",").append("修改系统设置权限");
            }
        } else if (setTab != EnumVideoBtnClickType.设壁纸.getValue()) {
            if (!hasAutoStart) {
                missing.append(",").append("自启动权限");
            }
            if (!hasSystemSettings) {
                missing.append(",").append("修改系统设置权限");
            }
            // On EMUI 9.1 the float, lock-screen and notification checks are skipped for these
            // actions.
            if (!RomChecker.isEmui91()) {
                if (!hasFloat) {
                    missing.append(",").append("悬浮框权限");
                }
                if (!hasLockScreen) {
                    missing.append(",").append("锁屏显示权限");
                }
                if (!hasNotification) {
                    missing.append(",").append("读取来电通知权限");
                }
            }
            // The phone permission is checked only when battery permission is missing or the ROM
            // is Funtouch OS, and never on EMUI 9.1.
            if (((!hasBattery || RomChecker.isFuntouchOs()) && !RomChecker.isEmui91())) {
                if (!PermissionGuide.hasAllPermissions(GlobalApp.getAppContext(), PermissionConstants.PHONE)) {
                    missing.append(",").append("电话");
                }
            }
            // On EMUI 9.1 contacts are still checked for the 指定联系人 action.
            if (!RomChecker.isEmui91() || setTab == EnumVideoBtnClickType.指定联系人.getValue()) {
                if (!PermissionGrantChecker.hasPermissions(GlobalApp.getAppContext(), PermissionConstants.CONTACTS)) {
                    missing.append(",").append("联系人");
                }
            }
        }
        // The storage check applies to every action, wallpaper included, under the same battery or
        // Funtouch condition.
        if ((!hasBattery || RomChecker.isFuntouchOs())
                && !PermissionGrantChecker.hasPermissions(GlobalApp.getAppContext(), PermissionGroups.Bundles.STORAGE)) {
            missing.append(",").append("存储");
        }
        String result = missing.toString();
        // ",悬浮框权限,存储" becomes "悬浮框权限,存储", and no missing permission gives "".
        return !TextUtils.isEmpty(result) ? result.substring(1) : result;
    }

    public boolean needsPermissionGuide(Activity activity) {
        // A guide is needed if the controller asks for one or if the permission setup for this
        // activity is not done.
        return AccessibilityController.getInstance().isGuideRequired() || !AccessibilityController.getInstance().isPermissionSetupDone(activity);
    }

    public boolean needsPermissionRequest(int setTab) {
        boolean hasAccessibility = AccessibilityController.getInstance().hasAccessibilityPermission();
        boolean hasNotification = AccessibilityController.getInstance().hasNotificationPermission();
        boolean hasAutoStart = AccessibilityController.getInstance().hasAutoStartPermission();
        boolean hasSystemSettings = AccessibilityController.getInstance().hasSystemSettingsPermission();
        boolean hasLockScreen = AccessibilityController.getInstance().hasLockScreenPermission();
        boolean hasBattery = AccessibilityController.getInstance().hasBatteryPermission();
        boolean hasFloat = AccessibilityController.getInstance().hasFloatPermission();
        // For lock screen, WeChat call and charge video, any missing permission in their set
        // returns true. With all present, control falls through to false.
        if (setTab == EnumVideoBtnClickType.设锁屏.getValue()) {
            if (!(hasAutoStart && hasFloat && hasLockScreen)) {
                return true;
            }
        } else if (setTab == EnumVideoBtnClickType.设微信来电.getValue() || setTab == EnumVideoBtnClickType.设充电视频.getValue()) {
            if (!(hasNotification && hasAutoStart && hasFloat && hasLockScreen)) {
                return true;
            }
        } else if (setTab != EnumVideoBtnClickType.设微信皮肤.getValue()) {
            boolean result;
            // On EMUI 9.1 only system settings count. With accessibility granted and
            // AppVersionUtil.isBelowCurrentVersion("10.0.0") true, missing battery permission
            // counts too.
            if (RomChecker.isEmui91()) {
                result = !hasSystemSettings;
                if (AccessibilityController.getInstance().hasAccessibilityPermission() && AppVersionUtil.isBelowCurrentVersion("10.0.0")) {
                    return result ? true : !hasBattery;
                }
            } else {
                // On other ROMs all five core permissions are required. When accessibility is
                // granted, battery permission is required as well.
                result = !(hasNotification && hasAutoStart && hasFloat && hasSystemSettings && hasLockScreen);
                if (AccessibilityController.getInstance().hasAccessibilityPermission()) {
                    return (result ? true : !hasBattery);
                }
            }
            return result;
        } else if (!(hasNotification && hasAccessibility && hasAutoStart && hasFloat)) {
            return true;
        }
        return false;
    }

    public boolean needsAnyPermission() {
        boolean hasAccessibility = AccessibilityController.getInstance().hasAccessibilityPermission();
        boolean hasNotification = AccessibilityController.getInstance().hasNotificationPermission();
        boolean hasAutoStart = AccessibilityController.getInstance().hasAutoStartPermission();
        boolean hasSystemSettings = AccessibilityController.getInstance().hasSystemSettingsPermission();
        boolean hasLockScreen = AccessibilityController.getInstance().hasLockScreenPermission();
        boolean hasFloat = AccessibilityController.getInstance().hasFloatPermission();
        boolean skipsNotification = AccessibilityController.getInstance().skipsNotificationCheck();
        // The skip flags are tested in order. Skipping the notification check wins over the other
        // two skip flags.
        if (skipsNotification) {
            return !hasAutoStart || !hasFloat || !hasLockScreen ? true : false;
        } else if (!AccessibilityController.getInstance().skipsSystemSettingsCheck() && !AccessibilityController.getInstance().skipsWriteSettingsCheck()) {
            // The accessibility-check case leaves out system settings and lock screen but requires
            // accessibility itself.
            if (AccessibilityController.getInstance().requiresAccessibilityCheck()) {
                return !hasAccessibility || !hasNotification || !hasAutoStart || !hasFloat ? true : false;
            } else {
                if (RomChecker.isEmui91()) {
                    return !hasSystemSettings;
                } else {
                    return !hasNotification || !hasAutoStart || !hasFloat || !hasSystemSettings || !hasLockScreen ? true : false;
                }
            }
        } else {
            // Reached when either settings-related check is skipped, so system settings is not
            // required here.
            return !hasNotification || !hasAutoStart || !hasFloat || !hasLockScreen ? true : false;
        }
    }

    public void logWallpaperClick(Video video, String position) {
        if (video != null) {
            // resource_type is 2 when the presenter's categoryType equals the 图片上传 value,
            // otherwise 1. The click location is passed through unchanged.
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("wp_click").buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName()).buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", this.categoryType == EnumTabType.图片上传.getValue() ? 2 : 1).buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory()).buildProperties("click_location", position));
        }
    }

    public void logWallpaperPlay(Video video) {
        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("wp_play")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", this.categoryType == EnumTabType.图片上传.getValue() ? 2 : 1)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory()));
        }
    }

    public void logResourceSet(Video video, LogEnums.SET_TAB tab, int reason, String reasonDesc) {
        if (video != null) {
            String setType;
            // SET_VIDEO and any tab not listed are both logged as "set_video".
            if (tab != LogEnums.SET_TAB.SET_VIDEO) {
                if (tab == LogEnums.SET_TAB.SET_WALL_PAPER) {
                    setType = "set_desktop";
                } else if (tab == LogEnums.SET_TAB.SET_RING) {
                    setType = "set_ring";
                } else if (tab == LogEnums.SET_TAB.SET_LOCK_SCREEN) {
                    setType = "set_lock_screen";
                } else if (tab == LogEnums.SET_TAB.SET_WE_CHAT) {
                    setType = "set_we_chat";
                } else if (tab == LogEnums.SET_TAB.SET_CHARGE_VIDEO) {
                    setType = "set_power_video";
                } else if (tab == LogEnums.SET_TAB.SET_WALLPAPER_AUTO) {
                    setType = "set_auto_wp";
                } else if (tab == LogEnums.SET_TAB.SET_WE_CHAT_SKIN) {
                    setType = "set_we_chat_skin";
                } else if (tab == LogEnums.SET_TAB.SET_QQ_SKIN) {
                    setType = "set_qq_skin";
                } else if (tab == LogEnums.SET_TAB.DOWNLOAD_LOCAL) {
                    setType = "download_local";
                } else if (tab == LogEnums.SET_TAB.SET_VRBT) {
                    setType = "set_vrbt";
                } else {
                    setType = "set_video";
                }
            } else {
                setType = "set_video";
            }
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
                    .buildProperties("set_type", setType)
                    .buildProperties("set_status", LogEnums.SET_STATE.SETTING_SUCCESS.getCode() == reason ? 1 : 2)
                    .buildProperties("failure_reason", LogEnums.SET_STATE.SETTING_SUCCESS.getCode() == reason ? "" : reasonDesc));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        // Stops observing when the owner is destroyed. The event bus and the view reference are
        // handled separately by onDestroy().
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters under the same condition onStart used to register.
        if (this.shouldRegisterEvents()) {
            EventBusManager.getInstance().unregister(this);
        }
        // After this the view-dependent callbacks do nothing, because each one checks for null.
        this.view = null;
        this.errorHandler = null;
    }

    @Override
    public void onDismiss() {
        if (this.view != null) {
            this.view.onDismiss();
        }
    }

    @Override
    public void onDeny(List<String> perms, int permsCode) {
        // On denial the storage dialog is shown again on the stored fragment, with key 263, 265 or
        // 275 depending on the pending action.
        if (this.pendingAction == 0) {
            PermissionCallback callback = this;
            ActionCallback actionCallback = this;
            MainfestPermissionStorageDialog dialog = new MainfestPermissionStorageDialog(
                    263, hostFragment, actionCallback, callback);
            dialog.show();
        } else if (this.pendingAction == 3) {
            MainfestPermissionStorageDialog dialog = new MainfestPermissionStorageDialog(
                    265, hostFragment, this, this);
            dialog.show();
        } else if (this.pendingAction == 4) {
            MainfestPermissionStorageDialog dialog = new MainfestPermissionStorageDialog(
                    275, hostFragment, this, this);
            dialog.show();
        }
    }

    public void setParams(int categoryType, int pageIndex, int unused, int customTabType, int sourceType,
                          int entryType, int moduleType, int pageNumber, String searchKeyword,
                          int itemIndex, int pageSize, String tabTitle, boolean searchFlag, int compilationId) {
        // The third argument is not stored. The tab type comes from customTabType.
        this.categoryType = categoryType;
        this.pageIndex = pageIndex;
        this.tabType = customTabType;
        this.sourceType = sourceType;
        this.entryType = entryType;
        this.moduleType = moduleType;
        this.pageNumber = pageNumber;
        this.itemIndex = itemIndex;
        this.searchKeyword = searchKeyword;
        this.searchFlag = searchFlag;
        this.pageSize = pageSize;
        this.tabTitle = tabTitle;
        this.compilationId = compilationId;
        // Also resets the static tabLogPrefix that all presenter instances share.
        this.updateTabLogPrefix(searchFlag);
    }

    /**
     * Works out where the video file for the given tab and action lives, copying local files
     * into the save directory where the target needs it.
     */
    public String resolveVideoPath(int tabType, int btnType, Video video, String videoPath) {
        try {
            // This default, which has no ".mp4" suffix, is kept only if neither branch below
            // completes.
            String newVideoPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(videoPath);
            // Local-type tabs, and any path containing "storage/emulated/0/", take the local-file
            // branch.
            if (tabType == EnumTabType.本地视频.getValue() || tabType == EnumTabType.创作.getValue()
                    || tabType == EnumTabType.换配乐.getValue() || tabType == EnumTabType.我设置的来电秀.getValue()
                    || tabType == EnumTabType.锁屏.getValue() || tabType == EnumTabType.壁纸.getValue()
                    || (!TextUtils.isEmpty(videoPath) && videoPath.contains("storage/emulated/0/"))) {
                try {
                    // A local file outside Movies and DCIM is copied only for EMUI 9.1 caller-show
                    // or contact actions, or for ColorOS wallpaper actions with the helper
                    // installed.
                    if (!videoPath.startsWith("storage/emulated/0/Movies") && !videoPath.startsWith("storage/emulated/0/DCIM")
                            && !videoPath.startsWith("/storage/emulated/0/Movies") && !videoPath.startsWith("/storage/emulated/0/DCIM")
                            && ((RomChecker.isEmui91() && (btnType == EnumVideoBtnClickType.设来电秀.getValue() || btnType == EnumVideoBtnClickType.指定联系人.getValue()))
                            || (RomChecker.isColorOs() && btnType == EnumVideoBtnClickType.设壁纸.getValue() && WallpaperUtil.hasInstalledHelper()))) {
                        // The copy's name is the MD5 of the source path plus ".mp4", so the same
                        // source always maps to the same file.
                        newVideoPath = AppPaths.getVideoSaveDir(GlobalApp.getAppContext())
                                + File.separator + Md5Utils.md5(videoPath)
                                + ".mp4";
                        VideoFileUtils.copyFileContentByPath(videoPath, newVideoPath);
                    } else {
                        // In every other local case the file is used where it is.
                        newVideoPath = videoPath;
                    }
                    AppLog.logLocated("devlog", tag + " -> initDir : mVideoPath1 : " + newVideoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed check or copy falls back to the original path.
                    newVideoPath = videoPath;
                }
            } else {
                AppLog.logLocated("devlog", "buildDir:" + new File(newVideoPath).exists() + new File(newVideoPath + ".mp4").exists());
                // Remote videos use the same ROM and button rule to choose the save directory over
                // the files directory, but no file is copied here.
                if ((RomChecker.isEmui91() && (btnType == EnumVideoBtnClickType.设来电秀.getValue() || btnType == EnumVideoBtnClickType.指定联系人.getValue()))
                        || (RomChecker.isColorOs() && btnType == EnumVideoBtnClickType.设壁纸.getValue() && WallpaperUtil.hasInstalledHelper())) {
                    newVideoPath = AppPaths.getVideoSaveDir(GlobalApp.getAppContext())
                            + File.separator + Md5Utils.md5(videoPath)
                            + ".mp4";
                } else {
                    newVideoPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext())
                            + File.separator + Md5Utils.md5(videoPath)
                            + ".mp4";
                }
                AppLog.logLocated("devlog", tag + " -> initDir : mVideoPath2 : " + newVideoPath);
            }
            // Skipped if anything above throws, in which case the caller's path is returned
            // unchanged.
            videoPath = newVideoPath;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return videoPath;
    }

}
