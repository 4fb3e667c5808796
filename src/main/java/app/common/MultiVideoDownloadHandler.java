/*
 * Makes each video in a list available as a local .mp4 file, then hands the updated list back
 * through a callback. start5 checks the download permissions, requesting them if missing, and then
 * downloadAll walks the list. For each video it picks a target path and either starts a
 * DownloadManager task or treats the file as already present. Each completion rewrites the
 * matching video's URL to the local path and is counted. A loading dialog shows the progress of
 * the final item's download and closes when a result is reported. successCount, failed and
 * loadingDialog are shared between the loop and the download callbacks.
 */
package app.common;

import android.app.Activity;
import android.text.TextUtils;

import app.core.PermissionConstants;
import debug.DebugLogger;
import app.permission.PermissionGuide;
import app.util.AppPaths;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.VideoFileUtils;
import app.download.DownloadListener;
import app.download.DownloadProgressListener;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.de.dmbz.wallpager.WallpaperUtil;

import download.core.DownloadManager;
import download.core.DownloadRunnable;

import request.PermissionChecker;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class MultiVideoDownloadHandler implements DownloadListener, DownloadProgressListener {
    private DownloadCallback callback;
    private Activity activity;
    private List<Video> videos;
    /**
     * Counts completions, both immediate and from downloads; downloadSuccess compares it with the
     * list size.
     */
    private int successCount;
    /**
     * Set by the first download failure. After that, neither a success nor a further failure
     * reaches the callback.
     */
    private boolean failed;
    private LoadingDialog loadingDialog;

    public interface DownloadCallback {
        void onResult(boolean success, List<Video> videos);
    }

    public MultiVideoDownloadHandler(Activity activity, List<Video> videos, DownloadCallback callback) {
        this.activity = activity;
        this.videos = videos;
        this.callback = callback;
    }

    /**
     * A null or empty list does nothing, and no dialog is shown.
     */
    private void downloadAll() {
        try {
            if (videos != null && videos.size() > 0) {
                showDialog();
                for (int i = 0; i < videos.size(); i++) {
                    String inUrl = videos.get(i).getVideoUrl();
                    String outUrl = inUrl;
                    // Adds the index to the current time so that no two items in one batch share a
                    // time. For example, index 2 gets now + 2 ms.
                    videos.get(i).setTime(System.currentTimeMillis() + i);
                    // A remote source with no local file gets a target named by the MD5 of its
                    // URL, in one of two app folders chosen by whether the wallpaper helper is
                    // installed. The same URL always maps to the same file, so a file kept from an
                    // earlier download is reused below.
                    if (!inUrl.contains("/storage/emulated/") && !VideoFileUtils.isFileExists(inUrl)) {
                        if (WallpaperUtil.hasInstalledHelper()) {
                            outUrl = AppPaths.getImageDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(inUrl) + ".mp4";
                        } else {
                            outUrl = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(inUrl) + ".mp4";
                        }
                    } else {
                        // A source already on the device is copied under its MD5 name into the
                        // image folder when the helper is installed; without the helper its path
                        // is used as is.
                        if (WallpaperUtil.hasInstalledHelper()) {
                            outUrl = AppPaths.getImageDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(inUrl) + ".mp4";
                            VideoFileUtils.copyFileContentByPath(inUrl, outUrl);
                        } else {
                            outUrl = inUrl;
                        }
                    }
                    // An empty source or target ends the loop, so the remaining videos are not
                    // processed.
                    if (TextUtils.isEmpty(inUrl) || TextUtils.isEmpty(outUrl))
                        return;
                    // If the target file already exists, it counts as an immediate success with no
                    // download.
                    if (!VideoFileUtils.isFileExists(outUrl)) {
                        if (inUrl.contains("/storage/emulated/0")) {
                            downloadSuccess(inUrl, outUrl);
                            return;
                        } else {
                            // only the last download reports progress to the dialog
                            if (i == videos.size() - 1) {
                                // Each task gets a random id; onDownloadSuccess matches the video
                                // by the task's URL, not by this id.
                                DownloadManager.getInstance().downloadFile(outUrl, UUID.randomUUID().toString(), inUrl, true,
                                        this, this);
                            } else {
                                DownloadManager.getInstance().downloadFile(outUrl, UUID.randomUUID().toString(), inUrl, true,
                                        this, null);
                            }
                        }
                    } else {
                        downloadSuccess(inUrl, outUrl);
                    }
                    DebugLogger.log("MultiVideoDownloadHandler -> download : " + outUrl);
                    LogUtils.logLocated("devtag", "MultiVideoDownloadHandler -> download : " + inUrl);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    private void dismissDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The granted list is ignored; a grant continues along the same path as when the permissions
     * were already held.
     */
    private void onPermissionGranted(List list) {
        downloadAll();
    }

    private void updateProgress(String progress) {
        try {
            if (loadingDialog != null) {
                loadingDialog.setProgressText(progress);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Created anew for each downloadAll run and kept in a field so the progress and completion
     * callbacks can reach it.
     */
    private void showDialog() {
        try {
            loadingDialog = new LoadingDialog(activity, "下载...");
            loadingDialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Rewrites every video whose URL equals the source, so duplicate entries all point to the same
     * local file, and then counts one completion.
     */
    private void downloadSuccess(String inUrl, String outUrl) {
        LogUtils.logLocated("devtag", "MultiVideoDownloadHandler -> downloadSuccess : src : " + inUrl);
        LogUtils.logLocated("devtag", "MultiVideoDownloadHandler -> downloadSuccess : out : " + outUrl);
        DebugLogger.log("MultiVideoDownloadHandler -> downloadSuccess : src : " + inUrl);
        DebugLogger.log("MultiVideoDownloadHandler -> downloadSuccess : out : " + outUrl);
        if (videos != null && videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                if (inUrl.equals(videos.get(i).getVideoUrl())) {
                    videos.get(i).setVideoUrl(outUrl);
                }
            }
            successCount++;
            LogUtils.logLocated("devtag", "MultiVideoDownloadHandler -> downloadSuccess : size : " + successCount);
            if (!failed && successCount == videos.size() - 1) {
                dismissDialog();
                if (callback != null) {
                    callback.onResult(true, videos);
                }
            }
        }
    }

    /**
     * Entry point. Only onGranted is registered here, so a refusal starts no download from this
     * class.
     */
    public void start5() {
        try {
            if (PermissionGuide.hasAllPermissions(activity, PermissionConstants.Groups.DOWNLOAD)) {
                downloadAll();
            } else {
                PermissionChecker.with(activity)
                        .request()
                        .permission(PermissionConstants.Groups.DOWNLOAD)
                        .onGranted(this::onPermissionGranted).start();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    //====================================下载回调======================begin=========
    @Override
    public void onDownloadFail(DownloadRunnable downloadRunnable, int i, String s) {
        // One failed download ends the batch. The dialog closes and false is reported once with the
        // list as it stands, including any URLs already rewritten; later results report nothing.
        DebugLogger.log("MultiVideoDownloadHandler -> onDownloadFail : " + s);
        if (failed) {
            return;
        }
        failed = true;
        dismissDialog();
        if (callback != null) {
            callback.onResult(false, videos);
        }
    }

    @Override
    public void onDownloadSuccess(DownloadRunnable downloadRunnable, File file) {
        DebugLogger.log("MultiVideoDownloadHandler -> onDownloadSuccess : " + file.getAbsolutePath());
        // Uses the task's URL as the key for the video and the written file's absolute path as its
        // new URL.
        downloadSuccess(downloadRunnable.getTask().getUrl(), file.getAbsolutePath());
    }

    @Override
    public void onProgressUpdate(DownloadRunnable downloadRunnable, long loaded, long total) {
        // Float division gives the percentage, e.g. 512 of 2048 bytes gives 25. With a total of 0,
        // a positive loaded value casts to Integer.MAX_VALUE and is skipped, while 0 of 0 becomes
        // 0.
        int prog = (int) ((float) loaded / total * 100.0f);
        // Values of 100 and above are not shown.
        if (prog < 100)
            updateProgress(String.format("下载%d", prog) + "%");
    }
    //====================================下载回调======================end=========
}
