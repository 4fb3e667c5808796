/*
 * Handles the non-UI work of the video-setting screen: it decides whether permission guides must
 * be shown, turns a video's source path into a local file path, and saves the chosen video to the
 * caller-show database. requestStoragePermission records the click type and activity before
 * showing the storage dialog, with this presenter as both callbacks. onDeny and onAllGranted later
 * read those two fields, so that call must come first. Most path and permission work catches
 * failures and falls back to the given path.
 */
package com.android.dmbz.xiu.app.callshow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import accessibility.actions.AccessibilityController;

import callback.ActionCallback;
import callback.PermissionCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.permission.AccessibilityActivity;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.BasePresenter;

import app.callshow.VideoSetModelContract;
import app.callshow.VideoSetView;

import java.io.File;
import java.util.List;

import app.permission.PermissionGuide;
import rom.RomUtils;

import app.util.AppPaths;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

public class VideoSetPresenter extends BasePresenter<VideoSetModelContract, VideoSetView> implements PermissionCallback, ActionCallback {

    private Activity activity;
    private int clickType;


    public VideoSetPresenter(VideoSetModelContract model, VideoSetView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDeny(List<String> permissions, int requestCode) {
        // Only the 指定联系人 click type reopens the dialog on denial, with a fixed tabType of 275 in
        // place of the caller's; other click types ignore the denial.
        if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
            new MainfestPermissionStorageDialog(275, this.activity, this, this).show();
        }
    }

    public boolean shouldRequestPermission(Activity activity) {
        return AccessibilityController.getInstance().checkAllPermissions() || !AccessibilityController.getInstance().isActivityReady(activity);
    }

