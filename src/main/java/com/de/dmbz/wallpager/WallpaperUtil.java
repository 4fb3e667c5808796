/*
 * Helper functions that start, switch and configure the app's video live wallpaper. Most calls
 * either broadcast an intent with the shared action string and an integer "action" code, or launch
 * a system or helper-app screen through startActivityForResult. Each body is wrapped in a
 * catch-all, so a failure only prints a stack trace and the caller is never told. setWallPaper is
 * the main path: it saves the chosen video path in preferences and two files. It then opens a
 * picker when neither this app's nor the helper's wallpaper is active, and otherwise broadcasts a
 * change. The running checks compare WallpaperManager's current WallpaperInfo package and service
 * names, and most launch methods come in Fragment and Activity pairs that differ in how they start
 * activities and sometimes in request code.
 */
package com.de.dmbz.wallpager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import rom.RomUtils;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.de.dmbz.wallpager.parallax.ParallaxWallpaperService;

import prefs.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import debug.DebugLogger;

import event.WallPaperEvent;

import app.util.AppPaths;
import app.util.VideoFileUtils;
import app.util.ActivityUtils;
import app.util.SpHelper;
import app.util.FileUtils;
import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.VideoWallpaperHelper;

import text.StringUtils;

/**
 * Holds no mutable fields; every member is static, and the state it shares lives in preferences
 * and in the files the save methods write.
 */
public class WallpaperUtil {
    public static final String TAG = "WallpaperUtil";

    /**
     * Stock live-wallpaper change activity, used as an explicit target on ROMs where
     * RomUtils.isFuntouchOs is false.
     */
    private static final String OTHER_WALL_PAGER_CHANGE_PACKAGE = "com.android.wallpaper.livepicker";
    private static final String OTHER_WALL_PAGER_CHANGE_NAME = "com.android.wallpaper.livepicker.LiveWallpaperChange";
    /**
     * Alternate change activity, targeted only by the 3D flow when RomUtils.isFuntouchOs is true.
     */
    private static final String VIVO_WALL_PAGER_CHANGE_PACKAGE = "com.bbk.theme";
    private static final String VIVO_WALL_PAGER_CHANGE_NAME = "com.bbk.theme.livewallpaper.LiveWallpaperChange";

