/*
 * Makes sure a video template's resource folder exists on disk, then reports readiness through the
 * callback. downloadOrJump derives a cache folder from the video id. It returns at once if the
 * marker file "fstate" and content are present. Otherwise it extracts a leftover zip or starts a
 * download. onDownloadSuccess passes the zip to unZipFile on a pool thread, which writes the
 * marker and then posts the dialog dismissal, the callback and deletion of the zip. mVideo and
 * mTmplCacheDirPath are shared between these calls, so one instance handles one template at a
 * time.
 */
package com.android.dmbz.xiu.impl;

import android.app.Activity;
import android.os.SystemClock;

import callback.ResultCallback2;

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

import app.util.AppPaths;
import app.util.FileUtils;
import app.util.LogUtils;
import text.StringUtils;
import app.util.ThreadUtils;
import app.util.VideoFileUtils;

import download.core.DownloadManager;
import download.core.DownloadRunnable;

import app.download.DownloadListener;
import app.download.DownloadProgressListener;

import text.StringChecks;

public class MouldResDownloader implements DownloadListener, DownloadProgressListener {
    public static final String TAG = "MouldResDownloader";

    private Activity mActivity;
    private LoadingDialog mLoadingDialog;
    // 缓存文件夹路径
    private String mTmplCacheDirPath;
    // 回调
    private ResultCallback2<String> mCallBack;
    // 视频素材
    private Video mVideo;

    public MouldResDownloader(final Activity activity, ResultCallback2<String> callBack) {
        this.mActivity = activity;
        this.mCallBack = callBack;
    }