    /**
     * Returns the path to play. Local sources keep their path or are copied when isEmui91 holds.
     * Remote ones map to "<dir>/<md5 of path>.mp4". A missing local file yields "", and an error
     * in the first step returns the original path.
     */
    public String resolveVideoPath(int tabType, String path) {
        String finalPath = path;
        boolean emui91 = RomUtils.isEmui91();
        boolean localVideo;
        try {
            // Any tab counts as local once a non-blank path contains "storage/emulated/0/". A null
            // path on the 创作 or 换配乐 tab throws here and so returns null through the catch.
            localVideo = tabType == EnumTabType.本地视频.getValue() || ((tabType == EnumTabType.创作.getValue() && path.contains("storage/emulated/0/")) || ((tabType == EnumTabType.换配乐.getValue() && path.contains("storage/emulated/0/")) || ((tabType == EnumTabType.我设置的来电秀.getValue()) || ((tabType == EnumTabType.锁屏.getValue()) || tabType == EnumTabType.壁纸.getValue() || (StringUtils.isNonBlank(path) && path.contains("storage/emulated/0/"))))));
            if (!localVideo) {
                if (emui91) {
                    finalPath = AppPaths.getVideoSaveDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(path) + ".mp4";
                } else {
                    finalPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(path) + ".mp4";
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return path;
        }
        if (localVideo) {
            // 本地视频不在 Movies/DCIM 目录下时（仅 isEmui91 时）先复制到保存目录
            try {
                // Both slash forms are tested. For example, when isEmui91 holds,
                // "/storage/emulated/0/Download/a.mp4" is copied into the save dir under its md5
                // name, while anything under Movies or DCIM keeps its path.
                if (!path.startsWith("storage/emulated/0/Movies") && !path.startsWith("storage/emulated/0/DCIM")
                        && !path.startsWith("/storage/emulated/0/Movies") && !path.startsWith("/storage/emulated/0/DCIM") && emui91) {
                    finalPath = AppPaths.getVideoSaveDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(path) + ".mp4";
                    VideoFileUtils.copyFileContentByPath(path, finalPath);
                }
                // Only local paths are checked for existence; a remote mapping is returned even if
                // the file is not downloaded yet.
                if (!VideoFileUtils.isFileExists(finalPath)) {
                    return "";
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        try {
            // A media scan runs only for existing files when isEmui91 holds.
            if (VideoFileUtils.isFileExists(finalPath) && emui91) {
                VideoWallpaperHelper.scanMediaFile(GlobalApp.getAppContext(), finalPath);
            }
            return finalPath;
        } catch (Throwable th) {
            th.printStackTrace();
            return path;
        }
    }

    /**
     * All six checks run up front whatever the branch. Off isEmui91, a failure of default, miui,
     * extra, auto-boot or show-lock returns true, and battery is ignored. On isEmui91 with
     * accessibility enabled and isBelowCurrentVersion("10.0.0"), it returns true on an auto-boot
     * or battery failure. Otherwise only auto-boot counts.
     */
    public boolean shouldShowPermissionGuide(int tabType) {
        boolean canEnableDefaultSuccess = AccessibilityController.getInstance().scrollFindDefault();
        boolean canEnableMiuiSuccess = AccessibilityController.getInstance().canEnableMiui();
        boolean canAutoBootSuccess = AccessibilityController.getInstance().canAutoBoot();
        boolean canShowLockSuccess = AccessibilityController.getInstance().canShowLock();
        boolean batteryPermissionOk = AccessibilityController.getInstance().checkBatteryPermission();
        boolean canEnableExtraSuccess = AccessibilityController.getInstance().scrollFindExtra();
        if (!RomUtils.isEmui91()) {
            if ((!canEnableDefaultSuccess) || (!canEnableMiuiSuccess) || (!canEnableExtraSuccess) || (!canAutoBootSuccess) || !canShowLockSuccess) {
                return true;
            }
            return false;
        } else if (AccessibilityController.getInstance().checkAccessibilityEnabled() && StringUtils.isBelowCurrentVersion("10.0.0")) {
            if (!canAutoBootSuccess || !batteryPermissionOk) {
                return true;
            }
            return false;
        } else if (!canAutoBootSuccess) {
            return true;
        } else {
            return false;
        }
    }

    public boolean needsPermissionGuide() {
        boolean canEnableDefaultSuccess = AccessibilityController.getInstance().scrollFindDefault();
        boolean canEnableMiuiSuccess = AccessibilityController.getInstance().canEnableMiui();
        boolean canAutoBootSuccess = AccessibilityController.getInstance().canAutoBoot();
        boolean canShowLockSuccess = AccessibilityController.getInstance().canShowLock();
        // Battery counts as satisfied when the permission is granted, the click type is not
        // default, or hasAccessibilityGiveUp holds.
        boolean batteryPermissionOk = AccessibilityController.getInstance().checkBatteryPermission() || !AccessibilityController.getInstance().isClickTypeDefault() || RomUtils.hasAccessibilityGiveUp();
        boolean canEnableExtraSuccess = AccessibilityController.getInstance().scrollFindExtra();
        // On isEmui91 only auto-boot matters; elsewhere any of the six failing requires the guide.
        if (RomUtils.isEmui91()) {
            return !canAutoBootSuccess;
        }
        if (((!canEnableDefaultSuccess) || (!canEnableMiuiSuccess) || (!canEnableExtraSuccess) || (!canAutoBootSuccess)) || (!canShowLockSuccess) || !batteryPermissionOk) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a null activity. Otherwise it requests the overlay permission with request
     * code 5, falls back to system settings with the same code if that throws, and then always
     * opens AccessibilityActivity with resId under "guide_desc_text_id".
     */
    public void openAccessibilityGuide(BaseActivity activityTemp, int resId) {
        if (activityTemp != null) {
            try {
                PermissionGuide.requestOverlayPermissionFromActivity(activityTemp, 5);
            } catch (Throwable th) {
                activityTemp.startActivityForResult(new Intent("android.settings.SETTINGS"), 5);
            }
            Intent intent = new Intent(activityTemp, AccessibilityActivity.class);
            intent.putExtra("guide_desc_text_id", resId);
            activityTemp.startActivity(intent);
        }
    }

    public void requestStoragePermission(Activity activity, int clickType, int tabType) {
        this.clickType = clickType;
        this.activity = activity;
        new MainfestPermissionStorageDialog(tabType, activity, this, this).show();
    }

    public void saveVideoToDatabase(Video videoInfo, String playPath, int videoId) {
        if (!TextUtils.equals(videoInfo.getDirName(), "current_video_path")) {
            try {
                // Drops the last two characters and parses the rest, so "12345ab" gives 12345. A
                // parse failure or a null dirName keeps the passed videoId.
                videoId = Integer.parseInt(videoInfo.getDirName().substring(0, videoInfo.getDirName().length() - 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//处理默认视频的id
            // The default video is stored under the fixed id -666666.
            videoId = -666666;
        }
        if (TextUtils.isEmpty(videoInfo.getDownloadUrl())) {
            // Modifies the caller's Video before cloning, so the empty download URL is filled from
            // the overlay URL.
            videoInfo.setDownloadUrl(videoInfo.getVideoOverlayUrl());
        }
        // A clone is stored, tagged with the 我设置的来电秀 tab, together with the resolved id and
        // playPath.
        CallerShowDatabase.getInstance().callerShowDao().insert(videoInfo.clone(videoId, playPath, EnumTabType.我设置的来电秀.getValue(), videoInfo.getName()));
    }

    @Override
    public void onAllGranted() {
        // Only the 指定联系人 click type closes the view's dialog once all permissions are granted.
        if (this.clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
            if (this.mRootView != null) {
                this.mRootView.dismissDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onDismiss() {
        // The dialog can outlive the view, so dismissal is forwarded only while one is attached.
        if (this.mRootView != null) {
            this.mRootView.onDismiss();
        }
    }

    public void showDownloadError() {

        // A failure to show the download_error toast is logged and never rethrown.
        try {
            ToastHelper.getInstance().showTextToast(GlobalApp.getAppContext().getString(R.string.download_error));
        } catch (Exception e) {
            LogUtils.logException("jdoe", TAG + " -> showError", e);
        }
    }
}
