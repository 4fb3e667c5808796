/*
 * Resolves a list of sources to local files for one button action, downloading those not yet on
 * disk and reporting the local paths back through MultiDownloadCallback. start4 either runs
 * downloadAll directly or first requests storage permission. downloadAll picks a target path per
 * item from the click type, then either submits a DownloadManager task or, when the target already
 * exists, completes the item at once. Each completion goes through onItemDownloaded, which
 * rewrites matching entries of the shared paths list in place and counts them in doneCount. The
 * callback fires with true when the count reaches the list size, and with false on a download
 * failure.
 */
package app.common;

import android.app.Activity;
import android.text.TextUtils;

import app.download.DownloadListener;
import app.download.DownloadProgressListener;
import app.permission.PermissionGuide;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.de.dmbz.wallpager.WallpaperUtil;

import debug.DebugLogger;

import download.core.DownloadManager;
import download.core.DownloadRunnable;

import request.PermissionChecker;

import app.core.PermissionConstants;

import java.io.File;
import java.util.List;
import java.util.UUID;

import app.util.AppPaths;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

/**
 * 多文件下载与权限请求的轻量调度器。
 * <ol>
 *   <li>下载前申请存储权限；</li>
 *   <li>基于 {@link DownloadManager} 单例逐个提交 URL 下载；</li>
 *   <li>单个任务完成时回调替换本地路径；</li>
 *   <li>全部完成后弹回调。</li>
 * </ol>
 * 使用方式：{@code new MultiDownloadHandler(act, clickType, paths, cb).start4()}。
 */
public class MultiDownloadHandler implements DownloadListener, DownloadProgressListener {

    private Activity activity;
    private LoadingDialog loadingDialog;

    /**
     * The caller's list, mutated in place: each source entry is overwritten with its local file
     * path as it completes, so the callback receives this same list object.
     */
    private List<String> paths;
    private int clickType;
    /**
     * Number of completions so far; it is compared against paths.size() - 1 before being
     * incremented.
     */
    private int doneCount;

    private MultiDownloadCallback callback;

    public MultiDownloadHandler(Activity act, int btnClickType, List<String> urls, MultiDownloadCallback cb) {
        this.activity = act;
        this.paths = urls;
        this.clickType = btnClickType;
        this.callback = cb;
    }

    /**
     * The granted list is not used; a grant simply starts the downloads.
     */
    private void onPermissionGranted(List<String> allPermissions) {
        downloadAll();
    }

