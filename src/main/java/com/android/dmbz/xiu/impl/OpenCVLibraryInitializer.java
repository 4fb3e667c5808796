/*
 * Loads the OpenCV native library from a fixed path in app data, downloading and extracting it
 * first when the .so file is missing. init either initializes OpenCV at once or chooses a zip for
 * the device's first listed ARM ABI, builds a URL from a stored domain and starts a download.
 * onDownloadSuccess extracts the zip into the data folder and initializes OpenCV if the .so is
 * then present. onDownloadFail calls init again, at most three times.
 */
package com.android.dmbz.xiu.impl;

import android.os.Build;

import prefs.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.opencv.android.StaticHelper;

import app.util.LogUtils;
import text.StringUtils;
import app.util.VideoFileUtils;

import download.core.DownloadManager;
import download.core.DownloadRunnable;

import app.download.DownloadProgressListener;
import app.download.DownloadListener;

public class OpenCVLibraryInitializer implements DownloadListener, DownloadProgressListener {
    public static final String TAG = "OpenCVLibraryInitializer";

    private static final String DIR_PATH = "/data/data/com.nordedor.xiu";
    /**
     * The downloaded zip must hold the .so at its root for extraction into DIR_PATH to produce
     * this path.
     */
    private static final String SO_FILE_PATH = "/data/data/com.nordedor.xiu/libopencv_java3.so";

    /**
     * Default download host, replaced in init whenever a domain is stored in preferences.
     */
    private String mCdnDomain = "https://file.example";
    /**
     * Counts retries across init calls. It is never reset, so one instance retries at most three
     * times in its lifetime.
     */
    private int mRetryCount;
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Extracts entries under dir and skips names containing "../". On any exception the .so is
     * deleted, so a partly written file is not treated as present and the next init downloads
     * again.
     */
    private void unZipFile(String path, String dir) {
        try {
            ZipFile zipFile = new ZipFile(path);
            Enumeration<? extends ZipEntry> zipEnum = zipFile.entries();
            ZipEntry entry;
            String szName;
            File output;
            try {
                while (zipEnum.hasMoreElements()) {
                    entry = zipEnum.nextElement();
                    if (entry.getName().contains("../"))
                        continue;

                    szName = entry.getName();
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
                        // Uses the same buffer loop as elsewhere: flip before writing, clear
                        // before the next read.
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
        } catch (Throwable t) {
            t.printStackTrace();
            //noinspection ResultOfMethodCallIgnored
            new File(SO_FILE_PATH).delete();
        }
    }

    public void init() {
        boolean isSoLibFileExist = VideoFileUtils.isFileExists(SO_FILE_PATH);
        if (isSoLibFileExist) {
            StaticHelper.initOpenCV(SO_FILE_PATH);
        } else {
            // The temporary zip is placed in the same folder as the library.
            String zipFilePath = DIR_PATH + File.separator + "temp.zip";
            // 处理下载链
            String domain = SpUtils.getString("valid_res_domain");
            if (StringUtils.isNonBlank(domain)) {
                int index = domain.indexOf(".");
                String oss = domain.substring(index + 1);
                mCdnDomain = "https://file." + oss;
            }
            // Build.SUPPORTED_ABIS is ordered by preference, so the first ARM ABI in it wins.
            // arm64-v8a stays as the default when none match, for example on a device that lists
            // only x86.
            String remoteFileName = "arm64-v8a.zip";
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null) {
                for (String abi : abis) {
                    if (abi.equalsIgnoreCase("arm64-v8a")) {
                        remoteFileName = "arm64-v8a.zip";
                        break;
                    } else if (abi.equalsIgnoreCase("armeabi-v7a")) {
                        remoteFileName = "armeabi-v7a.zip";
                        break;
                    } else if (abi.equalsIgnoreCase("armeabi")) {
                        remoteFileName = "armeabi.zip";
                        break;
                    }
                }
            }
            String soFileDownloadUrl = mCdnDomain + "/sofile/" + remoteFileName;
            LogUtils.logLocated(TAG, "downloading url: " + soFileDownloadUrl);
            DownloadManager.getInstance().downloadFile(zipFilePath, StringUtils.randomUuid(), soFileDownloadUrl, false, this, this);
        }
    }

    @Override
    public void onDownloadFail(DownloadRunnable task, int code, String msg) {
        // init runs before the counter increases. Counts 0, 1 and 2 pass the check, which allows
        // three retries.
        if (mRetryCount < MAX_RETRY_COUNT) {
            init();
            mRetryCount++;
        }
    }

    @Override
    public void onDownloadSuccess(DownloadRunnable task, File file) {
        // If extraction fails or the zip has no .so at its root, OpenCV stays uninitialized and
        // nothing here retries.
        unZipFile(file.getAbsolutePath(), DIR_PATH);
        if (VideoFileUtils.isFileExists(SO_FILE_PATH)) {
            StaticHelper.initOpenCV(SO_FILE_PATH);
        }
    }

    /**
     * Progress is ignored, and no UI is shown for this download.
     */
    @Override
    public void onProgressUpdate(DownloadRunnable task, long progress, long totalLength) {
    }
}
