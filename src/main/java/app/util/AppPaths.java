/*
 * Resolves the folders where the app keeps video, audio, image, ring and other files, and loads
 * device videos from MediaStore. Many getters build on getBaseDir, the app-specific external files
 * directory, and create their folder before returning its path. The save, audio and album getters
 * switch to a public folder when external storage is writable and write permission is held. Both
 * video loaders start a query on a thread pool and return a list at once; the worker fills that
 * same list and then hands it to the callback.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.global.RingConstants;
import app.permission.RomUtils;
import app.request.ResultCallback;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import request.PermissionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppPaths {
    public static final String logTag = AppPaths.class.getSimpleName();

    /**
     * 有写权限时使用sdcard下以包名末段命名的目录，否则使用应用缓存目录，
     * 并在其下创建子目录后返回路径
     */
    public static String getCacheDirPath(Context context) {
        // Every path through this method, including the exception fallback, ends with the video
        // subfolder appended and ensured at the end.
        String dirPath = null;
        try {
            if (context == null) {
                // A null context is replaced with the application context, so callers may pass
                // null.
                context = GlobalApp.getAppContext();
            }
            File rtnFile;
            // Storage counts as usable when it is mounted or when it is not removable; either
            // alone is enough.
            boolean rtnCanWrite = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
            if (rtnCanWrite && PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // The folder is named after the last dot-separated segment of the package name,
                // placed directly under the external storage root.
                String st = Environment.getExternalStorageDirectory() + File.separator + getFileExtension(context.getPackageName());
                rtnFile = new File(st);
                if (!rtnFile.exists()) {
                    rtnFile.mkdirs();
                }
            } else {
                rtnFile = context.getCacheDir();
            }
            // If the chosen folder could not be created or does not exist, getPackageDir tries the
            // external storage root again without checking permission.
            if (rtnFile != null && rtnFile.exists()) {
                dirPath = rtnFile.getPath();
            } else {
                //获取sdcard下以包名末段命名的目录
                dirPath = getPackageDir(context);
            }


        } catch (Throwable e) {
            LogUtils.logException("applog", logTag + " -> getAppDir", e);
            // Any failure above falls back to a fixed internal cache path, and the subfolder step
            // below still runs on it.
            dirPath = "/data/data/com.nordedor.xiu/cache";
        }
        // The subfolder is "video" by default and gets a different name only when
        // RomUtils.isEmui91() returns true.
        String nextType = "video";
        if (RomUtils.isEmui91()) {
            nextType = "锁屏壁纸";
        }
        dirPath = dirPath + File.separator + nextType;
        FileUtils.ensureDirectory(dirPath);
        return dirPath;
    }

    /**
     * Returns the text after the last dot, e.g. "a.b.c" gives "c"; with no dot, lastIndexOf gives
     * -1 so the whole string comes back; null or empty gives "fast".
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "fast";
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }


    /**
     * Starts from a bare "/segment" path and only prefixes the storage root when that root exists;
     * the folder is then created if missing.
     */
    public static String getPackageDir(Context context) {
        String externalStorageDirectory = File.separator + getFileExtension(context.getPackageName());
        File phoneContextDir = Environment.getExternalStorageDirectory();
        if (phoneContextDir != null && phoneContextDir.exists()) {
            externalStorageDirectory = phoneContextDir.getPath() + File.separator + getFileExtension(context.getPackageName());
        }

        File packageDir = new File(externalStorageDirectory);
        if (!packageDir.exists()) {
            packageDir.mkdirs();
        }
        return externalStorageDirectory;
    }
    /**
     * 获取应用存储的目录
     */

    public static String getAppStorageDir(Context context) {
        String rootDir = AppPaths.getBaseDir(context);


        String fileDir = rootDir + File.separator + RingConstants.ringDir + File.separator + RingConstants.ringCacheDir;

        File dirFile = new File(fileDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return fileDir;
    }

    public static String getBaseDir(Context context) {
        // The context argument is not used; the path always comes from the global application
        // context.
        return GlobalApp.getAppContext().getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * Returns the app-specific external folder for the given type; on any failure the result is
     * the cache path from getCacheDirPath, which ends in its video subfolder.
     */
    public static String getFilesDirByType(String type) {
        String path;
        try {
            path = GlobalApp.getAppContext().getExternalFilesDir(type).getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            path = getCacheDirPath(GlobalApp.getAppContext());
        }
        return path;
    }

    public static String getVideoCacheDir(Context context) {
        File file = new File(getBaseDir(context), "video_cache");
        FileUtils.ensureDirectory(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static String getImageDir(Context context) {
        File file = new File(getBaseDir(context), "image");
        FileUtils.ensureDirectory(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static String getVideoSaveDir(Context context) {
        // This default is only returned when storage is writable but permission is missing, or
        // when an exception occurs, and this method does not create it.
        File file = new File(getBaseDir(context), "video");
        try {
            // 外部存储不可写时也返回公共目录路径但不创建；有写权限时创建该目录
            boolean rtnCanWrite = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
            if (!rtnCanWrite) {
                return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + "xiu";
            }
            if (PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String st = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + "xiu";
                file = new File(st);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return st;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Unlike getVideoFilesDir, which returns this same base/video path, nothing here ensures
        // the folder exists.
        return file.getAbsolutePath();
    }

    public static String getVideoFilesDir(Context context) {
        File file = new File(getBaseDir(context), "video");
        FileUtils.ensureDirectory(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static String getAudioDir(Context context) {
        // Follows the same three-way choice as getVideoSaveDir, but uses the public ringtones
        // folder; the base/audio fallback is likewise not created here.
        File file = new File(getBaseDir(context), "audio");

        try {
            // 外部存储不可写时也返回公共目录路径但不创建；有写权限时创建该目录
            boolean rtnCanWrite = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
            if (!rtnCanWrite) {
                return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "xiu";
            }
            if (PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String st = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "xiu";
                file = new File(st);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return st;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static String getRingDir(Context context) {
        File file = new File(getBaseDir(context), "ring");
        FileUtils.ensureDirectory(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static String getPictureDir(Context context) {
        File file = new File(getBaseDir(context), "picture");
        FileUtils.ensureDirectory(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static String getHelperDir(Context context) {
        File file = new File(getBaseDir(context), "helper");
        FileUtils.ensureDirectory(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Only the video folder is ensured through getVideoFilesDir; the marker file itself is not
     * created.
     */
    public static String getWallpaperMarkPath() {
        return getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "wallpaper_path_mark_ex";
    }

    /**
     * Same choice as getVideoSaveDir with the public DCIM folder, except that the base/album
     * fallback is created before returning.
     */
    public static String getAlbumDir(Context context) {
        File file = new File(getBaseDir(context), "album");

        try {
            // 外部存储不可写时也返回公共目录路径但不创建；有写权限时创建该目录
            boolean rtnCanWrite = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
            if (!rtnCanWrite) {
                return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "壁纸秀秀";
            }
            if (PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String st = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "壁纸秀秀";
                file = new File(st);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return st;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This runs whenever neither public branch returned, so the fallback folder exists for
        // callers.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getSyncDir(Context context) {
        File file = new File(getBaseDir(context), "sync");
        FileUtils.ensureDirectory(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static String getAvatarDir(Context context) {
        File file = new File(getBaseDir(context), "avatar");
        FileUtils.ensureDirectory(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Only the parent video folder is ensured; the theme/id subfolder must be created by the
     * caller, and a null id becomes the text "null".
     */
    public static String getThemeDir(String id) {
        return getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "theme" + File.separator + id;
    }

    public static String getWidgetDir(int id) {
        return getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "widget" + File.separator + id;
    }

    public static String getParallaxDir(String id) {
        return getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "parallax" + File.separator + id;
    }

    /**
     * Uses the "gravity" typed files folder, so on failure the path sits under getCacheDirPath's
     * video subfolder instead.
     */
    public static String getGravityParallaxDir(String id) {
        return getFilesDirByType("gravity") + File.separator + "parallax" + File.separator + id;
    }

    /**
     * The returned list is empty at first and is filled on a pool thread; read it only after the
     * callback fires, since the callback receives this same instance.
     */
    public static List<Video> loadAllVideos(final Context context, final boolean getAll, final ResultCallback<List<Video>> callback) {
        final List<Video> videoList = new ArrayList<>();
        // Unless getAll is true, at most this many rows that pass the path filter are examined
        // before the scan stops.
        final int maxCount = RomUtils.getPermissionCheckInterval();
        final String[] fileProjection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT
        };
        final String sortOrderStr = MediaStore.Video.Media.DATE_MODIFIED + " desc";

        // The query runs off the calling thread; newest modified videos come first due to the sort
        // order.
        ThreadUtils.executeOnPool(() -> queryVideos(context, fileProjection, sortOrderStr, videoList, getAll, maxCount, callback));

        return videoList;
    }

    /**
     * 查询指定目录下（不含子目录）的视频
     */
    public static List<Video> loadVideosInFolder(
            Context context, String folderPath,
            boolean getAll, final ResultCallback<List<Video>> callback
    ) {
        List<Video> videoList = new ArrayList<>();
        int maxCount = RomUtils.getPermissionCheckInterval();
        String[] fileProjection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT
        };

        String selection = null;
        String[] selectionArgs = null;
        // For "/x/dir" the patterns are "/x/dir/%" and "/x/dir/%/%", so "/x/dir/a.mp4" matches and
        // "/x/dir/sub/b.mp4" is excluded; a null or empty path queries all videos.
        if (folderPath != null && !folderPath.isEmpty()) {
            selection = MediaStore.Video.Media.DATA + " LIKE ? AND " +
                    MediaStore.Video.Media.DATA + " NOT LIKE ?";
            selectionArgs = new String[]{
                    folderPath + "/%",
                    folderPath + "/%/%"
            };
        }

        String sortOrderStr = MediaStore.Video.Media.DATE_MODIFIED + " desc";

        String finalSelection = selection;
        String[] finalSelectionArgs = selectionArgs;
        List<Video> finalVideoList = videoList;
        ThreadUtils.executeOnPool(() -> {
            queryVideosWithSelection(
                    context, fileProjection, finalSelection,
                    finalSelectionArgs, sortOrderStr, finalVideoList,
                    getAll, maxCount, callback
            );
        });

        return videoList;
    }

    private static void queryVideos(
            Context context, String[] fileProjection, String sortOrderStr,
            List<Video> videoList, boolean getAll, int maxCount,
            ResultCallback<List<Video>> callback
    ) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fileProjection, null, null, sortOrderStr);

            // An empty result or null cursor returns early, but the finally block still closes the
            // cursor and sends the empty list to the callback.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int ignoredVideosCount = 0;
            do {
                Video video = null;
                try {
                    video = new Video();
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    // The MediaStore id is stored negated, e.g. row id 57 becomes -57.
                    video.setId(-videoId);
                    // Blank paths, the app's own folders, cache folders and audio or .ts files are
                    // skipped; in a do-while, continue jumps to moveToNext, so the scan goes on.
                    if (!StringUtils.isNonBlank(path) || path.toLowerCase().contains("/ring")
                            || path.toLowerCase().contains("/xiu")
                            || path.toLowerCase().contains("/dmbz_xiu")
                            || path.toLowerCase().contains("/壁纸秀秀")
                            || path.toLowerCase().contains("/多美壁纸秀")
                            || path.toLowerCase().contains("/video_cache/vodcache")
                            || path.toLowerCase().contains("/vodcache")
                            || path.toLowerCase().endsWith(".ts")
                            || path.toLowerCase().endsWith(".mp3")
                            || path.toLowerCase().endsWith(".aac")
                    ) {
                        continue;
                    }
                    video.setVideoUrl(path);

                    video.setVideoOverlayUrl(path);
                    video.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                    video.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                    //获取视频时长
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String durationValue;
                    // The "00:10" default only sets the name; such a row is still not added below
                    // because its duration is not positive.
                    if (duration - 0 <= 0) {
                        //时长可能为0，取默认值
                        durationValue = "00:10";
                    } else {
                        durationValue = DateUtils.formatElapsed(duration);
                    }
                    // Duration is stored in whole seconds, e.g. 65432 ms becomes 65.
                    video.setDuration(duration / 1000);
                    video.setName(durationValue);
                    video.setSource(EnumTabType.本地视频.getValue());
                    LogUtils.logLocated("视频时长：", "视频时长video:" + video.toString() + "," + durationValue);
                    if (duration > 0) {
                        videoList.add(video);
                    }
                    if (getAll) {
                        continue;
                    }
                    // Zero-duration rows that passed the filter still count toward the limit; with
                    // maxCount 3 and durations 5000, 0, 3000, the scan stops after the third row
                    // with two videos in the list.
                    ignoredVideosCount++;
                    if (ignoredVideosCount >= maxCount) {
                        break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    continue;
                }
            } while (cursor.moveToNext());
        } catch (Throwable e) {
            LogUtils.logException("applog", logTag + " -> getVideoList", e);
        } finally {
            if (cursor != null)
                cursor.close();
            // The callback runs in finally, so it is called exactly once per query, even after an
            // error, with whatever was collected.
            if (callback != null) callback.onSuccess(videoList);
        }
    }

    /**
     * Same per-row rules as queryVideos; the only difference is the selection and its arguments
     * passed to the query.
     */
    private static void queryVideosWithSelection(
            Context context, String[] fileProjection, String selection,
            String[] selectionArgs, String sortOrderStr, List<Video> videoList,
            boolean getAll, int maxCount, ResultCallback<List<Video>> callback
    ) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    fileProjection, selection, selectionArgs, sortOrderStr
            );

            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int ignoredVideosCount = 0;
            do {
                Video video = null;
                try {
                    video = new Video();
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    video.setId(-videoId);
                    if (!StringUtils.isNonBlank(path) || path.toLowerCase().contains("/ring")
                            || path.toLowerCase().contains("/xiu")
                            || path.toLowerCase().contains("/dmbz_xiu")
                            || path.toLowerCase().contains("/壁纸秀秀")
                            || path.toLowerCase().contains("/多美壁纸秀")
                            || path.toLowerCase().contains("/video_cache/vodcache")
                            || path.toLowerCase().contains("/vodcache")
                            || path.toLowerCase().endsWith(".ts")
                            || path.toLowerCase().endsWith(".mp3")
                            || path.toLowerCase().endsWith(".aac")
                    ) {
                        continue;
                    }
                    video.setVideoUrl(path);

                    video.setVideoOverlayUrl(path);
                    video.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                    video.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                    //获取视频时长
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String durationValue;
                    if (duration - 0 <= 0) {
                        //时长可能为0，取默认值
                        durationValue = "00:10";
                    } else {
                        durationValue = DateUtils.formatElapsed(duration);
                    }
                    video.setDuration(duration / 1000);
                    video.setName(durationValue);
                    video.setSource(EnumTabType.本地视频.getValue());
                    LogUtils.logLocated("视频时长：", "视频时长video:" + video.toString() + "," + durationValue);
                    if (duration > 0) {
                        videoList.add(video);
                    }
                    if (getAll) {
                        continue;
                    }
                    ignoredVideosCount++;
                    if (ignoredVideosCount >= maxCount) {
                        break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    continue;
                }
            } while (cursor.moveToNext());
        } catch (Throwable e) {
            LogUtils.logException("applog", logTag + " -> getVideoList", e);
        } finally {
            if (cursor != null)
                cursor.close();
            if (callback != null) callback.onSuccess(videoList);
        }
    }
}