    private void onItemDownloaded(String downloader, String fileSrc) {
        String srcMessage = "MultiStringDownloadHandler -> downloadSuccess : src : " + downloader;
        LogUtils.logLocated("alex", srcMessage);
        String outMessage = "MultiStringDownloadHandler -> downloadSuccess : out : " + fileSrc;
        LogUtils.logLocated("alex", outMessage);

        // Every entry equal to the finished source is replaced, so duplicate sources all get the
        // same local path from one completion.
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                if (downloader.equals(paths.get(i))) {
                    paths.set(i, fileSrc);
                }
            }
            // The check runs before the increment. With three items, the callback fires on the
            // third completion, while doneCount is still 2.
            if (doneCount == paths.size() - 1) {
                dismissLoading();
                if (callback != null) {
                    callback.onResult(true, paths);
                }
            }
            doneCount++;
        }
    }

    private void downloadAll() {
        try {
            if (paths != null && paths.size() > 0) {
                // EnumVideoBtnClickType.设锁屏 runs without the loading dialog; it is also the type
                // that skips the permission request in start4.
                if (clickType != EnumVideoBtnClickType.设锁屏.getType()) {
                    showLoading();
                }
                for (int i = 0; i < paths.size(); i++) {
                    String item = paths.get(i);
                    String itemName;
                    // Items that already look local are copied into the video save directory only
                    // when WallpaperUtil.hasInstalledHelper() is true and the type isn't 设锁屏;
                    // otherwise the item itself becomes the target path.
                    if (item.contains("/storage/emulated/") || VideoFileUtils.isFileExists(item)) {
                        if (WallpaperUtil.hasInstalledHelper() && clickType != EnumVideoBtnClickType.设锁屏.getType()) {
                            itemName = AppPaths.getVideoSaveDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(item) + ".mp4";
                            VideoFileUtils.copyFileContentByPath(item, itemName);
                        } else {
                            itemName = item;
                        }
                    } else {
                        // Remote targets are named by the MD5 of the source, so the same source
                        // always maps to the same file and a repeat request finds it on disk. 设锁屏
                        // uses .jpg in the video files directory. 设微信朋友圈 uses the album directory,
                        // keeping .mp4 for .mp4 sources and .jpg for everything else. All other
                        // types use .mp4, in the save directory when the helper is installed and
                        // the files directory otherwise.
                        if (clickType == EnumVideoBtnClickType.设锁屏.getType()) {
                            itemName = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(item) + ".jpg";
                        } else {
                            if (clickType == EnumVideoBtnClickType.设微信朋友圈.getType()) {
                                if (item.endsWith(".mp4")) {
                                    itemName = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(item) + ".mp4";
                                } else {
                                    itemName = AppPaths.getAlbumDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(item) + ".jpg";
                                }
                            } else {
                                if (WallpaperUtil.hasInstalledHelper()) {
                                    itemName = AppPaths.getVideoSaveDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(item) + ".mp4";
                                } else {
                                    itemName = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(item) + ".mp4";
                                }
                            }
                        }
                    }
                    // An empty item or name returns from the whole method, so later items are
                    // neither submitted nor counted and the callback is not reached.
                    if (TextUtils.isEmpty(item) || TextUtils.isEmpty(itemName)) {
                        return;
                    }
                    // Only the last item's task gets this object as progress listener, so the
                    // loading text follows just that download.
                    if (!VideoFileUtils.isFileExists(itemName)) {
                        if (i == paths.size() - 1) {
                            DownloadManager.getInstance().downloadFile(itemName, UUID.randomUUID().toString(), item, true, this, this);
                        } else {
                            DownloadManager.getInstance().downloadFile(itemName, UUID.randomUUID().toString(), item, true, this, null);
                        }
                    } else {
                        // Targets already on disk complete synchronously here, through the same
                        // bookkeeping as a finished download.
                        onItemDownloaded(item, itemName);
                    }
                    DebugLogger.log("MultiStringDownloadHandler -> download : " + itemName);
                    String message = "MultiStringDownloadHandler -> download : " + item;
                    LogUtils.logLocated("alex", message);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    private void showLoading() {
        try {
            loadingDialog = new LoadingDialog(this.activity, "下载...");
            loadingDialog.show();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    private void updateLoadingText(String text) {
        try {
            if (loadingDialog != null) {
                loadingDialog.setProgressText(text);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    private void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 开始下载工作
     */
    public void start4() {
        try {
            String[] permissions;
            // 设锁屏 skips the check entirely. Other types without the STORAGE group start downloads
            // only from the grant callback, so a denial leaves nothing started and no callback.
            if (PermissionGuide.hasAllPermissions(activity, PermissionConstants.Group.STORAGE)
                    || clickType == EnumVideoBtnClickType.设锁屏.getType()) {
                downloadAll();
            } else {
                permissions = PermissionConstants.Group.STORAGE;
                PermissionChecker.with(activity).request().permission(permissions).onGranted((list) -> onPermissionGranted(list)).start();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }


    @Override
    public void onDownloadSuccess(DownloadRunnable downloadRunnable, File file) {
        String message = "MultiStringDownloadHandler -> onDownloadSuccess : " + file.getAbsolutePath();
        DebugLogger.log(message);
        // For 设微信朋友圈, the finished file is passed to VideoWallpaperHelper.scanMediaFile before it
        // is recorded.
        if (this.clickType == EnumVideoBtnClickType.设微信朋友圈.getType()) {
            VideoWallpaperHelper.scanMediaFile(this.activity, file.getAbsolutePath());
        }
        // The task's URL is the key used to find the entries to replace in paths, so it must equal
        // the string that was submitted.
        onItemDownloaded(downloadRunnable.getTask().getUrl(), file.getAbsolutePath());
    }

    @Override
    public void onDownloadFail(DownloadRunnable downloadRunnable, int code, String errorMsg) {
        String message = "MultiStringDownloadHandler -> onDownloadFail : " + errorMsg;
        DebugLogger.log(message);
        // One failed item ends the batch with false and the partly rewritten list; this method
        // does not cancel tasks already submitted.
        dismissLoading();
        if (this.callback != null) {
            this.callback.onResult(false, paths);
        }
    }

    @Override
    public void onProgressUpdate(DownloadRunnable runnable, long current, long total) {
        // 当前下载文件的进度百分比
        int progress = (int) (((float) current / total) * 100.0F);
        // For example, 512 of 2048 bytes gives 25 and shows "下载25%". A value of 100 is never
        // shown, so the previous text stays until the dialog closes.
        if (progress < 100) {
            updateLoadingText(String.format("下载%d", progress) + "%");
        }
    }

    /**
     * Receives true with the local paths once every item has completed, or false when a download
     * fails.
     */
    public interface MultiDownloadCallback {
        /**
         * 下载结果回调
         *
         * @param isSuccess true：下载成功  否则失败只要有一个失败就是失败
         * @param paths     下载后的本地路径集合
         */
        void onResult(boolean isSuccess, List<String> paths);

    }

}
