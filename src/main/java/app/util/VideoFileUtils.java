package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;

import debug.DebugLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.UUID;

/**
 * Static helpers for files under the app's video directory. Most methods catch every Throwable and
 * only print it, so callers get no exception and often no result signal.
 */
public class VideoFileUtils {

    /**
     * Replaces the whole file with s encoded as UTF-8, since FileOutputStream opens without
     * append. If the parent directory is missing, createNewFile throws and nothing is written.
     */
    public static void writeFile(File file, String s) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] contentInBytes = s.getBytes("UTF-8");
            OutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(contentInBytes, 0, contentInBytes.length);
            } finally {
                outputStream.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as writeFile, taking a path string.
     */
    public static void writeFileByPath(String path, String s) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] contentInBytes = s.getBytes("UTF-8");
            OutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(contentInBytes, 0, contentInBytes.length);
            } finally {
                outputStream.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers an existing file in the external video collection. The MIME type is always
     * video/mp4 whatever the extension. The size is read now, so the file should be fully written
     * before this call.
     */
    public static void insertVideoToMediaStore(String path) {
        try {
            File videoFile = new File(path);
            ContentResolver mResolver = GlobalApp.getAppContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
            values.put(MediaStore.Video.Media.SIZE, videoFile.length());
            mResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Any existing dest content is truncated before the copy. Failures are only logged, so the
     * caller cannot tell a partial copy from a full one.
     */
    public static void copyFileChannel(File src, File dest) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            if (!dest.exists()) {
                dest.createNewFile();
            }
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logLocated("neil", " -> copyFile IOException : " + e.getMessage());
        } finally {
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyFileChannelByPath(String srcPath, String destPath) {
        File src = new File(srcPath);
        File dest = new File(destPath);

        copyFileChannel(src, dest);
    }

    /**
     * Returns true only if every chunk was written and both streams closed without error. A
     * missing src yields false and leaves dest untouched.
     */
    public static boolean copyFileContent(File src, File dest) {
        boolean isSuccess = false;

        FileInputStream in = null;
        FileOutputStream out = null;
        int read;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            // Copies in 1024-byte chunks, so a 10 KB file takes 10 reads and 10 writes.
            byte[] buffer = new byte[1024];
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

            // Closing here lets a close failure turn the result false. Nulling the fields keeps
            // the finally block from closing them a second time.
            in.close();
            in = null;
            out.close();
            out = null;

            isSuccess = true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }

    public static boolean copyFileContentByPath(String srcPath, String destPath) {
        File src = new File(srcPath);
        File dest = new File(destPath);

        return copyFileContent(src, dest);
    }

    /**
     * Depth-first delete: children go first because File.delete fails on a non-empty directory.
     * Individual delete failures are ignored, so some entries may remain.
     */
    public static void deleteRecursively(File file) {
        try {
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    // listFiles returns null when the directory cannot be read. The directory
                    // itself is still tried.
                    if (files == null || files.length == 0) {
                        file.delete();

                        return;
                    }

                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
                    file.delete();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void deleteFileByPath(String path) {
        if (StringUtils.isNonBlank(path)) {
            File file = new File(path);
            deleteRecursively(file);
        }
    }

    /**
     * Deletes the old file for one slot only if no other slot still points at it. The slot named
     * by btnClickType is left out of its own check because it is being replaced. Any other
     * btnClickType deletes nothing.
     */
    public static void deleteUnusedVideo(String path, int btnClickType) {
        if (StringUtils.isNonBlank(path)) {
            if (btnClickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                // Each getter returns null when its pointer file or target is missing, and such a
                // slot never blocks the delete. Every getter reads its pointer file from disk
                // again on each call.
                if (!TextUtils.equals(path, VideoFileUtils.getCurrentWallpaperPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentLockScreenPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentChargeVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatSkinPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentQqSkinPath(GlobalApp.getAppContext()))) {
                    deleteRecursively(new File(path));
                }
            } else if (btnClickType == EnumVideoBtnClickType.设壁纸.getValue()) {
                if (!TextUtils.equals(path, VideoFileUtils.getCurrentVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentLockScreenPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentChargeVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatSkinPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentQqSkinPath(GlobalApp.getAppContext()))) {
                    deleteRecursively(new File(path));
                }
            } else if (btnClickType == EnumVideoBtnClickType.设充电视频.getValue()) {
                if (!TextUtils.equals(path, VideoFileUtils.getCurrentWallpaperPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentLockScreenPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatSkinPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentQqSkinPath(GlobalApp.getAppContext()))) {
                    deleteRecursively(new File(path));
                }
            } else if (btnClickType == EnumVideoBtnClickType.设微信来电.getValue()) {
                if (!TextUtils.equals(path, VideoFileUtils.getCurrentWallpaperPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentLockScreenPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentChargeVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatSkinPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentQqSkinPath(GlobalApp.getAppContext()))) {
                    deleteRecursively(new File(path));
                }
            } else if (btnClickType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
                if (!TextUtils.equals(path, VideoFileUtils.getCurrentWallpaperPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentLockScreenPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentChargeVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentQqSkinPath(GlobalApp.getAppContext()))) {
                    deleteRecursively(new File(path));
                }
            } else if (btnClickType == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
                if (!TextUtils.equals(path, VideoFileUtils.getCurrentWallpaperPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentLockScreenPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentChargeVideoPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatPath(GlobalApp.getAppContext()))
                        && !TextUtils.equals(path, VideoFileUtils.getCurrentWeChatSkinPath(GlobalApp.getAppContext()))) {
                    deleteRecursively(new File(path));
                }
            }
        }
    }

    /**
     * A blank path gives false without touching the file system.
     */
    public static boolean isFileExists(String path) {
        boolean isFileExists = false;
        if (StringUtils.isNonBlank(path)) {
            File file = new File(path);
            isFileExists = file.exists();
        }

        return isFileExists;
    }

    /**
     * Drops the dashes, so the 36-character UUID text becomes 32 hex characters.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Reads a pointer file in the video directory that holds a path. It returns that path only if
     * it is non-empty and the file exists, otherwise null.
     */
    public static String getCurrentChargeVideoPath(Context context) {
        String path = null;

        try {
            String cacheDir = AppPaths.getVideoFilesDir(context);
            String pathFileName = "current_charge_video_path";
            File file = new File(cacheDir + File.separator + pathFileName);
            path = FileUtils.readFileText(file);

            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return path;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getCurrentLockScreenPath(Context context) {
        String path = getCurrentFilePath(context, "current_lock_screen_path");
        return path;
    }

    public static String getCurrentVideoPath(Context context) {
        String path = getCurrentFilePath(context, "current_video_path");
        return path;
    }

    public static String getCurrentWallpaperPath(Context context) {
        String path = getCurrentFilePath(context, "current_wallpaper_path");
        return path;
    }

    /**
     * Takes everything after the last dot in the whole path, without the dot. For example,
     * "a/b.mp4" gives "mp4", "a.tar.gz" gives "gz" and "clip." gives "". A dot in a folder name
     * counts too: "v.1/clip" gives "1/clip".
     */
    public static String getFileExtension(String path) {
        String extension = "";
        if (TextUtils.isEmpty(path)) {
            return extension;
        }

        int i = path.lastIndexOf(".");
        if (i == -1) {
            return extension;
        }

        extension = path.substring(i + 1);
        return extension;
    }

    /**
     * Returns 0 for a missing path, a directory or a null path (the File constructor throws and
     * the exception is caught). Those cases cannot be told apart from an empty file.
     */
    public static long getFileLength(String path) {
        long len = 0;
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                len = file.length();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return len;
    }

    /**
     * Looks for a pointer file named after ringId. If there is none, it falls back to the shared
     * current_video_path pointer. Returns null unless the stored path exists.
     */
    public static String getIcShowVideoPath(Context context, String ringId) {
        try {
            String cacheDir = AppPaths.getVideoFilesDir(context);

            String videoFileName = ringId;
            // 去掉单个前导0
            if (videoFileName != null && videoFileName.startsWith("0") && !videoFileName.startsWith("00")) {
                videoFileName = videoFileName.substring(1);
            }

            File file = new File(cacheDir + File.separator + videoFileName);
            if (!file.exists()) {
                String REFURBISH_VIDEO_PATH_DEFAULT = "current_video_path";
                file = new File(cacheDir + File.separator + REFURBISH_VIDEO_PATH_DEFAULT);
            }

            String path = FileUtils.readFileText(file);
            LogUtils.logLocated("neil", " -> getIcShowVideo : " + path);
            DebugLogger.log("FileUtil -> getIcShowVideo : " + path);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {

                return path;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike getCurrentVideoPath, this returns the stored text without checking that the file
     * exists. It can be empty or stale.
     */
    public static String getCurrentVideoPathAny(Context context) {
        String path = getFilePath(context, "current_video_path");
        return path;
    }

    public static String getCurrentInputMethodPath(Context context) {
        String path = null;

        try {
            String cacheDir = AppPaths.getVideoFilesDir(context);
            String pathFileName = "current_input_method_path";
            File file = new File(cacheDir + File.separator + pathFileName);
            path = FileUtils.readFileText(file);

            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return path;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Shared form of the pointer-file readers: null when the text is empty, the target is missing,
     * or reading fails.
     */
    public static String getCurrentFilePath(Context context, String pathFileName) {
        String path = null;

        try {
            String cacheDir = AppPaths.getVideoFilesDir(context);
            File file = new File(cacheDir + File.separator + pathFileName);
            path = FileUtils.readFileText(file);

            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return path;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Raw pointer-file text with no existence check. It is null only when reading throws.
     */
    public static String getFilePath(Context context, String pathFileName) {
        String path = null;

        try {
            String cacheDir = AppPaths.getVideoFilesDir(context);
            File file = new File(cacheDir + File.separator + pathFileName);
            path = FileUtils.readFileText(file);

            return path;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * An empty or unknown extension gives null.
     */
    public static String getMimeType(String url) {
        String extension = getFileExtension(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        return mimeType;
    }


    public static String getCurrentQqSkinPath(Context context) {
        String path = null;

        try {
            String cacheDir = AppPaths.getVideoFilesDir(context);
            String pathFileName = "current_qq_skin_path";
            File file = new File(cacheDir + File.separator + pathFileName);
            path = FileUtils.readFileText(file);

            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return path;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getCurrentWeChatPath(Context context) {
        String path = null;

        try {
            String cacheDir = AppPaths.getVideoFilesDir(context);
            String pathFileName = "current_we_chat_path";
            File file = new File(cacheDir + File.separator + pathFileName);
            path = FileUtils.readFileText(file);

            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return path;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }


    public static String getCurrentWeChatSkinPath(Context context) {
        String path = null;

        try {
            String cacheDir = AppPaths.getVideoFilesDir(context);
            String pathFileName = "current_we_chat_skin_path";
            File file = new File(cacheDir + File.separator + pathFileName);
            path = FileUtils.readFileText(file);

            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return path;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True only for an existing directory with at least one entry. list() returns null for a
     * regular file, so that case gives false.
     */
    public static boolean hasFiles(String path) {
        boolean flag = false;
        if (StringUtils.isNonBlank(path)) {
            File file = new File(path);

            if (file.exists() && file.list() != null && file.list().length > 0) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * A positive duration in the metadata (milliseconds, as text) counts as video. A blank
     * duration gives false directly. Only an exception, such as an unreadable source or unparsable
     * text, falls back to the player-based duration.
     */
    public static boolean isVideoFile(String path) {
        boolean isVideoFile = false;

        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(path);
                String durationText = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int durationValue = StringUtils.isNonBlank(durationText) ? Integer.parseInt(durationText) : 0;
                isVideoFile = durationValue > 0;
            } finally {
                //释放
                retr.release();
            }
        } catch (Throwable e2) {
            double duration = VideoWallpaperHelper.getVideoDurationByPlayer(path);
            isVideoFile = (duration > 0);
        }

        return isVideoFile;
    }
}
