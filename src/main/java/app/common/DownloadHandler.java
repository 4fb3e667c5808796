package app.common;

import android.app.Activity;

import callback.ResultCallback;
import debug.DebugLogger;
import app.download.DownloadListener;
import app.download.DownloadProgressListener;
import app.permission.PermissionGuide;
import app.core.PermissionConstants;
import common.LoginChecker;
import app.util.AppPaths;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.widget.LoadingDialog;

import download.core.DownloadManager;
import download.core.DownloadRunnable;

import java.io.File;
import java.util.List;
import java.util.UUID;

import request.PermissionChecker;

public class DownloadHandler implements DownloadListener, DownloadProgressListener {


    private Activity activity;
    private LoadingDialog loadingDialog;
    private Video video;
    private ResultCallback<Integer, String> callback;

    public DownloadHandler(Activity activity, Video video, ResultCallback<Integer, String> resultCallback) {
        this.activity = activity;
        this.video = video;
        this.callback = resultCallback;
    }

    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Files are named by the MD5 of their URL, so the same URL maps to the same file and is found
     * on disk.
     */
    private void downloadMedia() {
        try {
            if (video != null) {
                // Interactive items save their first two images
                if (video.isInteractive() && video.getImgList().size() > 1) {
                    // Only the second image reports progress; the first download passes no
                    // progress listener.
                    showLoadingDialog();
                    String firstUrl = video.getImgList().get(0);
                    String firstName = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(firstUrl) + ".jpg";
                    if (!VideoFileUtils.isFileExists(firstName)) {
                        // When it does download, the first image also completes through
                        // onDownloadSuccess, so the callback can fire once per image.
                        DownloadManager.getInstance().downloadFile(firstName, UUID.randomUUID().toString(), firstUrl, true, this, null);
                    }

                    String secondUrl = video.getImgList().get(1);
                    String secondName = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(secondUrl) + ".jpg";
                    if (VideoFileUtils.isFileExists(secondName)) {
                        // A cached file still reports through the normal completion path, 1000 ms
                        // later.
                        ThreadUtils.postDelayed(() -> DownloadHandler.this.onCachedImageReady(secondName), 1000);
                    } else {
                        DownloadManager.getInstance().downloadFile(secondName, UUID.randomUUID().toString(), secondUrl, true, this, this);
                    }
                    return;
                }
                String name;
                String url;
                // Avatars and picture items save the cover as jpg; everything else saves the video
                // URL as mp4.
                if (video.isAvatar() || video.getType() == EnumCollectQueryType.图片.getValue()) {
                    url = video.getCover();
                    name = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(url) + ".jpg";
                } else {
                    url = video.getVideoUrl();
                    name = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(url) + ".mp4";
                }
                DebugLogger.log("DownloadHandler -> download : " + name);

                LogUtils.logLocated("dev", "DownloadHandler -> download : " + url);

                showLoadingDialog();
                if (VideoFileUtils.isFileExists(name)) {
                    ThreadUtils.postDelayed(() -> DownloadHandler.this.onCachedVideoReady(name), 1000);
                } else {
                    DownloadManager.getInstance().downloadFile(name, UUID.randomUUID().toString(), url, true, this, this);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Result code 1 carries the saved path; code 2, from onDownloadFail, carries the failure
     * message.
     */
    private void onDownloadDone(String name) {
        dismissLoadingDialog();
        if (LoginChecker.isLoggedIn(500)) {
            ToastHelper.getInstance().showSuccessToast(activity, "保存相册成功");
        }

        if (callback != null)
            callback.onCallBack(1, new String[]{name});
    }

    private void onCachedImageReady(String name) {
        onDownloadDone(name);
    }

    private void onCachedVideoReady(String name) {
        onDownloadDone(name);
    }

    /**
     * Reached only when the user grants the request; a denial downloads nothing.
     */
    private void onPermissionGranted(List<String> permissions) {
        downloadMedia();
    }

    private void updateLoadingText(String text) {
        try {
            if (loadingDialog != null) {
                loadingDialog.setProgressText(text);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Creates a new dialog on each call; the field keeps only the latest one.
     */
    private void showLoadingDialog() {
        try {
            loadingDialog = new LoadingDialog(activity, "保存相册...");
            loadingDialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Downloads right away when storage access is already held; otherwise it first asks for it.
     */
    public void checkPermissionAndDownload() {
        try {
            if (PermissionGuide.hasAllPermissions(activity, PermissionConstants.Group.storagePermissions)) {
                downloadMedia();
            } else {
                PermissionChecker.with(activity)
                        .runtime()
                        .permission(PermissionConstants.Group.storagePermissions)
                        .onGranted(this::onPermissionGranted)
                        .start();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onDownloadFail(DownloadRunnable task, int code, String message) {
        DebugLogger.log("DownloadHandler -> onDownloadFail : " + message);
        dismissLoadingDialog();
        if (callback != null)
            callback.onCallBack(2, new String[]{message});
    }

    @Override
    public void onDownloadSuccess(DownloadRunnable task, File file) {
        DebugLogger.log("DownloadHandler -> onDownloadSuccess : " + file.getAbsolutePath());

        LogUtils.logLocated("dev", "DownloadHandler -> onDownloadSuccess : " + file.getAbsolutePath());
        // Scans the new file so the saved media can be seen by the system media index.
        VideoWallpaperHelper.scanMediaFile(activity, file.getAbsolutePath());

        onDownloadDone(file.getAbsolutePath());
    }

    @Override
    public void onProgressUpdate(DownloadRunnable task, long current, long total) {
        // Float math avoids integer truncation. Example: 512 of 1024 gives 50. With total 0 and
        // current 0 the result is NaN and casts to 0.
        int percent = (int) (current * 1.0f / total * 100);
        // 100 is never shown; completion closes the dialog instead.
        if (percent < 100) {
            updateLoadingText(String.format("保存相册%d", percent) + "%");
        }
    }
}
