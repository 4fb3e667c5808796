/*
 * Gathers media and settings helpers for the app's video wallpaper, lock-screen, chat-skin and
 * caller-show features. Inspection methods open a file with MediaExtractor, MediaMetadataRetriever
 * or MediaPlayer, release it, and turn failures into a fallback such as 0, -1, null, false or the
 * full-screen mode rather than throwing. Current selections are stored as small text files under
 * AppPaths.getVideoFilesDir, each holding one path. The single-source list getters wrap an
 * existing target into a one-element Video list. Ringtone syncing runs on a background pool and
 * acts only when RomUtils.isEmui91 is true, while layout helpers scale a video to screen width
 * when its height-to-width ratio is below 1.6.
 */
package app.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoModeType;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.nordedor.xiu.R;

import app.ringtone.BuildDeviceInfo;
import app.ringtone.RingtoneController;
import app.ringtone.RingtoneVideoHelper;
import app.ringtone.SimRingtoneSetter;
import app.media.audio.Mp4AudioExtractor;
import app.permission.RomUtils;
import app.core.GuideConfig;
import dao.VideoDao;
import prefs.SpUtils;
import debug.DebugLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class VideoWallpaperHelper {

    /**
     * Used as the LogUtils tag for the codec checks and as the prefix of every DebugLogger line
     * written here.
     */
    public static final String logTag = "n1";

    /**
     * 判断是否含有3D(重力感应)或图片类型的非常规动态壁纸
     */
    public static boolean hasUnNormalWallpaper() {

        LogUtils.logLocated("trace", " -> hasUnNormalWallpaper");

        // The wallpaper record with this fixed id is read twice. The result is true when that
        // record is gravity-based, or when it is of picture type and its video URL does not end
        // with "wallpaper.mp4".
        if (WallPaperDatabase.getInstance().wallPaperDao().findById(-8888) != null) {

            Video video = WallPaperDatabase.getInstance().wallPaperDao().findById(-8888);
            if (video.isGravity() || ((video.getType() == EnumCollectQueryType.图片.getQueryType()) && !video.getVideoUrl().endsWith("wallpaper.mp4"))) {
                LogUtils.logLocated("trace", " -> hasUnNormalWallpaper : true");
                DebugLogger.writeLog(logTag + " -> hasUnNormalWallpaper : true");
                return true;
            }
        }

        LogUtils.logLocated("trace", " -> hasUnNormalWallpaper : false");
        DebugLogger.writeLog(logTag + " -> hasUnNormalWallpaper : false");
        return false;
    }

    /**
     * 判断音频是否为AAC格式
     *
     * @param path 音频地址
     */
    public static boolean isAacAudio(String path) {

        // Both names are checked because Android reports AAC tracks as "audio/mp4a-latm". Matching
        // is a substring test on the lowercased track MIME.
        boolean flag = hasMimeType(path, "audio/aac", "audio/mp4a-latm");

        LogUtils.logLocated(logTag, "isAAC -> flag: " + flag);

        return flag;
    }


    /**
     * 判断视频是否为H265编码
     *
     * @param path 视频地址
     */
    public static boolean isH265Video(String path) {

        // "video/hevc" is the MIME type Android's MediaFormat uses for H.265 tracks.
        boolean flag = hasMimeType(path, "video/hevc");

        LogUtils.logLocated(logTag, "isH265 -> flag: " + flag);

        return flag;
    }

    /**
     * 设置默认铃声，并为其他未排除的联系人记录来电秀铃声
     *
     * @param removeSetList 不需要处理的联系人目录名
     * @param setVideo      单独设置的视频
     */
    private static void syncCallerShowRingtones(ArrayList removeSetList, Video setVideo) {

        try {
            // All database and ringtone work is skipped unless this ROM check passes, but the
            // preference reset at the end still runs.
            if (RomUtils.isEmui91()) {

                Context context = GlobalApp.getAppContext();
                VideoDao dao = CallerShowDatabase.getInstance().callerShowDao();

                //设置双卡默认铃声
                Video video = null;
                // The stored default record is loaded only when some contacts are excluded or no
                // single video was given. When a video is given with an empty exclusion list, the
                // SIM default ringtone is left untouched.
                if ((removeSetList != null && !removeSetList.isEmpty()) || setVideo == null) {
                    //从数据库获取默认设置的
                    video = dao.findById(-666666);
                }
                if (video != null) {
                    try {
                        BuildDeviceInfo buildDeviceInfo = new BuildDeviceInfo(Build.MODEL, Build.MANUFACTURER, Build.BRAND);
                        SimRingtoneSetter swsRingtoneSetter = new SimRingtoneSetter(buildDeviceInfo, GlobalApp.getAppContext());
                        RingInfo ringInfo = new RingInfo(AudioUtils.getCallShowTitle(video.getName()), video.getVideoUrl());
                        swsRingtoneSetter.setRingtone(ringInfo);

                        // This is the same record file that saveCurrentVideoPath writes, so the
                        // default video becomes the current one only after its ringtone was set
                        // without error.
                        String currentVideoPathPath = AppPaths.getVideoFilesDir(context) + File.separator + "current_video_path";
                        VideoFileUtils.writeFile(new File(currentVideoPathPath), video.getVideoUrl());
                    } catch (Throwable e) {
                        LogUtils.logException("trace", RingtoneController.class.getSimpleName(), e);
                    }
                }

                //设置其他来电秀
                List<Video> list = dao.getAll();
                String title;
                RingInfo ringInfo;
                for (Video item : list) {
                    // The default record is skipped here because it was applied as the SIM-wide
                    // ringtone above, not per contact.
                    if (item == null || item.getPhoneId() == -666666L) {
                        continue;
                    }
                    if (removeSetList != null && removeSetList.size() > 0 && removeSetList.contains(item.getDirName())) {
                        continue;
                    }
                    //设置主卡
                    title = AudioUtils.getCallShowTitle(item.getName());
                    ringInfo = new RingInfo(title, item.getVideoUrl());
                    String phoneName = item.getDirName();
                    // When the directory name is empty, it is rebuilt by stripping the video files
                    // directory and separator from dirPath. For example, "<videoDir>/contact1"
                    // becomes "contact1".
                    if (TextUtils.isEmpty(phoneName) && StringUtils.isNonBlank(item.getDirPath())) {
                        phoneName = item.getDirPath().replace(AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator, "");
                    }
                    recordRingtone(context, item.getPhoneId(), phoneName, ringInfo);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // This sits outside the try, so the in-call video block flag is cleared even when syncing
        // throws or the ROM check fails.
        SpUtils.putBoolean("sp_block_incall_video", false);
    }


    /**
     * 扫描媒体文件
     */
    public static void scanMediaFile(Context context, final String filePath) {

        try {
            if (context != null) {
                // Two broadcasts are sent: one with a file Uri built from the path, and one with
                // the string parsed exactly as given.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filePath)));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断视频或音频的编码格式
     *
     * @param path      视频或音频地址
     * @param mimeTypes 编码格式列表
     */
    private static boolean hasMimeType(String path, String... mimeTypes) {

        boolean flag = false;

        try {
            MediaExtractor extractor = new MediaExtractor();
            try {
                // A failed setDataSource is only printed. The track loop below then either finds
                // no tracks or throws into the next catch, and the result stays false.
                extractor.setDataSource(path);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat formatParam = extractor.getTrackFormat(i);
                    if (formatParam != null) {
                        String mime = formatParam.getString(MediaFormat.KEY_MIME);

                        LogUtils.logLocated(logTag, "queryMimeType -> mimeType: " + mime);

                        // The break leaves only the inner loop, so the remaining tracks are still
                        // scanned. Once the flag is set it stays true, and an empty mimeTypes
                        // array always gives false.
                        for (String data : mimeTypes) {
                            if (StringUtils.isNonBlank(mime) && mime.toLowerCase().contains(data)) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
                // Release is reached only when the loop finishes without throwing.
                extractor.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return flag;
    }


    /**
     * 视频转铃声
     */
    public static void convertVideoToRingtone() {

        try {

            Context context = GlobalApp.getAppContext();

            BuildDeviceInfo buildDeviceInfo = new BuildDeviceInfo(Build.MODEL, Build.MANUFACTURER, Build.BRAND);
            SimRingtoneSetter swsRingtoneSetter = new SimRingtoneSetter(buildDeviceInfo, context);
            if (RomUtils.isEmui91()) {
                String videoPath = VideoFileUtils.getCurrentVideoPath(context);
                if (StringUtils.isNonBlank(videoPath)) {

                    // The audio file name comes from the video's file name. For example,
                    // "/v/clip.mp4" gives "clip" and so "<audioDir>/clip.aac", and an existing
                    // file there is reused without extracting again.
                    String videoName = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1).replace(".mp4", "");
                    String audioPath = AppPaths.getAudioDir(context) + File.separator + videoName + ".aac";

                    boolean convertedFlag = VideoFileUtils.isFileExists(audioPath);
                    if (!convertedFlag) {
                        try {
                            Mp4AudioExtractor mp4AudioExtractor = new Mp4AudioExtractor();
                            convertedFlag = mp4AudioExtractor.extractAudio(videoPath, audioPath, false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // On success the extracted audio is set as the ringtone, titled with the app
                    // name, and the method returns before the fallback below.
                    if (convertedFlag) {
                        RingInfo ringInfo = new RingInfo(GlobalApp.getAppContext().getString(R.string.app_name), audioPath);
                        swsRingtoneSetter.setRingtone(ringInfo);
                        return;
                    }
                }
            }
            //默认铃声
            RingInfo ringInfo = new RingInfo("", "");
            swsRingtoneSetter.setRingtone(ringInfo);
        } catch (Throwable e) {
            LogUtils.logException("trace", RingtoneController.class.getSimpleName(), e);
        }
    }


    /**
     * 设置铃声或来电秀
     *
     * @param defaultVideo 默认视频
     * @param removeSetViews     单独设置的联系人视频
     */
    public static void applyVideoRingtone(final Video defaultVideo, final ArrayList<String> removeSetViews) {

        // Both guide flags are cleared on the caller's thread before the background sync starts.
        GuideConfig.getInstance().setPendingResume(false);
        GuideConfig.getInstance().setSplashShown(false);

        // The sync runs off the calling thread, so this method returns before any ringtone or
        // contact is written. Note that the argument order is swapped for syncCallerShowRingtones.
        ThreadUtils.executeOnPool(() -> {
            VideoWallpaperHelper.syncCallerShowRingtones(removeSetViews, defaultVideo);
        });
    }


    /**
     * 记录当前视频路径
     */
    public static void saveCurrentVideoPath(String videoUrl) {

        try {
            String filePath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_video_path";
            VideoFileUtils.writeFile(new File(filePath), videoUrl);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private static void recordRingtone(Context context, long id, String phoneName, RingInfo ringInfo) {

        try {
            // A blank contact name, or a ringtone Uri that cannot be resolved, leaves the contact
            // without a recorded ringtone.
            if (StringUtils.isNonBlank(phoneName)) {
                Uri uri = RingtoneVideoHelper.queryRingtoneUri(context, ringInfo, true);
                if (uri != null) {
                    ContactUtils.addRingtone(id, phoneName, uri.toString());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否视频文件
     */
    public static boolean isVideoFile(String path) {
        // The decision rests only on the extension, after lowercasing. For example, "a.PNG" is
        // false, while "a.gif" and "a" are true.
        return !StringUtils.isBlank(path) && !path.toLowerCase().endsWith(".jpg") && !path.toLowerCase().endsWith(".png");
    }


    /**
     * 根据当前桌面壁纸设置
     */
    public static void setWallpaperFromCurrent() {

        // The stored lock-screen image path is deleted before any attempt, so it is gone even if
        // copying the wallpaper fails.
        VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_image_lock_screen_path");

        try {
            // A current wallpaper that is not a BitmapDrawable, or a null drawable, throws here.
            // That lands in the catch, which closes the lock-screen video wallpaper instead.
            Bitmap bitmap = ((BitmapDrawable) WallpaperManager.getInstance(GlobalApp.getAppContext()).getDrawable()).getBitmap();

            // The four-argument setBitmap with a FLAG_LOCK target needs API 24, so on older
            // versions nothing is copied and no exception occurs.
            if (RomUtils.isAndroid7Plus()) {
                WallpaperManager.getInstance(GlobalApp.getAppContext()).setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            }

        } catch (Exception e) {
            e.printStackTrace();

            VideoWallPaperService.closeWallpaper(GlobalApp.getAppContext(), WallpaperManager.FLAG_LOCK);
        }
    }


    /**
     * 获取视频时长
     *
     * @return double
     */
    public static double getVideoDuration(String videoUrl, int defaultValue) {
        double videoDuration = 0;
        MediaMetadataRetriever retriever = null;
        try {
            // A missing file returns defaultValue at once, without trying the MediaPlayer
            // fallback.
            if (!VideoFileUtils.isFileExists(videoUrl)) return defaultValue;
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (StringUtils.isNonBlank(duration)) {
                // Integer division truncates to whole seconds, so "2500" gives 2.0. Anything under
                // 1000 ms gives 0, which falls through to defaultValue below.
                videoDuration = Integer.parseInt(duration) / 1000;
            } else {
                // Without duration metadata, MediaPlayer is tried, and it keeps fractional seconds
                // (2500 ms gives 2.5).
                videoDuration = getVideoDurationByPlayer(videoUrl);
            }
            retriever.release();
        } catch (Throwable e) {
            e.printStackTrace();
            releaseQuietly(retriever);
            videoDuration = getVideoDurationByPlayer(videoUrl);
        }

        if (videoDuration > 0) {
            return videoDuration;
        }

        return defaultValue;
    }


    /**
     * 获取mp4文件String
     *
     * @return MIME type of the local file, such as “video/mp4
     */
    public static String getVideoMimeType(String path) {

        String mimeType = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            retriever.release();
        } catch (Throwable e) {
            e.printStackTrace();
            releaseQuietly(retriever);
        }
        // Null when the retriever fails or the file carries no MIME metadata.
        return mimeType;
    }

    /**
     * 获取所有充电视频列表
     */
    public static List<Video> getChargeVideoList() {

        List<Video> videoList = new ArrayList<>();
        String filePath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_charge_video_path";
        String videoPath = FileUtils.readFileText(new File(filePath));
        // The record file holds the charge video's path, and an entry is added only when that
        // target file exists. The record file path goes into the Video alongside the target path.
        if (VideoFileUtils.isFileExists(videoPath)) {
            videoList.add(new Video(-4444, "充电视频", "", filePath, videoPath, 0L, EnumTabType.其他设置.getTabType()));
        }

        return videoList;
    }

    /**
     * 获取视频壁纸地址
     */
    public static String getLockScreenVideoPath() {

        String videoPath = "";
        try {
            String filePath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_lock_screen_path";
            File file = new File(filePath);
            if (file.exists()) {
                videoPath = FileUtils.readFileText(file);

                // A stored path missing on disk has its ".mp4" suffix toggled: "/v/a.mp4" becomes
                // "/v/a", and "/v/a" becomes "/v/a.mp4". The toggled path is returned without
                // checking that it exists.
                if (StringUtils.isNonBlank(videoPath) && !VideoFileUtils.isFileExists(videoPath)) {
                    if (videoPath.endsWith(".mp4")) {
                        videoPath = videoPath.substring(0, videoPath.lastIndexOf("."));
                    } else {
                        videoPath = videoPath + ".mp4";
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return videoPath;
    }

    /**
     * 获取默认的视频壁纸地址
     */
    public static String getDefaultVideoWallPaper(Context context) {

        LogUtils.logLocated("trace", "getDefaultVideoWallPaper.....");

        String videoPath = VideoFileUtils.getCurrentFilePath(context, "current_wallpaper_path");

        return videoPath;
    }


    /**
     * 获取视频时长
     */
    public static double getVideoDurationByPlayer(String path) {

        double duration = 0;
        MediaPlayer player = null;
        try {
            // A missing file gives 0, the same value as any failure, so callers treat 0 as
            // unknown.
            if (!VideoFileUtils.isFileExists(path)) return 0;
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            // prepare() is synchronous, and getDuration is in milliseconds, so 2500 gives 2.5
            // seconds.
            duration = player.getDuration() / 1000.0;
            player.release();
        } catch (Throwable e) {
            e.printStackTrace();
            if (player != null) player.release();
        }

        return duration;
    }

    /**
     * 获取所有锁屏设置列表
     */
    public static List<Video> getLockScreenImageList() {

        List<Video> videoList = new ArrayList<>();

        Context context = GlobalApp.getAppContext();
        //锁屏设置
        if (SpUtils.getBoolean("sp_has_lock_screen")) {

            String filePath = AppPaths.getVideoFilesDir(context) + File.separator + "current_image_lock_screen_path";
            String videoSourcePath = FileUtils.readFileText(new File(filePath));
            if (VideoFileUtils.isFileExists(videoSourcePath)) {
                videoList.add(new Video(-7777, "我的锁屏", "", filePath, videoSourcePath, 0L, EnumTabType.锁屏.getTabType()));
            }
        }

        return videoList;
    }

    /**
     * 设置视频布局
     */
    public static RelativeLayout.LayoutParams createVideoLayoutParams(int videoModeType, int width, int height) {

        // Small mode forces a height of 0.56 times the width, truncated, so 1080 gives 604. Square
        // mode uses the width, and any other mode keeps the height passed in.
        if (videoModeType == EnumVideoModeType.小图模式.getModeType()) {
            height = (int) (width * 0.56);
        } else if (videoModeType == EnumVideoModeType.方图模式.getModeType()) {
            height = width;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

    /**
     * 根据视频分辨率设置视频布局，默认沉浸式
     */
    public static RelativeLayout.LayoutParams createVideoLayoutParamsForFile(String videoLocalUrl, int videoModeType) {

        // Full height is the default. A file's own size decides the height when a URL is given,
        // and the mode is used only when it is not.
        int height = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (StringUtils.isNonBlank(videoLocalUrl)) {
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoLocalUrl);
                int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                // For a 1920x1080 landscape clip, s is 0.5625, so with a 1080-pixel screen the
                // height becomes 1080*1080/1920 = 607. A 1080x1920 portrait clip has s = 1.78 and
                // stays at full height.
                double s = h / (double) w;

                if (s < 1.6) {
                    height = h * ScreenUtils.getMetricsWidth() / w;
                }

                retriever.release();
            } catch (Throwable e) {
                e.printStackTrace();
                releaseQuietly(retriever);
            }
        } else {
            if (videoModeType == EnumVideoModeType.小图模式.getModeType()) {
                height = (int) (ScreenUtils.getMetricsWidth() * 0.56);
            } else if (videoModeType == EnumVideoModeType.方图模式.getModeType()) {
                height = ScreenUtils.getMetricsWidth();
            }
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

    /**
     * 获取锁屏视频列表
     */
    public static List<Video> getLockScreenVideoList() {

        List<Video> videoList = new ArrayList<>();

        Context context = GlobalApp.getAppContext();
        //锁屏设置
        if (SpUtils.getBoolean("sp_has_lock_screen")) {

            String filePath = AppPaths.getVideoFilesDir(context) + File.separator + "current_lock_screen_path";
            // The source path may carry the toggled extension from getLockScreenVideoPath, so the
            // existence check keeps an entry only if one of the two variants is on disk.
            String videoSourcePath = getLockScreenVideoPath();

            if (VideoFileUtils.isFileExists(videoSourcePath)) {
                videoList.add(new Video(-7777, "我的锁屏", "", filePath, videoSourcePath, 0L, EnumTabType.锁屏.getTabType()));
            }
        }

        return videoList;
    }

    public static String getLockScreenVideoFilePath() {
        String videoPath = "";
        try {
            // The record path is built from AppPaths.getBaseDir plus a "video" folder rather than
            // from getVideoFilesDir. The extension toggle that follows matches
            // getLockScreenVideoPath.
            String filePath = AppPaths.getBaseDir(GlobalApp.getAppContext()) + File.separator + "video" + File.separator + "current_lock_screen_path";
            File file = new File(filePath);
            if (file.exists()) {
                videoPath = FileUtils.readFileText(file);

                if (StringUtils.isNonBlank(videoPath) && !VideoFileUtils.isFileExists(videoPath)) {
                    if (videoPath.endsWith(".mp4")) {
                        videoPath = videoPath.substring(0, videoPath.lastIndexOf("."));
                    } else {
                        videoPath = videoPath + ".mp4";
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return videoPath;
    }


    /**
     * 获取所有视频列表
     */
    public static List<Video> getAllVideoList() {

        // Each source adds zero or one entry, in this order, so the list has at most four items.
        // Both lock-screen entries use the same id, and the chat-skin lists are not included.
        List<Video> videoList = new ArrayList<>();
        videoList.addAll(getLockScreenImageList());
        videoList.addAll(getLockScreenVideoList());
        videoList.addAll(getWeChatVideoList());
        videoList.addAll(getChargeVideoList());
        return videoList;
    }

    /**
     * 获取QQ皮肤列表
     */
    public static List<Video> getQqSkinVideoList() {
        List<Video> videoList = new ArrayList<>();
        String filePath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_qq_skin_path";
        String videoPath = FileUtils.readFileText(new File(filePath));
        if (VideoFileUtils.isFileExists(videoPath)) {
            // This follows the same single-record pattern as the other list getters, keyed by its
            // own record file name.
            videoList.add(new Video(-1111, "QQ皮肤", "", filePath, videoPath, 0L, EnumTabType.其他设置.getTabType()));
        }

        return videoList;
    }

    /**
     * 获取所有聊天皮肤列表
     */
    public static List<Video> getChatSkinVideoList() {
        List<Video> videoList = new ArrayList<>();
        // The getWeChatSkinVideoList entry, if any, comes before the getQqSkinVideoList entry.
        videoList.addAll(VideoWallpaperHelper.getWeChatSkinVideoList());
        videoList.addAll(VideoWallpaperHelper.getQqSkinVideoList());

        return videoList;
    }


    /**
     * 获取视频时长
     *
     * @return 时长（单位：秒）
     */
    public static int getVideoDurationSeconds(String videoUrl) {

        int duration = 0;
        MediaMetadataRetriever retriever = null;

        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoUrl);
            String strTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (StringUtils.isNonBlank(strTime)) {
                // Truncated to whole seconds, so 59999 ms gives 59. Missing metadata gives 0
                // without trying the MediaPlayer fallback, which runs only when something throws.
                duration = Integer.parseInt(strTime) / 1000;
            }

            retriever.release();
        } catch (Throwable e) {
            e.printStackTrace();
            releaseQuietly(retriever);

            double videoDuration = getVideoDurationByPlayer(videoUrl);
            if (videoDuration > 0) {
                // The fallback's fractional seconds are cut by the cast, so 2.9 becomes 2.
                duration = (int) videoDuration;
            }
        }

        return duration;
    }

    /**
     * 获取视频缩放后的高度
     *
     * @return 缩放后的高度，不需要缩放时为-1
     */
    public static int getVideoScaledHeight(String videoLocalUrl) {

        // -1 is returned for a missing file, a failure, or a tall video.
        int height = -1;
        MediaPlayer player = null;

        try {
            if (!VideoFileUtils.isFileExists(videoLocalUrl)) return height;
            player = new MediaPlayer();
            player.setDataSource(videoLocalUrl);
            player.prepare();

            int w = player.getVideoWidth();
            int h = player.getVideoHeight();

            // A zero width makes s infinite or NaN, and either fails the test below, so the
            // integer division that follows is never reached with w = 0.
            double s = h / (double) w;

            // The rule matches createVideoLayoutParamsForFile but reads the size through
            // MediaPlayer. For example, a 1280x720 clip on a 1080-pixel screen gives 720*1080/1280
            // = 607.
            if (s < 1.6) {

                height = h * ScreenUtils.getMetricsWidth() / w;
            }

            player.release();
        } catch (Throwable e) {
            e.printStackTrace();
            if (player != null) player.release();
        }

        return height;
    }

    /**
     * 获取视频宽高比
     */
    public static double getVideoAspectRatio(String videoLocalUrl) {

        double ratio = 0;
        MediaMetadataRetriever retriever = null;

        try {
            if (!VideoFileUtils.isFileExists(videoLocalUrl)) return ratio;
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalUrl, new HashMap<String, String>());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // Rotated streams swap the terms so the ratio follows the displayed orientation. A
            // stored 1920x1080 clip with rotation 90 gives 1920/1080 = 1.78, and without rotation
            // it gives 0.5625. A missing file or missing size metadata leaves 0.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                ratio = Double.parseDouble(width) / Double.parseDouble(height);
            } else {
                ratio = Double.parseDouble(height) / Double.parseDouble(width);
            }

            retriever.release();
        } catch (Throwable e) {
            e.printStackTrace();
            releaseQuietly(retriever);
        }

        return ratio;

    }

    public static int getVideoRotation(String videoLocalUrl) {

        int rotation = 0;
        MediaMetadataRetriever retriever = null;

        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalUrl);
            // The value is in degrees as stored in the metadata. It is 0 when the key is absent or
            // reading fails.
            String positionStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (StringUtils.isNonBlank(positionStr)) {
                rotation = Integer.parseInt(positionStr);
            }
            retriever.release();
        } catch (Throwable e) {
            e.printStackTrace();
            releaseQuietly(retriever);
        }

        return rotation;
    }

    /**
     * 获取横竖版
     */
    public static int getVideoModeType(String videoLocalUrl) {

        // Only the full-screen and small modes can come out of this method. Square mode is never
        // chosen.
        int modeType = EnumVideoModeType.全屏模式.getModeType();
        MediaMetadataRetriever retriever = null;

        try {
            if (!VideoFileUtils.isFileExists(videoLocalUrl)) return modeType;

            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalUrl);

            int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            // The positive-size guard keeps a bad metadata size from selecting small mode. For
            // example, 1920x1080 (ratio 0.56) is small, and 1080x1920 (1.78) stays full screen.
            if (w > 0 && h > 0 && h / (double) w < 1.6) {
                modeType = EnumVideoModeType.小图模式.getModeType();
            }
            retriever.release();

        } catch (Throwable e) {
            e.printStackTrace();
            releaseQuietly(retriever);
        }

        return modeType;
    }

    /**
     * Meant for catch blocks after a partial setup: it accepts null and only prints errors, so
     * cleanup never hides the original failure path.
     */
    public static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            if (retriever != null) retriever.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Track[] buildVideoTracks(String videoUrl, String videoUrl2, int decodeTime, int maxTrackCountSize) {

        Track[] audioTracks = null;
        try {
            Movie video = MovieCreator.build(videoUrl);

            List<Track> videoTracks = new LinkedList<Track>();
            for (Track track : video.getTracks()) {
                // "vide" is the ISO media handler type for video tracks, so audio and other tracks
                // are left out.
                if (track.getHandler().equals("vide")) {
                    videoTracks.add(track);
                }
            }

            if (videoTracks.size() > 0) {
                List<Track> finalTracks = new LinkedList<>();
                int time = 0;
                if (decodeTime > 0) {
                    time = decodeTime;
                } else {
                    time = getVideoDurationSeconds(videoUrl2);
                }

                // A zero time falls back to maxSize, which gives exactly one copy. For example,
                // time 30 with the default size 8 gives 30/8 = 3 copies of the video track list,
                // appended in order.
                int maxSize = maxTrackCountSize <= 0 ? 8 : maxTrackCountSize;

                if (time == 0) time = maxSize;
                int forLength = time / maxSize;
                // A time shorter than maxSize, such as 5 with 8, gives forLength 0, so the tracks
                // are used once through the else branch.
                if (time > 0 && forLength > 0) {
                    for (int i = 0; i < forLength; i++)
                        finalTracks.addAll(videoTracks);
                } else {
                    finalTracks = videoTracks;
                }

                audioTracks = finalTracks.toArray(new Track[finalTracks.size()]);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Null when the file has no video track or parsing throws.
        return audioTracks;
    }


    /**
     * 获取所有微信皮肤壁纸列表
     */
    public static List<Video> getWeChatSkinVideoList() {
        List<Video> videoList = new ArrayList<>();
        String filePath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_we_chat_skin_path";
        String videoPath = FileUtils.readFileText(new File(filePath));
        // The getWeChatSkinVideoList entry exists only if the path stored in its record file
        // points to an existing file.
        if (VideoFileUtils.isFileExists(videoPath)) {
            videoList.add(new Video(-6666, "微信皮肤", "", filePath, videoPath, 0L, EnumTabType.其他设置.getTabType()));
        }

        return videoList;
    }


    /**
     * 获取所有微信来电秀列表
     */
    public static List<Video> getWeChatVideoList() {

        List<Video> videoList = new ArrayList<>();
        String filePath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_we_chat_path";
        String videoPath = FileUtils.readFileText(new File(filePath));
        // This is the same pattern with its own record file, and it is the entry that
        // getAllVideoList includes.
        if (VideoFileUtils.isFileExists(videoPath)) {
            videoList.add(new Video(-5555, "微信来电秀", "", filePath, videoPath, 0L, EnumTabType.其他设置.getTabType()));
        }

        return videoList;
    }

    /**
     * 判断是否含有3D(重力感应需要)的动态壁纸
     */
    public static boolean hasGravityWallpaper() {

        LogUtils.logLocated("trace", " -> has3DWallpaper");

        // Unlike hasUnNormalWallpaper, only the gravity flag counts here, and picture-type records
        // are ignored.
        if (WallPaperDatabase.getInstance().wallPaperDao().findById(-8888) != null && WallPaperDatabase.getInstance().wallPaperDao().findById(-8888).isGravity()) {
            LogUtils.logLocated("trace", " -> has3DWallpaper : true");
            DebugLogger.writeLog(logTag + " -> has3DWallpaper : true");
            return true;
        }

        LogUtils.logLocated("trace", " -> has3DWallpaper : false");
        DebugLogger.writeLog(logTag + " -> has3DWallpaper : false");
        return false;
    }


}
