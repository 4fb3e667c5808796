/*
 * Fetches wallpaper zip archives, extracts them into cache directories and reports completion
 * through ResultCallback2 with an empty string. loadWallpaper and loadZipWallpaper each go
 * straight to the callback when marker files show an earlier extraction. Otherwise they extract a
 * zip already on disk on a pool thread, or queue a download with this object as both finish and
 * progress listener. onDownloadSuccess picks an extractor by whether video is set. Both extractors
 * post their result through ThreadUtils, and on any error they delete the zip and restart the load
 * after 100 ms. copyToSdCard is a separate path that copies a local zip into a per-id directory
 * and extracts it there.
 */
package wallpaper.download;

import android.app.Activity;
import android.os.SystemClock;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.download.DownloadListener;
import app.download.DownloadProgressListener;
import callback.ResultCallback2;
import download.core.DownloadManager;
import download.core.DownloadRunnable;
import text.StringUtils;
import app.util.AppPaths;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.ThreadUtils;
import util.UuidUtils;
import app.util.VideoFileUtils;

/**
 *  下载辅助类
 */
public class WallpaperLoader implements DownloadListener, DownloadProgressListener {
    public static final String TAG = "WallpaperLoader";
    /**
     * Set only by loadWallpaper and never cleared. Once set, it makes onDownloadSuccess use the
     * fstate-writing extractor and selects the wallpaper texts for the dialog and progress, even
     * for a later loadZipWallpaper call on this instance.
     */
    private Video video;
    /**
     * Written by installWallpaper as the per-id target directory; only that method reads it.
     */
    private String wallpaperDirPath;
    private Activity activity;
    private ResultCallback2<String> callback;
    private LoadingDialog loadingDialog;
    /**
     * Extraction target for downloaded zips and home of the fstate marker. Each load call
     * overwrites it, so a download still running uses whichever directory was set last.
     */
    private String cacheDirPath;
    private String progressText;
    /**
     * Kept so retryDownload can restart loadZipWallpaper after a failed extraction.
     */
    private String zipUrl;