    /**
     * Builds the playlist sent with action code 297. In auto mode the list holds every stored
     * Video's URL in the order the DAO returns them; otherwise it holds one entry, the default
     * video from VideoWallpaperHelper. An empty or null table in auto mode sends an empty list,
     * not the default.
     */
    public static void OpenAutoWallpaper(Context context) {
        try {
            ArrayList<String> list = new ArrayList<>();
            // 如果是自动换壁纸
            if (SpUtils.getBoolean("wallpaper_is_set_auto", false)) {
                // 查询所有视频列表
                final List<Video> videos = WallPaperDatabase.getInstance().wallPaperDao().getAll();
                // 如果查询的视频列表大于0的话
                if (videos != null && videos.size() > 0) {
                    // 遍历列表数据
                    for (Video video : videos) {
                        list.add(video.getVideoUrl());
                    }
                }
            } else {
                list.add(VideoWallpaperHelper.getDefaultVideoWallPaper(context));
            }
            Intent intent = new Intent();
            intent.setAction("com.de.dmbz.videowallpaper");
            intent.putExtra("action", 297);
            intent.putStringArrayListExtra("current_wallpaper_list", list);
            // The mode flag travels with the list, read from preferences a second time at send
            // time.
            intent.putExtra("current_auto_wallpaper_type", SpUtils.getBoolean("wallpaper_is_set_auto", false));
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts action code 280 with no extras, so only the code reaches receivers.
     */
    public static void updateVideo(Context context) {
        try {
            LogUtils.logLocated("dev", TAG + " -> updateVideo");
            DebugLogger.log(TAG + " updateVideo");
            Intent intent = new Intent();
            intent.setAction("com.de.dmbz.videowallpaper");
            intent.putExtra("action", 280);
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 针对 MIUI 系统设置壁纸
     */
    public static void setWallpaperForMiui(Activity activity, int requestCode, String videoFile) {
        // Opens the theme manager's video detail screen with a VideoInfo whose preview and play
        // paths are both videoFile, plus apply flag 1. Catching Throwable also covers the
        // VideoInfo class failing to load, since that raises an Error; in either case the older
        // detail activity in setWallpaperForMiuiEx is tried next.
        try {
            LogUtils.logLocated("dev", TAG + " -> setWallpaperForMiui");
            DebugLogger.log(TAG + " -> setWallpaperForMiui");
            com.android.thememanager.router.detail.entity.VideoInfo videoInfo = new com.android.thememanager.router.detail.entity.VideoInfo();
            videoInfo.previewPath = videoFile;
            videoInfo.path = videoFile;
            Intent ex = new Intent();
            ex.setClassName("com.android.thememanager", "com.android.thememanager.detail.video.view.activity.VideoDetailActivity");
            ex.putExtra("extra_serializable_video_info", videoInfo);
            ex.putExtra("extra_apply_flag", 1);
            activity.startActivityForResult(ex, requestCode);
        } catch (Throwable e) {
            setWallpaperForMiuiEx(activity, requestCode, videoFile);
            e.printStackTrace();
        }
    }

    /**
     * Fragment twin of the chain above; the result arrives in the fragment's onActivityResult
     * under requestCode.
     */
    public static void setWallpaperForMiui(Fragment fragment, int requestCode, String videoFile) {
        try {
            LogUtils.logLocated("dev", TAG + " -> setWallpaperForMiui");
            DebugLogger.log(TAG + " -> setWallpaperForMiui");
            com.android.thememanager.router.detail.entity.VideoInfo videoInfo = new com.android.thememanager.router.detail.entity.VideoInfo();
            videoInfo.previewPath = videoFile;
            videoInfo.path = videoFile;
            Intent ex = new Intent();
            ex.setClassName("com.android.thememanager", "com.android.thememanager.detail.video.view.activity.VideoDetailActivity");
            ex.putExtra("extra_serializable_video_info", videoInfo);
            ex.putExtra("extra_apply_flag", 1);
            fragment.startActivityForResult(ex, requestCode);
        } catch (Throwable e) {
            setWallpaperForMiuiEx(fragment, requestCode, videoFile);
            e.printStackTrace();
        }
    }

    /**
     * Second stage: the older detail activity, with the model-package VideoInfo and an entry-type
     * extra in place of the apply flag. On failure it drops to the two-argument variant, which
     * sets the live wallpaper directly.
     */
    public static void setWallpaperForMiuiEx(Fragment fragment, int requestCode, String videoFile) {
        try {
            DebugLogger.log(TAG + " -> setWallpaperForMiuiEx");
            com.android.thememanager.model.VideoInfo videoInfo = new com.android.thememanager.model.VideoInfo();
            videoInfo.previewPath = videoFile;
            videoInfo.path = videoFile;
            Intent ex = new Intent();
            ex.setClassName("com.android.thememanager", "com.android.thememanager.activity.VideoDetailActivity");
            ex.putExtra("extra_serializable_video_info", videoInfo);
            ex.putExtra("REQUEST_ENTRY_TYPE", "thememanager");
            fragment.startActivityForResult(ex, requestCode);
        } catch (Throwable e) {
            setWallpaperForMiuiEx(fragment, videoFile);
            e.printStackTrace();
        }
    }

    /**
     * Activity twin of the second stage, with the same fallback order.
     */
    public static void setWallpaperForMiuiEx(Activity activity, int requestCode, String videoFile) {
        try {
            DebugLogger.log(TAG + " -> setWallpaperForMiuiEx");
            com.android.thememanager.model.VideoInfo videoInfo = new com.android.thememanager.model.VideoInfo();
            videoInfo.previewPath = videoFile;
            videoInfo.path = videoFile;
            Intent ex = new Intent();
            ex.setClassName("com.android.thememanager", "com.android.thememanager.activity.VideoDetailActivity");
            ex.putExtra("extra_serializable_video_info", videoInfo);
            ex.putExtra("REQUEST_ENTRY_TYPE", "thememanager");
            activity.startActivityForResult(ex, requestCode);
        } catch (Throwable e) {
            setWallpaperForMiuiEx(activity, videoFile);
            e.printStackTrace();
        }
    }

    /**
     * Last stage: if the theme manager's video wallpaper service is not the current wallpaper,
     * opens the system chooser for it. The path broadcast is scheduled in both cases, whether or
     * not the chooser was shown or accepted.
     */
    public static void setWallpaperForMiuiEx(Fragment fragment, String filePath) {
        try {
            if (!isXiaoMiWallPaperRunning(fragment.getContext())) {
                WallpaperUtil.setWallpaperForMiuiEx(fragment);
            }
            // Runs 500 ms later, after this try has returned, so its exceptions aren't caught
            // here. The application context is used so it works even if the fragment has detached.
            ThreadUtils.postDelayed(() -> {
                Intent ex = new Intent();
                ex.setAction("android.intent.action.UPDATE_DESKTOP_VIDEO_WALLPAPER");
                ex.putExtra("extra_string_video_file_path", filePath);
                GlobalApp.getAppContext().sendBroadcast(ex);
            }, 500L);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the Fragment overload, with the same 500 ms delay and the same check on the active
     * wallpaper.
     */
    public static void setWallpaperForMiuiEx(Activity activity, String filePath) {
        try {
            if (!isXiaoMiWallPaperRunning(activity)) {
                WallpaperUtil.setWallpaperForMiuiEx(activity);
            }
            // Unlike the Fragment overload, the lambda captures the activity and sends through it,
            // not through the application context.
            ThreadUtils.postDelayed(() -> {
                Intent ex = new Intent();
                ex.setAction("android.intent.action.UPDATE_DESKTOP_VIDEO_WALLPAPER");
                ex.putExtra("extra_string_video_file_path", filePath);
                activity.sendBroadcast(ex);
            }, 500L);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the platform chooser preselected on the theme manager's video wallpaper service.
     * Request code 260 is the same one the app's own chooser flows use, so onActivityResult can't
     * tell them apart by code alone.
     */
    public static void setWallpaperForMiuiEx(Fragment fragment) {
        try {
            DebugLogger.log(TAG + " -> setWallpaperForMiuiEx");
            ComponentName videoWallpaperComp = new ComponentName("com.android.thememanager", "com.android.thememanager.service.VideoWallpaperService");
            Intent ex = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            ex.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", videoWallpaperComp);
            fragment.startActivityForResult(ex, 260);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity twin, also using request code 260.
     */
    public static void setWallpaperForMiuiEx(Activity activity) {
        try {
            DebugLogger.log(TAG + " -> setWallpaperForMiuiEx");
            ComponentName videoWallpaperComp = new ComponentName("com.android.thememanager", "com.android.thememanager.service.VideoWallpaperService");
            Intent ex = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            ex.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", videoWallpaperComp);
            activity.startActivityForResult(ex, 260);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a video in three steps. On the isFuntouchOs ROM it may first stop the running
     * wallpaper, then it saves filePath, then it either opens a picker or broadcasts a change.
     * MainService.enableAndStart runs even when fragment is null.
     */
    public static void setWallPaper(Fragment fragment, String filePath) {
        try {
            LogUtils.logLocated("dev", TAG + " setWallPaper : filePath : " + filePath);
            DebugLogger.log(TAG + " setWallPaper : filePath : " + filePath);
            if (fragment != null) {
                // 设置视频壁纸
                if (RomUtils.isFuntouchOs()) {
                    // && binds tighter than ||, so this is three clauses: gravity wallpaper
                    // present without the 3D flag, absent with the 3D flag, or present with the ex
                    // flag. Example: hasGravityWallpaper true with both flags false matches the
                    // first clause, so a running wallpaper of ours or the helper's is closed
                    // before the new one is set.
                    if (VideoWallpaperHelper.hasGravityWallpaper() && !SpUtils.getBoolean("sp_set_3d_wallpaper_ex", false) ||
                            !VideoWallpaperHelper.hasGravityWallpaper() && SpUtils.getBoolean("sp_set_3d_wallpaper_ex", false) ||
                            VideoWallpaperHelper.hasGravityWallpaper() && SpUtils.getBoolean("sp_set_wallpaper_ex", false)) {
                        if (isWallPaperRunning(fragment.getActivity())) {
                            LogUtils.logLocated("dev", TAG + " -> closeWallpaper");
                            VideoWallPaperService.closeWallpaper(GlobalApp.getAppContext());
                        }
                    }
                }
                // A null path skips all three stores, so the earlier path stays saved while the
                // rest of the flow still runs with null.
                if (filePath != null) {
                    saveVideoPath(filePath);
                    saveVideoPathToFile(filePath);
                    saveVideoPathMarkXiu(filePath);
                }
                LogUtils.logLocated("dev", " -> isWallPaperRunning : " + isWallPaperRunning(fragment.getActivity()));
                // Neither wallpaper is active, so a picker is needed. The helper gets the path
                // inside its URI, but the system chooser intent carries no path; only the values
                // saved above record it.
                if (!isWallPaperRunning(fragment.getActivity())) {
                    if (hasInstalledHelper()) {
                        setWallPaperByHelper(fragment, filePath);
                    } else {
                        startLiveWallpaperChange(fragment);
                    }
                } else {
                    // Our wallpaper or the helper's is active. If the helper is installed but the
                    // active one is ours, the helper is launched with the path too; the change
                    // broadcast is sent in every case of this branch.
                    if (hasInstalledHelper() && !isWallPaperHelperRunning(fragment.getActivity())) {
                        setWallPaperByHelper(fragment, filePath);
                    }
                    // changeVideo also posts a WallPaperEvent on the event bus after the
                    // broadcast.
                    changeVideo(fragment.getActivity(), filePath);
                }
            }
            MainService.enableAndStart();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Activity twin of the Fragment overload. Here setWallPaperByHelper starts the helper without
     * a request code, so no result comes back on that path.
     */
    public static void setWallPaper(Activity activity, String filePath) {
        try {
            LogUtils.logLocated("dev", TAG + " setWallPaper : filePath : " + filePath);
            DebugLogger.log(TAG + " setWallPaper : filePath : " + filePath);
            if (activity != null) {
                // 设置视频壁纸
                if (RomUtils.isFuntouchOs()) {
                    if (VideoWallpaperHelper.hasGravityWallpaper() && !SpUtils.getBoolean("sp_set_3d_wallpaper_ex", false) ||
                            !VideoWallpaperHelper.hasGravityWallpaper() && SpUtils.getBoolean("sp_set_3d_wallpaper_ex", false) ||
                            VideoWallpaperHelper.hasGravityWallpaper() && SpUtils.getBoolean("sp_set_wallpaper_ex", false)) {
                        if (isWallPaperRunning(activity)) {
                            LogUtils.logLocated("dev", TAG + " -> closeWallpaper");
                            VideoWallPaperService.closeWallpaper(GlobalApp.getAppContext());
                        }
                    }
                }
                if (filePath != null) {
                    saveVideoPath(filePath);
                    saveVideoPathToFile(filePath);
                    saveVideoPathMarkXiu(filePath);
                }
                LogUtils.logLocated("dev", " -> isWallPaperRunning : " + isWallPaperRunning(activity));
                if (!isWallPaperRunning(activity)) {
                    if (hasInstalledHelper()) {
                        setWallPaperByHelper(activity, filePath);
                    } else {
                        startLiveWallpaperChange(activity);
                    }
                } else {
                    if (hasInstalledHelper() && !isWallPaperHelperRunning(activity)) {
                        setWallPaperByHelper(activity, filePath);
                    }
                    changeVideo(activity, filePath);
                }
            }
            MainService.enableAndStart();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 3D counterpart: checks for ParallaxWallpaperService instead and saves nothing. When it is
     * inactive the chooser is opened; otherwise a change is broadcast with a null path.
     */
    public static void set3DWallPaper(Fragment fragment) {
        try {
            DebugLogger.log(TAG + " set3DWallPaper");
            if (fragment != null) {
                // 设置视频壁纸
                LogUtils.logLocated("dev", " -> is3DWallPaperRunning : " + is3DWallPaperRunning(fragment.getActivity()));
                if (!is3DWallPaperRunning(fragment.getActivity())) {
                    start3DWallpaperChange(fragment);
                } else {
                    changeVideo(fragment.getActivity(), null);
                }
            }
            // 开启守护
            MainService.enableAndStart();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*********************************** 3D VIDEO ******************************************/

    private static void start3DWallpaperChange(Fragment fragment) {
        // Targets the ROM-specific change activity explicitly, with ParallaxWallpaperService as
        // the component. If that launch throws, the generic ACTION_CHANGE_LIVE_WALLPAPER chooser
        // is tried instead.
        try {
            DebugLogger.log(TAG + " Fragment : start3DWallpaperChange");
            Intent intent = new Intent();
            if (RomUtils.isFuntouchOs()) {
                intent.setClassName(VIVO_WALL_PAGER_CHANGE_PACKAGE, VIVO_WALL_PAGER_CHANGE_NAME);
            } else {
                intent.setClassName(OTHER_WALL_PAGER_CHANGE_PACKAGE, OTHER_WALL_PAGER_CHANGE_NAME);
            }
            // A detached fragment has no context: nothing is launched and no fallback runs,
            // because no exception is thrown.
            if (fragment.getContext() != null) {
                ComponentName componentName = new ComponentName(fragment.getContext(), ParallaxWallpaperService.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                intent.putExtras(bundle);

                fragment.startActivityForResult(intent, 260);
            }
        } catch (Throwable e) {
            set3DNewWallPager(fragment);
            e.printStackTrace();
        }
    }

    /**
     * Generic fallback; the component is built from the application context, so it does not depend
     * on the fragment's context. Uses request code 260, while the Activity overload uses 279.
     */
    public static void set3DNewWallPager(Fragment fragment) {
        try {
            DebugLogger.log(TAG + " Fragment : set3DNewWallPager");
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(GlobalApp.getAppContext(), ParallaxWallpaperService.class));
            fragment.startActivityForResult(intent, 260);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * On the isFuntouchOs ROM this goes straight to the generic chooser. Elsewhere it targets the
     * stock change activity with VideoWallPaperService and falls back to the generic chooser if
     * that launch throws.
     */
    private static void startLiveWallpaperChange(Fragment fragment) {
        try {
            DebugLogger.log(TAG + " Fragment : startLiveWallpaperChange");
            if (RomUtils.isFuntouchOs()) {
                setNewWallPager(fragment);
            } else {
                Intent intent = new Intent();
                intent.setClassName(OTHER_WALL_PAGER_CHANGE_PACKAGE, OTHER_WALL_PAGER_CHANGE_NAME);
                // Detached fragment: returns without launching anything and without the fallback.
                if (fragment.getContext() != null) {
                    ComponentName componentName = new ComponentName(fragment.getContext(), VideoWallPaperService.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                    intent.putExtras(bundle);

                    fragment.startActivityForResult(intent, 260);
                }
            }
        } catch (Throwable e) {
            setNewWallPager(fragment);
            e.printStackTrace();
        }
    }

    /**
     * Generic chooser preselected on VideoWallPaperService, with request code 260.
     */
    public static void setNewWallPager(Fragment fragment) {
        try {
            DebugLogger.log(TAG + " Fragment : setNewWallPager");
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(GlobalApp.getAppContext(), VideoWallPaperService.class));
            fragment.startActivityForResult(intent, 260);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity twin; the component is built from the activity itself, so there is no null-context
     * skip. It reports under request code 279, not 260.
     */
    public static void start3DWallpaperChange(Activity activity) {
        try {
            DebugLogger.log(TAG + " Activity : start3DWallpaperChange");
            Intent intent = new Intent();
            if (RomUtils.isFuntouchOs()) {
                intent.setClassName(VIVO_WALL_PAGER_CHANGE_PACKAGE, VIVO_WALL_PAGER_CHANGE_NAME);
            } else {
                intent.setClassName(OTHER_WALL_PAGER_CHANGE_PACKAGE, OTHER_WALL_PAGER_CHANGE_NAME);
            }
            ComponentName componentName = new ComponentName(activity, ParallaxWallpaperService.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            intent.putExtras(bundle);

            activity.startActivityForResult(intent, 279);

        } catch (Throwable e) {
            set3DNewWallPager(activity);
            e.printStackTrace();
        }
    }

    /**
     * Fallback for the Activity 3D flow, keeping request code 279.
     */
    public static void set3DNewWallPager(Activity activity) {
        try {
            DebugLogger.log(TAG + " Activity : set3DNewWallPager");
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(GlobalApp.getAppContext(), ParallaxWallpaperService.class));
            activity.startActivityForResult(intent, 279);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity twin of the Fragment version, with the same ROM split and fallback.
     */
    public static void startLiveWallpaperChange(Activity activity) {
        try {
            DebugLogger.log(TAG + " Activity : startLiveWallpaperChange");
            if (RomUtils.isFuntouchOs()) {
                setNewWallPager(activity);
            } else {
                Intent intent = new Intent();
                intent.setClassName(OTHER_WALL_PAGER_CHANGE_PACKAGE, OTHER_WALL_PAGER_CHANGE_NAME);
                ComponentName componentName = new ComponentName(activity, VideoWallPaperService.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                intent.putExtras(bundle);

                activity.startActivityForResult(intent, 260);
            }
        } catch (Throwable e) {
            setNewWallPager(activity);
            e.printStackTrace();
        }
    }

    /**
     * Activity twin of the generic chooser, with request code 260.
     */
    public static void setNewWallPager(Activity activity) {
        try {
            DebugLogger.log(TAG + " Activity : setNewWallPager");
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(GlobalApp.getAppContext(), VideoWallPaperService.class));
            activity.startActivityForResult(intent, 260);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 换视频
     */
    public static void changeVideo(Context context, String videoPath) {
        // The event is posted even when the broadcast fails, because baseChangeVideo catches its
        // own errors; callers that want no event use baseChangeVideo directly.
        DebugLogger.log(TAG + " changeVideo");
        baseChangeVideo(context, videoPath);
        WallPaperEvent wpEvent = new WallPaperEvent();
        EventBusManager.getInstance().post(wpEvent);
    }

    /**
     * Action code 259, carrying the path and the voice preference as read at send time. The path
     * may be null, as set3DWallPaper passes.
     */
    public static void baseChangeVideo(Context context, String videoPath) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.de.dmbz.videowallpaper");
            intent.putExtra("action", 259);
            intent.putExtra("current_wallpaper_path", videoPath);
            intent.putExtra("current_wallpaper_voice_type", SpUtils.getBoolean("wallpaper_is_have_voice", false));
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the path as text in a fixed-name file under the app's video files directory; this is
     * one of the three copies setWallPaper writes.
     */
    public static void saveVideoPathToFile(String videoPath) {
        // 获取保存视频的地址
        String filePath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) +
                File.separator + "current_wallpaper_path_ex";

        File file = new File(filePath);
        VideoFileUtils.writeFile(file, videoPath);
    }

    /**
     * Writes a further copy to the marker path from AppPaths; getVideoPathMarkXiu reads it back
     * from the same path.
     */
    public static void saveVideoPathMarkXiu(String videoPath) {
        // 获取保存视频的地址
        String filePath = AppPaths.getWallpaperMarkPath();
        LogUtils.logLocated(TAG, "saveVideoPathMarkXiu -> videoPath: " + videoPath);
        VideoFileUtils.writeFileByPath(filePath, videoPath);
    }

    /**
     * Writes the same key through both preference helpers, so getVideoPath finds it whichever
     * store it reads first.
     */
    public static void saveVideoPath(String videoPath) {
        SpUtils.putString("key_file_path", videoPath);
        SpHelper.putString("key_file_path", videoPath);
    }

    /**
     * 通知壁纸播放类型改变
     */
    public static void ChangeWallpaperPlayType(Context context, int playType) {
        // Action code 289 carries the play type read from preferences under wallpaper_play_type at
        // send time, defaulting to 0 when unset.
        try {
            Intent intent = new Intent();
            intent.setAction("com.de.dmbz.videowallpaper");
            intent.putExtra("action", 289);
            intent.putExtra("current_wallpaper_play_type", SpUtils.getInt("wallpaper_play_type", 0));
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据卡片时间选择通知壁纸改变
     */
    public static void ChangeWallpaperTime(Context context) {
        // Action code 291 carries the auto-change interval type from preferences, defaulting to 4
        // when unset.
        try {
            Intent intent = new Intent();
            intent.setAction("com.de.dmbz.videowallpaper");
            intent.putExtra("action", 291);
            intent.putExtra("current_wallpaper_time_type", SpUtils.getInt("wallpaper_auto_time_type", 4));
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知壁纸声音设置改变
     */
    public static void ChangeWallpaperVideoVoice(Context context) {
        // Action code 288 carries the voice flag from preferences, defaulting to false.
        try {
            Intent intent = new Intent();
            intent.setAction("com.de.dmbz.videowallpaper");
            intent.putExtra("action", 288);
            intent.putExtra("current_wallpaper_voice_type", SpUtils.getBoolean("wallpaper_is_have_voice", false));
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 通知壁纸切换列表
     *
     * @param videoUrlList    视频壁纸列表
     */
    public static void ChangeWallpaper(Context context, int index, ArrayList<String> videoUrlList) {
        // Action code 290: index goes in the operate extra, along with the interval type (default
        // 4) and the caller's list.
        try {
            Intent intent = new Intent();
            intent.setAction("com.de.dmbz.videowallpaper");
            intent.putExtra("action", 290);
            intent.putExtra("operate", index);
            // 获取自动换壁纸的时间
            intent.putExtra("current_wallpaper_time_type", SpUtils.getInt("wallpaper_auto_time_type", 4));

            intent.putStringArrayListExtra("current_wallpaper_list", videoUrlList);
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the helper app with a VIEW intent on its custom-scheme URI, passing path, voice and
     * time as query parameters joined by string concatenation. Example: voice on and interval type
     * 4 give a query ending in voice=true&time=4. Request code 278 routes the result to the
     * fragment.
     */
    public static void setWallPaperByHelper(Fragment fragment, String videoPath) {
        try {
            DebugLogger.log(TAG + " Fragment : setWallPaperByHelper : filePath : " + videoPath);
            LogUtils.logLocated("dev", TAG + " -> setWallPaperByHelper -> videoPath: " + videoPath);
            String schemeUrl;
            // The branches differ only in the voice value, true or false.
            if (SpUtils.getBoolean("wallpaper_is_have_voice", false)) {
                schemeUrl = "bzwallpaper://com.bzwallpaper.helper:666/set?path=" + videoPath + "&voice=true" + "&time=" + SpUtils.getInt("wallpaper_auto_time_type", 4);
            } else {
                schemeUrl = "bzwallpaper://com.bzwallpaper.helper:666/set?path=" + videoPath + "&voice=false" + "&time=" + SpUtils.getInt("wallpaper_auto_time_type", 4);
            }
            LogUtils.logLocated("dev", TAG + " -> setWallPaperByHelper -> schemeUrl: " + schemeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
            fragment.startActivityForResult(intent, 278);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same URI as the Fragment overload but uses startActivity, so no result reaches
     * the caller.
     */
    public static void setWallPaperByHelper(Activity activity, String videoPath) {
        try {
            DebugLogger.log(TAG + " Activity : setWallPaperByHelper : filePath : " + videoPath);
            LogUtils.logLocated("dev", TAG + " -> setWallPaperByHelper -> videoPath: " + videoPath);
            String schemeUrl;
            if (SpUtils.getBoolean("wallpaper_is_have_voice", false)) {
                schemeUrl = "bzwallpaper://com.bzwallpaper.helper:666/set?path=" + videoPath + "&voice=true" + "&time=" + SpUtils.getInt("wallpaper_auto_time_type", 4);
            } else {
                schemeUrl = "bzwallpaper://com.bzwallpaper.helper:666/set?path=" + videoPath + "&voice=false" + "&time=" + SpUtils.getInt("wallpaper_auto_time_type", 4);
            }
            LogUtils.logLocated("dev", TAG + " -> setWallPaperByHelper -> schemeUrl: " + schemeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the current wallpaper is either this app's VideoWallPaperService or the helper's
     * video service. A static image wallpaper has no WallpaperInfo, so it gives false. Only the
     * false result is logged.
     */
    public static boolean isWallPaperRunning(Context context) {
        if (context == null) {
            return false;
        }
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        boolean ok = wallpaperInfo != null
                && (
                (wallpaperInfo.getPackageName().equals(context.getPackageName())
                        && wallpaperInfo.getServiceName().equals(VideoWallPaperService.class
                        .getCanonicalName()))
                        || ("com.bzwallpaper.helper".equals(wallpaperInfo.getPackageName())
                        && "com.bzwallpaper.helper.core.VideoWallPaperService".equals(wallpaperInfo.getServiceName())));
        if (ok) {
            return true;
        }
        DebugLogger.log(TAG + " -> isWallPaperRunning : " + ok);
        return false;
    }

    /**
     * Helper-only match with no null-context guard, unlike isWallPaperHelperRunning.
     */
    public static boolean isHelperWallPaperRunning(Context context) {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        boolean ok = wallpaperInfo != null
                && ("com.bzwallpaper.helper".equals(wallpaperInfo.getPackageName())
                && "com.bzwallpaper.helper.core.VideoWallPaperService".equals(wallpaperInfo.getServiceName()));
        if (ok) {
            return true;
        }
        DebugLogger.log(TAG + " -> isXiaoMiWallPaperRunning : " + ok);
        return false;
    }

    /**
     * Same helper-only match as isHelperWallPaperRunning, but a null context returns false before
     * WallpaperManager is asked.
     */
    public static boolean isWallPaperHelperRunning(Context context) {
        if (context == null) {
            return false;
        }
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        boolean ok = wallpaperInfo != null
                && ("com.bzwallpaper.helper".equals(wallpaperInfo.getPackageName())
                && "com.bzwallpaper.helper.core.VideoWallPaperService".equals(wallpaperInfo.getServiceName()));
        if (ok) {
            return true;
        }
        DebugLogger.log(TAG + " -> isWallPaperRunning : " + ok);
        return false;
    }

    /**
     * Matches only this app's ParallaxWallpaperService, by package and canonical class name.
     */
    public static boolean is3DWallPaperRunning(Context context) {
        if (context == null) {
            return false;
        }
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        boolean ok = wallpaperInfo != null
                && (
                (wallpaperInfo.getPackageName().equals(context.getPackageName())
                        && wallpaperInfo.getServiceName().equals(ParallaxWallpaperService.class
                        .getCanonicalName())));
        if (ok) {
            return true;
        }
        DebugLogger.log(TAG + " -> is3DWallPaperRunning : " + ok);
        return false;
    }

    /**
     * True only when the theme manager's VideoWallpaperService is the active live wallpaper.
     * setWallpaperForMiuiEx uses it to skip reopening that service's chooser.
     */
    public static boolean isXiaoMiWallPaperRunning(Context context) {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        boolean ok = wallpaperInfo != null
                && ("com.android.thememanager".equals(wallpaperInfo.getPackageName())
                && "com.android.thememanager.service.VideoWallpaperService".equals(wallpaperInfo.getServiceName()));
        return ok;
    }



    /**
     * SpHelper's value wins; SpUtils is read only when StringUtils.isEmpty reports the first value
     * empty. A path that only SpUtils holds is still returned.
     */
    public static String getVideoPath() {
        LogUtils.logLocated("dev", " -> getVideoPath");
        String filePath = SpHelper.getString("key_file_path");
        if (StringUtils.isEmpty(filePath)) {
            filePath = SpUtils.getString("key_file_path");
        }
        return filePath;
    }

    /**
     * Returns the text that saveVideoPathMarkXiu wrote, read from the same AppPaths marker path.
     */
    public static String getVideoPathMarkXiu() {
        String filePath = AppPaths.getWallpaperMarkPath();
        LogUtils.logLocated(TAG, "getVideoPathMarkXiu -> filePath: " + filePath);
        String videoPath = FileUtils.readTextFromPath(filePath);
        return videoPath;
    }

    /**
     * Opens the package installer for the helper APK with request code 277. From Android N a
     * FileProvider content URI with a read grant is used, because file URIs passed to other apps
     * throw there; older versions pass a plain file URI.
     */
    public static void installHelper(Activity activity, File file) {
        try {
            LogUtils.logLocated(TAG, "installHelper");
            Intent installHelper = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces all flags, so on this branch the read grant is the only flag
                // set.
                installHelper.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkFileUri = FileProvider.getUriForFile(activity, "com.nordedor.xiu.fileProvider", file);
                installHelper.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
            } else {
                installHelper.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                installHelper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivityForResult(installHelper, 277);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment twin; the FileProvider lookup uses the fragment's context.
     */
    public static void installHelper(Fragment fragment, File file) {
        try {
            LogUtils.logLocated(TAG, "installHelper");
            Intent installHelper = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installHelper.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkFileUri = FileProvider.getUriForFile(fragment.getContext(), "com.nordedor.xiu.fileProvider", file);
                installHelper.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
            } else {
                installHelper.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                installHelper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            fragment.startActivityForResult(installHelper, 277);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The helper counts as installed when ActivityUtils.isComponentAvailable finds its main
     * activity component.
     */
    public static boolean hasInstalledHelper() {
        return ActivityUtils.isComponentAvailable("com.bzwallpaper.helper",
                "com.bzwallpaper.helper.MainActivity");
    }

    /**
     * Scans up to 200 running services reported by ActivityManager for this app's MainService
     * class name. Any exception, including a null context, ends in false.
     */
    public static boolean isWallPaperLockRunning(Context mContext) {
        try {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(200);
            // An empty list returns false early, which is the same result the loop would give.
            if (!(serviceList.size() > 0)) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
                if (serviceInfo.service.getClassName().equals(MainService.class.getName())) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
        }
        return false;
    }

}