    /**
     * Errors from the dialog are printed and swallowed so the download flow keeps going.
     */
    private void hideLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void setLoadingMessage(final String msg) {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.setProgressText(msg);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Creates a new dialog on each call, and the field keeps only the latest one.
     */
    private void showLoading() {
        try {
            mLoadingDialog = new LoadingDialog(mActivity, "素材下载中...");
            mLoadingDialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Runs on a pool thread. Entries whose names contain "../" or "MACOS" are skipped. The marker
     * is written only after every entry has been written. On any exception the zip is deleted and
     * downloadOrJump runs again after 100 ms, and because the zip is gone that run downloads it
     * again.
     */
    private void unZipFile(String path, String dir, boolean clearZip) {
        try {
            if (StringChecks.isEmpty(path) || StringChecks.isEmpty(dir))
                return;

            final long startTime = SystemClock.elapsedRealtime();
            ZipFile zipFile = new ZipFile(path);
            Enumeration<? extends ZipEntry> zipEnum = zipFile.entries();
            ZipEntry entry;
            String szName;
            File output;
            try {
                while (zipEnum.hasMoreElements()) {
                    entry = zipEnum.nextElement();
                    LogUtils.logLocated("neil", "name -> " + entry.getName());
                    if (entry.getName().contains("../") || entry.getName().contains("MACOS"))
                        continue;

                    szName = entry.getName();
                    // Entry names may include folders, so "source/a.png" is written to
                    // dir/source/a.png.
                    output = new File(dir, szName);

                    if (entry.isDirectory()) {
                        //noinspection ResultOfMethodCallIgnored
                        if (!output.exists())
                            output.mkdirs();
                    } else {
                        //noinspection ResultOfMethodCallIgnored
                        if (!output.exists())
                            output.createNewFile();
                        ReadableByteChannel inc = Channels.newChannel(zipFile.getInputStream(entry));
                        FileOutputStream outputStream = new FileOutputStream(output);
                        FileChannel outc = outputStream.getChannel();
                        // Copies through a 1 MB buffer. flip switches the buffer from filling to
                        // draining before the write, and clear resets it for the next read.
                        ByteBuffer bb = ByteBuffer.allocate(1024 * 1024);//1M
                        while (true) {
                            int read = inc.read(bb);
                            if (read == -1) {
                                break;
                            }
                            bb.flip();
                            outc.write(bb);
                            bb.clear();
                        }
                        outc.close();
                        outputStream.close();
                    }
                }
            } finally {
                zipFile.close();
            }
            // This empty file is the marker that downloadOrJump checks to treat the template as
            // ready.
            String filePath = mTmplCacheDirPath + File.separator + "fstate";
            File file = new File(filePath);
            VideoFileUtils.writeFile(file, "");

            // Posted through ThreadUtils with a 20 ms delay instead of running on the pool thread.
            // The zip is deleted only after the callback has run.
            ThreadUtils.postDelayed(() -> {
                hideLoading();
                // 回调
                if (mCallBack != null)
                    mCallBack.onResult("");

                VideoFileUtils.deleteFileByPath(path);
            }, 20);

            long timeSpan = SystemClock.elapsedRealtime() - startTime;
            LogUtils.logLocated(TAG, "unZipFile -> timeSpan: " + timeSpan + "ms");
        } catch (Throwable t) {
            t.printStackTrace();
            // 删除zip
            VideoFileUtils.deleteFileByPath(path);
            // 重新下载
            ThreadUtils.postDelayed(() -> {
                hideLoading();
                downloadOrJump(mVideo);
            }, 100);
        }
    }

    @Override
    public void onDownloadFail(final DownloadRunnable task, int code, String msg) {
        LogUtils.logLocated("neil", " -> onDownloadFail : " + msg);
        // On failure only the dialog is dismissed. Nothing here calls the callback or retries.
        ThreadUtils.postDelayed(() -> hideLoading(), 0);
    }

    @Override
    public void onDownloadSuccess(final DownloadRunnable task, final File file) {
        LogUtils.logLocated("neil", " -> onDownloadSuccess -> " + file.getAbsolutePath() + " -> mTmplCacheDirPath : " + mTmplCacheDirPath);
        // Extraction is handed to the thread pool.
        ThreadUtils.executeOnPool(() -> unZipFile(file.getAbsolutePath(), mTmplCacheDirPath, true));
    }

    @Override
    public void onProgressUpdate(final DownloadRunnable task, final long progress, final long totalLength) {
        // Float math avoids integer division, which would stay 0 until the end. For example,
        // 512000 of 1024000 gives 50 and shows "素材下载中50%". At 100 the text is left unchanged.
        int process = (int) (((float) progress / (float) totalLength) * 100);
        if (process < 100)
            setLoadingMessage(String.format("素材下载中%d", process) + "%");
    }

    public void downloadOrJump(Video video) {
        if (video == null)
            return;

        this.mVideo = video;

        // The id is padded to four digits, so id 7 becomes "0007". The padded form names both the
        // cache folder and the remote zip, while the local zip path below uses the unpadded id,
        // "7.zip".
        final String videoId = String.format("%04d", video.getId());
        String rootDir = AppPaths.getBaseDir(GlobalApp.getAppContext());
        mTmplCacheDirPath = rootDir + File.separator + "tmpl" + File.separator + videoId;
        if (!VideoFileUtils.isFileExists(mTmplCacheDirPath)) {
            FileUtils.ensureDirectory(mTmplCacheDirPath);
        }
        LogUtils.logLocated("neil", " -> mTmplCacheDirPath : " + mTmplCacheDirPath);

        String fstatePath = mTmplCacheDirPath + File.separator + "fstate";
        String sourceDirPath = mTmplCacheDirPath + File.separator + "source";
        // The template counts as ready when the marker exists and either "source" or the cache
        // folder has files.
        if (VideoFileUtils.isFileExists(fstatePath) && (VideoFileUtils.hasFiles(sourceDirPath)
                || VideoFileUtils.hasFiles(mTmplCacheDirPath))) {
            if (mCallBack != null)
                mCallBack.onResult("");
            return;
        }

        // 下载素材
        if (StringChecks.isNotEmpty(video.getMouldSourceUrl())) {
            // If there is no source URL and the template is not ready, the method returns without
            // calling back.
            showLoading();
            // Keeps the URL up to and including its last "/", then appends the padded id, ".zip"
            // and a fixed query parameter. For example, ".../t/x.zip" becomes
            // ".../t/0007.zip?v=...".
            int lastIndex = video.getMouldSourceUrl().lastIndexOf("/") + 1;
            String baseUrl = video.getMouldSourceUrl().substring(0, lastIndex) + videoId + ".zip" + "?v=2022032201";
            String zipFilePath = mTmplCacheDirPath + File.separator + video.getId() + ".zip";
            // A zip left from an earlier run is extracted directly instead of being downloaded
            // again.
            if (VideoFileUtils.isFileExists(zipFilePath)) {
                ThreadUtils.executeOnPool(() -> unZipFile(zipFilePath, mTmplCacheDirPath, true));
            } else {
                // This object is passed as both the completion listener and the progress listener.
                DownloadManager.getInstance().downloadFile(zipFilePath, StringUtils.randomUuid(), baseUrl, false, this, this);
            }
        }
    }

}