    public WallpaperLoader(Activity activity,ResultCallback2<String> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 拷贝壁纸到 SD 卡
     * @param filePath 源文件路径
     * @param wallpaperId 壁纸 ID
     */
    public void copyToSdCard(final String filePath, final int wallpaperId) {
        LogUtils.logLocated("neil", " -> copyToSDCard : " + filePath);
        // Copy and extraction run on a pool thread. The caller returns at once and learns the
        // result only through the callback that unzipWallpaper posts.
        ThreadUtils.executeOnPool(() -> installWallpaper(wallpaperId, filePath));
    }

    /**
     * 安装壁纸到 SD 卡
     * @param wallId 壁纸 ID
     * @param filePath 文件路径
     */
    private void installWallpaper(int wallId, final String filePath) {
        try {
            wallpaperDirPath = AppPaths.getParallaxDir(String.valueOf(wallId));
            String parallaxDirPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "parallax";
            // The old parallax directory under the video files directory is removed on every
            // install, whatever the id.
            if (VideoFileUtils.isFileExists(parallaxDirPath)) {
                //删除历史垃圾数据
                VideoFileUtils.deleteFileByPath(parallaxDirPath);
            }
            // A missing source file ends the install with no callback.
            if (!VideoFileUtils.isFileExists(filePath)) return;
            if (!VideoFileUtils.isFileExists(wallpaperDirPath)) {
                FileUtils.ensureDirectory(wallpaperDirPath);
            }
            LogUtils.logLocated("neil", " -> mWallpaperDirPath : " + wallpaperDirPath);
            // The source is copied into the target directory as temp.zip and extracted beside it,
            // then the copy is deleted.
            String destFilePath = wallpaperDirPath + File.separator + "temp.zip";
            LogUtils.logLocated("neil", " -> targetZipFilePath : " + destFilePath);
            VideoFileUtils.copyFileChannel(new File(filePath), new File(destFilePath));
            // true skips the fstate marker, because this directory is not the cache directory.
            unzipWallpaper(destFilePath, wallpaperDirPath,true);
            VideoFileUtils.deleteFileByPath(destFilePath);
        } catch (Throwable o_o) {
            o_o.printStackTrace();
        }
    }

    /**
     * 加载视频壁纸
     * @param video 视频壁纸
     */
    public void loadWallpaper(final Video video) {
        if (video == null) {
            return;
        }
        this.video = video;
        this.cacheDirPath = AppPaths.getGravityParallaxDir(String.valueOf(video.getId()));
        // For id -8888 the cache directory is deleted first. The marker check below then finds no
        // earlier extraction, so the zip is fetched or extracted again.
        if (video.getId() == -8888) {
            //删除历史数据
            VideoFileUtils.deleteFileByPath(cacheDirPath);
        }
        if (!VideoFileUtils.isFileExists(cacheDirPath)) {
            FileUtils.ensureDirectory(cacheDirPath);
        }
        LogUtils.logLocated("neil", " -> mWallpaperCacheDirPath : " + cacheDirPath);
        String stateFilePath = cacheDirPath + File.separator + "fstate";
        String backImgFilePath = cacheDirPath + File.separator + "back.jpg";
        // fstate is written by unzipWallpaper after a full extraction, and back.jpg comes from the
        // archive. Both must exist for the work to be skipped.
        if (VideoFileUtils.isFileExists(stateFilePath)
                && VideoFileUtils.isFileExists(backImgFilePath)) {
            //已经解压直接完成
            LogUtils.logLocated("neil", " -> downloadOrJump : jump");
            // Reported after 200 ms, with no dialog shown.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult("");
                    }
                }
            }, 200);
            return;
        }
        // Without a gravity zip URL nothing further happens and the callback is never called.
        if (StringUtils.isNotEmpty(video.getGravityZipUrl())) {
            showLoadingDialog();
            // The zip is named by the video id and kept after a successful extraction. A later
            // call whose markers are missing therefore unzips it again without downloading.
            String zipFilePath = cacheDirPath + File.separator + video.getId() + ".zip";
            if (VideoFileUtils.isFileExists(zipFilePath)) {
                ThreadUtils.executeOnPool(() -> unzipToCacheDir(zipFilePath));
            } else {
                // This object receives both the finish events and the progress events of the
                // download.
                DownloadManager.getInstance().downloadFile(
                        zipFilePath,
                        UuidUtils.randomUuid(),
                        video.getGravityZipUrl(),
                        false,
                        WallpaperLoader.this,
                        WallpaperLoader.this);
            }

        }
    }

    /**
     * 从链接下载壁纸
     * @param url 壁纸链接
     * @param dirPath 缓存地址
     */
    public void loadZipWallpaper(final String url, final String dirPath) {
        // A null or empty URL returns with no callback.
        if (!StringUtils.isNotEmpty(url)) {
            return;
        }
        zipUrl = url;
        if (!VideoFileUtils.isFileExists(dirPath)) {
            FileUtils.ensureDirectory(dirPath);
        }
        this.cacheDirPath = dirPath;
        LogUtils.logLocated("neil", " -> downloadOrJump : " + dirPath);
        // desk.png in the directory counts as an earlier complete extraction.
        if (VideoFileUtils.isFileExists(dirPath + File.separator + "desk.png")) {
            //已经解压直接完成
            LogUtils.logLocated("neil", " -> downloadOrJump : jump");
            ThreadUtils.postDelayed(() -> finishWithEmpty(), 200);
            return;
        }
        // config.json or bg_qq.png also count as complete; either gives the same empty-string
        // callback after 200 ms.
        if (VideoFileUtils.isFileExists(dirPath + File.separator + "config.json")
            || VideoFileUtils.isFileExists(dirPath + File.separator + "bg_qq.png")) {
            LogUtils.logLocated("neil", " -> downloadOrJump : jump");
            ThreadUtils.postDelayed(() -> finishWithEmptyNoDesk(), 200);
            return;
        }
        showLoadingDialog();
        // The zip is named by the MD5 of the URL, so different URLs sharing a directory get
        // different files. This zip is deleted once extraction succeeds.
        String zipFilePath = dirPath + File.separator + Md5Utils.md5(url) + ".zip";
        if (VideoFileUtils.isFileExists(zipFilePath)) {
            ThreadUtils.executeOnPool(() -> unzipGravityZip(zipFilePath, dirPath));
        } else {
            DownloadManager.getInstance().downloadFile(
                    zipFilePath,
                    UuidUtils.randomUuid(),
                    url,
                    false,
                    WallpaperLoader.this,
                    WallpaperLoader.this);
        }
    }

    /**
     * Creates a new dialog on each call and replaces the stored reference. The text depends on
     * whether video is set.
     */
    private void showLoadingDialog() {
        try {
            if (video != null) {
                loadingDialog = new LoadingDialog(activity, "壁纸玩命加载中...");
            } else {
                loadingDialog = new LoadingDialog(activity, "下载中...");
            }
            loadingDialog.show();
        } catch (Throwable o_o) {
            o_o.printStackTrace();
        }
    }

    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable o_o) {
            o_o.printStackTrace();
        }
    }

    //解压已存在的压缩包到缓存目录
    private void unzipToCacheDir(String filePath) {
        unzipWallpaper(filePath, cacheDirPath, false);
    }

    //已经解压直接完成
    private void finishWithEmpty() {
        if (callback != null) {
            callback.onResult("");
        }
    }

    //已经解压直接完成
    private void finishWithEmptyNoDesk() {
        if (callback != null) {
            callback.onResult("");
        }
    }

    private void unzipGravityZip(String filePath, String dirPath) {
        unzipToDir(filePath, dirPath);
    }

    //壁纸解压
    private void unzipWallpaperFile(File file) {
        unzipWallpaper(file.getAbsolutePath(), cacheDirPath, false);
    }

    //壁纸解压
    private void unzipDownloadedFile(File file) {
        unzipToDir(file.getAbsolutePath(), cacheDirPath);
    }

    /**
     * Dismisses the dialog and reports, then deletes the extracted zip. The zipUrl flow therefore
     * recognises a finished load by its extracted files, not by the zip.
     */
    private void onUnzipFinished(String filePath) {
        dismissLoadingDialog();
        if (callback != null) {
            callback.onResult("");
        }
        VideoFileUtils.deleteFileByPath(filePath);
    }

    /**
     * Reports the same way as onUnzipFinished but leaves the zip in place.
     */
    private void onUnzipFailed() {
        dismissLoadingDialog();
        if (callback != null) {
            callback.onResult("");
        }
    }

    /**
     * The catch has already deleted the zip, so loadWallpaper downloads it again unless the
     * markers now exist. With no video set, this only closes the dialog.
     */
    private void reload() {
        dismissLoadingDialog();
        loadWallpaper(video);
    }

    /**
     * Restarts loadZipWallpaper with the stored zipUrl. Because the zip was deleted, it is
     * downloaded again.
     */
    private void retryDownload(String dirPath) {
        dismissLoadingDialog();
        loadZipWallpaper(zipUrl, dirPath);
    }

    private void setDialogText(String text) {
        try {
            if (loadingDialog != null) {
                loadingDialog.setProgressText(text);
            }
        } catch (Throwable o_o) {
            o_o.printStackTrace();
        }
    }

    /**
     * Runs on a pool thread. Each file entry is streamed through a 1 MB buffer into unZipDir, and
     * success posts onUnzipFinished. Any Throwable deletes the zip and schedules retryDownload.
     */
    private void unzipToDir(final String filePath, final String unZipDir){
        try {
            // Empty arguments return silently, with no callback, and the dialog stays open.
            if (StringUtils.isEmpty(filePath) || StringUtils.isEmpty(unZipDir)) {
                return;
            }
            long startTime = SystemClock.elapsedRealtime();
            @SuppressWarnings ("resource")
            ZipFile zipFile = new ZipFile(filePath);
            Enumeration<? extends ZipEntry> en = zipFile.entries();
            try {
                while (en.hasMoreElements()) {
                    ZipEntry zn = en.nextElement();
                    LogUtils.logLocated("neil", "name -> "+zn.getName());
                    // Entries whose name contains "../" are not written.
                    if (zn.getName().contains("../")) {
                        continue;
                    }
                    File file = new File(unZipDir, zn.getName());
                    if (zn.isDirectory()) {
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    } else {
                        // createNewFile needs the parent directory to exist, so nested files
                        // depend on their directory entries coming first. Otherwise the
                        // IOException reaches the catch below.
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        ReadableByteChannel src1 = Channels.newChannel(zipFile.getInputStream(zn));
                        @SuppressWarnings ("resource")
                        FileChannel dest1 = new FileOutputStream(file).getChannel();
                        // Read, flip, write, clear: flip lets write see only the bytes just read,
                        // and clear makes room for the next read.
                        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
                        try {
                            while (src1.read(buffer) != -1) {
                                buffer.flip();
                                dest1.write(buffer);
                                buffer.clear();
                            }
                        } finally {
                            dest1.close();
                        }
                    }
                }
                // Posted with a 20 ms delay. It dismisses the dialog, reports onResult(""), and
                // deletes the zip.
                ThreadUtils.postDelayed(() -> onUnzipFinished(filePath), 20);
            } finally {
                // Runs even when extraction throws: it closes the archive and logs the time before
                // the outer catch handles the error.
                zipFile.close();
                long endTime = SystemClock.elapsedRealtime();
                LogUtils.logLocated(TAG, "unZipFile -> timeSpan: " + (endTime - startTime) + "ms");
            }
        } catch (Throwable o_o) {
            // This also covers a corrupt or partial download. The zip is deleted, so the retry
            // after 100 ms downloads it fresh.
            o_o.printStackTrace();
            VideoFileUtils.deleteFileByPath(filePath);
            ThreadUtils.postDelayed(() -> retryDownload(unZipDir), 100);
        }
    }

    /**
     * Same extraction as unzipToDir but without the per-entry log. It also writes the fstate
     * marker unless isSdCardUnzip is set, posts onUnzipFailed, and on error retries through
     * reload.
     */
    private void unzipWallpaper(String filePath, String unZipDir, boolean isSdCardUnzip){
        try {
            if (StringUtils.isEmpty(filePath) || StringUtils.isEmpty(unZipDir)) {
                return;
            }
            long startTime = SystemClock.elapsedRealtime();
            @SuppressWarnings ("resource")
            ZipFile zipFile = new ZipFile(filePath);
            Enumeration<? extends ZipEntry> en = zipFile.entries();
            try {
                while (en.hasMoreElements()) {
                    ZipEntry zn = en.nextElement();
                    if (zn.getName().contains("../")) {
                        continue;
                    }
                    File file = new File(unZipDir, zn.getName());
                    if (zn.isDirectory()) {
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    } else {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        ReadableByteChannel src1 = Channels.newChannel(zipFile.getInputStream(zn));
                        @SuppressWarnings ("resource")
                        FileChannel dest1 = new FileOutputStream(file).getChannel();
                        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
                        try {
                            while (src1.read(buffer) != -1) {
                                buffer.flip();
                                dest1.write(buffer);
                                buffer.clear();
                            }
                        } finally {
                            dest1.close();
                        }
                    }
                }
                if (!isSdCardUnzip) {
                    //解压缩完成后创建标记文件
                    String stateFilePath = cacheDirPath + File.separator + "fstate";
                    VideoFileUtils.writeFile(new File(stateFilePath), "");
                }
                ThreadUtils.postDelayed(() -> onUnzipFailed(), 20);
            } finally {
                zipFile.close();
                long endTime = SystemClock.elapsedRealtime();
                LogUtils.logLocated(TAG, "unZipFile -> timeSpan: " + (endTime - startTime) + "ms");
            }
        } catch (Throwable o_o) {
            o_o.printStackTrace();
            VideoFileUtils.deleteFileByPath(filePath);
            ThreadUtils.postDelayed(() -> reload(), 100);
        }
    }

    @Override
    public void onDownloadSuccess(DownloadRunnable task, final File file) {
        if (video != null) {
            //壁纸玩命
            ThreadUtils.executeOnPool(() -> unzipWallpaperFile(file));
        } else {
            ThreadUtils.executeOnPool(() -> unzipDownloadedFile(file));
        }
    }

    @Override
    public void onDownloadFail(DownloadRunnable task, int errorCode, String errorMessage) {

    }


    @Override
    public void onProgressUpdate(DownloadRunnable task, long completeSize, long totalSize) {
        // Float division: 750 of 1000 bytes gives 0.75 * 100 = 75, shown as 75%.
        int currentProgress = (int) ((float) completeSize / totalSize * 100);
        // 100 is not shown; the dialog is dismissed when extraction posts its result.
        if (currentProgress < 100) {
            if (video != null) {
                progressText = String.format("壁纸玩命加载中%d", currentProgress) + "%";
            } else {
                progressText = String.format("下载中%d", currentProgress) + "%";
            }
            setDialogText(progressText);
        }
    }
}
