/*
 * Turns a Video's cover image into a wallpaper, lock screen or skin file for the chosen click
 * type. startSetWallpaper resolves the cover to a local file, downloading it with up to three
 * retries. applyWallpaper then either sets a lock-screen bitmap directly through WallpaperManager
 * or hands off to prepareWallpaperFiles on a pool thread. That step scales the image, writes a
 * JPEG, has FFmpeg turn it into a short MP4 and posts setWallpaperFromPath to the UI thread, which
 * passes the file to WallpaperUtil or to the callback. Results reach the caller as integer codes,
 * with 2 meaning failure; filePath, video and retryCount carry state between stages.
 */
package app.common;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.download.DownloadListener;
import rom.RomUtils;

import callback.ResultCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.database.SetHistoryDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.de.dmbz.wallpager.WallpaperUtil;

import download.core.DownloadManager;
import download.core.DownloadRunnable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

import prefs.SpUtils;

import imaging.BitmapUtil;

import app.util.AppPaths;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.ScreenUtils;
import text.StringUtils;
import app.util.ThreadUtils;
import app.util.VideoFileUtils;

/**
 * 下载→格式转换→提交系统壁纸 流程协调类。
 * <p>
 * 关键 public API：{@link #startSetWallpaper(Video)}。
 * </p>
 */
public class VideoWallpaperSetter {

    private static final String TAG = "VideoWallpaperSetter";

    /**
     * Used for the dialog, directories and UI-thread posting; setWallpaperFromPath passes fragment
     * instead when it is non-null.
     */
    private Activity activity;
    private Fragment fragment;
    private LoadingDialog loadingDialog;

    private int clickType;
    private String fileName;
    private String filePath;
    /**
     * Receives a code and a string array. Code 2 with an empty array means failure, and code 1
     * with an empty array follows a direct lock-screen set. Codes 1, 3 and 4 with the output file
     * cover skins, lock screens and 自动换.
     */
    private ResultCallback<Integer, String> callback;
    private Video video;
    /**
     * Counts download retries across recursive calls to startSetWallpaper. It is never reset, so
     * one instance allows three retries in total.
     */
    private int retryCount;

    public VideoWallpaperSetter(Activity activity, Fragment fragment, int btnClickType, ResultCallback<Integer, String> callback) {
        this.activity = activity;
        this.fragment = fragment;
        this.clickType = btnClickType;
        this.callback = callback;
    }

    /**
     * Back closes the dialog only on its first key event, ignoring auto-repeats; returning false
     * leaves the dialog's own key handling in place.
     */
    private boolean onLoadingKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                dismissLoading();
            }
        }
        return false;
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(activity, "应用中", true);
        loadingDialog.show();
        loadingDialog.setOnKeyListener((dialog, keyCode, event) -> onLoadingKeyPressed(dialog, keyCode, event));
    }

    private void showLoading() {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                // Creating and showing are posted to the UI thread, so showLoading can be called
                // from any thread.
                activity.runOnUiThread(() -> showLoadingDialog());
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    private void dismissLoading() {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // Clearing the reference lets the next showLoading build a new dialog.
                loadingDialog = null;
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    private static void saveSetHistory(Video videoData) {
        try {
            LogUtils.logLocated("alex", TAG + " -> saveSetHistoryDb -> videoName: " + videoData.getName());
            // The passed Video is changed in place before cloning, so both the history copy and
            // the caller's object carry the cover as videoUrl.
            videoData.setVideoUrl(videoData.getCover());
            // The clone is tagged with the 我的设置历史 tab type and the current time in milliseconds.
            Video historyVideo = videoData.clone(EnumTabType.我的设置历史.getTabType(), System.currentTimeMillis());
            SetHistoryDatabase.getInstance().historyDao().insert(historyVideo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存设置历史到数据库。
     *
     * @param videoData 视频数据
     */
    public void saveHistoryAsync(Video videoData) {
        ThreadUtils.executeOnPool(() -> saveSetHistory(videoData));
    }

    /**
     * Routes by click type. Skin types return the file with code 1. When
     * RomUtils.isMiuiVideoDetailExported() is true, all other types go to setWallpaperForMiui with
     * request code 304. Otherwise lock-screen types return code 3 and 自动换 returns code 4. The rest
     * clear two wallpaper flags in SpUtils and call WallpaperUtil.setWallPaper. Both host branches
     * behave the same apart from which host is passed.
     */
    private void setWallpaperFromPath(String outputFile) {
        dismissLoading();
        if (fragment != null) {
            if (clickType == EnumVideoBtnClickType.设微信皮肤.getType() || clickType == EnumVideoBtnClickType.设QQ皮肤.getType() ||
                    clickType == EnumVideoBtnClickType.设键盘皮肤.getType()) {
                if (callback != null) {
                    callback.onCallBack(1, new String[]{outputFile});
                }
            } else {
                if (RomUtils.isMiuiVideoDetailExported()) {
                    WallpaperUtil.setWallpaperForMiui(fragment, 304, outputFile);
                } else {
                    if (clickType == EnumVideoBtnClickType.设锁屏.getType() || clickType == EnumVideoBtnClickType.设文字锁屏.getType()) {
                        if (callback != null) {
                            callback.onCallBack(3, new String[]{outputFile});
                        }
                    } else {
                        if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                            if (callback != null) {
                                callback.onCallBack(4, new String[]{outputFile});
                            }
                        } else {
                            if (RomUtils.isFuntouchOs()) {
                                // This extra flag is set only when RomUtils.isFuntouchOs() is
                                // true.
                                SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                            }
                            SpUtils.putBoolean("wallpaper_is_set_auto", false);
                            SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
                            WallpaperUtil.setWallPaper(fragment, outputFile);
                        }
                    }
                }
            }
        } else {
            if (activity != null) {
                if (clickType == EnumVideoBtnClickType.设微信皮肤.getType() || clickType == EnumVideoBtnClickType.设QQ皮肤.getType() ||
                        clickType == EnumVideoBtnClickType.设键盘皮肤.getType()) {
                    if (callback != null) {
                        callback.onCallBack(1, new String[]{outputFile});
                    }
                } else {
                    if (RomUtils.isMiuiVideoDetailExported()) {
                        WallpaperUtil.setWallpaperForMiui(activity, 304, outputFile);
                    } else {
                        if (clickType == EnumVideoBtnClickType.设锁屏.getType() || clickType == EnumVideoBtnClickType.设文字锁屏.getType()) {
                            if (callback != null) {
                                callback.onCallBack(3, new String[]{outputFile});
                            }
                        } else {
                            if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                                if (callback != null) {
                                    callback.onCallBack(4, new String[]{outputFile});
                                }
                            } else {
                                if (RomUtils.isFuntouchOs()) {
                                    SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                                }
                                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
                                WallpaperUtil.setWallPaper(activity, outputFile);
                            }
                        }
                    }
                }
            }
        }
        // Runs after every branch, including when neither fragment nor activity is set.
        RxFFmpegInvoke.getInstance().exit();
    }

    /**
     * Runs on a pool thread. It scales the image to the screen, saves it as JPEG, turns it into a
     * short still video, then hands the video path to the UI thread. Any exception ends the step
     * in the catch, which closes the dialog and sends code 2 on the UI thread.
     */
    private void prepareWallpaperFiles() {
        try {
            // A file that cannot be decoded yields null here; getWidth below then throws and the
            // catch sends code 2.
            Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath);
            int windowWidth = ScreenUtils.getMetricsWidth();
            int windowHeight = ScreenUtils.getMetricsHeight();

            int sourceWidth = sourceBitmap.getWidth();
            int sourceHeight = sourceBitmap.getHeight();

            int thumbnailWidth = 0;
            int thumbnailHeight = 0;

            // Output stays at screen size when both the source and the screen are at most 1920
            // tall. Otherwise height is capped at 1920 and width keeps the screen's ratio.
            // Example: a 720x1520 screen with a 3000-tall source gives 720*1920/1520 = 909 by
            // integer division, rounded up to 910 below.
            if (sourceHeight <= 1920 && windowHeight <= 1920) {
                thumbnailWidth = windowWidth;
                thumbnailHeight = windowHeight;
            } else {
                thumbnailWidth = windowWidth * 1920 / windowHeight;
                thumbnailHeight = 1920;
            }

            // Both sides are made even because libx264 with yuv420p requires even frame
            // dimensions.
            if (thumbnailWidth % 2 == 1) {
                thumbnailWidth += 1;
            }

            if (thumbnailHeight % 2 == 1) {
                thumbnailHeight += 1;
            }

            // extractThumbnail centre-crops and scales to the target size; OPTIONS_RECYCLE_INPUT
            // may recycle sourceBitmap, which is why isRecycled is checked before recycling it
            // below.
            Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail(sourceBitmap, thumbnailWidth, thumbnailHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

            // Each click type writes a JPEG with a fixed name in the image directory, so every run
            // overwrites the previous file of its kind.
            String charSequence;
            if (clickType == EnumVideoBtnClickType.设微信皮肤.getType()) {
                charSequence = AppPaths.getImageDir(activity.getApplicationContext()) + File.separator + "sWeChatSkin.jpg";
            } else {
                if (clickType == EnumVideoBtnClickType.设QQ皮肤.getType()) {
                    charSequence = AppPaths.getImageDir(activity.getApplicationContext()) + File.separator + "sqqSkin.jpg";
                } else {
                    if (clickType == EnumVideoBtnClickType.设键盘皮肤.getType()) {
                        charSequence = AppPaths.getImageDir(activity.getApplicationContext()) + File.separator + "sinputSkin.jpg";
                    } else {
                        charSequence = AppPaths.getImageDir(activity.getApplicationContext()) + File.separator + "swallpaper.jpg";
                    }
                }
            }

            VideoFileUtils.deleteFileByPath(charSequence);

            BitmapUtil.saveBitmap(thumbnailBitmap, charSequence, 80);

            LogUtils.logLocated("alex", TAG + " -> windowWidth: " + windowWidth + ", windowHeight: " + windowHeight);
            LogUtils.logLocated("alex", TAG + " -> sourceWidth: " + sourceWidth + ", sourceHeight: " + sourceHeight);
            LogUtils.logLocated("alex", TAG + " -> thumbnailWidth: " + thumbnailWidth + ", thumbnailHeight: " + thumbnailHeight);

            // Lock-screen types always write lockScreen.mp4. Skins and 自动换 prefix a suffix with
            // the MD5 of the cover, keeping outputs for different covers apart. Other types use
            // the save directory when the helper is installed, with wallpaper.mp4 if the video or
            // its cover is null; without the helper they use a fixed wallpaper.mp4 in the files
            // directory.
            String outputPath;
            if (clickType == EnumVideoBtnClickType.设锁屏.getType() || clickType == EnumVideoBtnClickType.设文字锁屏.getType()) {
                outputPath = AppPaths.getVideoFilesDir(activity.getApplicationContext()) + File.separator + "lockScreen.mp4";
            } else {
                if (clickType == EnumVideoBtnClickType.设微信皮肤.getType()) {
                    outputPath = AppPaths.getVideoFilesDir(activity.getApplicationContext()) + File.separator + Md5Utils.md5(video.getCover()) + "weChatSkin.mp4";
                } else {
                    if (clickType == EnumVideoBtnClickType.设QQ皮肤.getType()) {
                        outputPath = AppPaths.getVideoFilesDir(activity.getApplicationContext()) + File.separator + Md5Utils.md5(video.getCover()) + "qqSkin.mp4";
                    } else {
                        if (clickType == EnumVideoBtnClickType.设键盘皮肤.getType()) {
                            outputPath = AppPaths.getVideoFilesDir(activity.getApplicationContext()) + File.separator + Md5Utils.md5(video.getCover()) + "inputSkin.mp4";
                        } else {
                            if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                                outputPath = AppPaths.getVideoFilesDir(activity.getApplicationContext()) + File.separator + Md5Utils.md5(video.getCover()) + "_wallpaper.mp4";
                            } else {
                                if (WallpaperUtil.hasInstalledHelper()) {
                                    if (video == null || video.getCover() == null) {
                                        outputPath = AppPaths.getVideoSaveDir(activity.getApplicationContext()) + File.separator + "wallpaper.mp4";
                                    } else {
                                        outputPath = AppPaths.getVideoSaveDir(activity.getApplicationContext()) + File.separator + Md5Utils.md5(video.getCover()) + "_wallpaper.mp4";
                                    }
                                } else {
                                    outputPath = AppPaths.getVideoFilesDir(activity.getApplicationContext()) + File.separator + "wallpaper.mp4";
                                }
                            }
                        }
                    }
                }
            }

            // The old output and the old concat list are removed first, so FFmpeg writes both from
            // scratch.
            VideoFileUtils.deleteFileByPath(outputPath);

            String inputPath = AppPaths.getImageDir(activity.getApplicationContext()) + File.separator + "input.txt";
            VideoFileUtils.deleteFileByPath(inputPath);

            // The concat demuxer list shows the JPEG for 2 seconds. The image is listed a second
            // time because the concat demuxer ignores the duration of the last entry.
            String sb2 = "file '" + charSequence + "'\nduration 2\nfile '" + charSequence + "'";

            VideoFileUtils.writeFileByPath(inputPath, sb2);

            // -safe 0 lets the list hold absolute paths; runFFmpegCmd blocks this pool thread
            // until the encode ends.
            String[] strArr = {"ffmpeg", "-f", "concat", "-safe", "0", "-i", inputPath, "-vcodec", "libx264", "-pix_fmt", "yuv420p", outputPath};
            // A failed conversion leaves no video to apply, so it ends in the catch like any other error.
            if (RxFFmpegInvoke.getInstance().runFFmpegCmd(strArr) != 0) {
                throw new IllegalStateException("ffmpeg failed: " + outputPath);
            }

            // Update UI after ffmpeg completes
            if (activity != null) {
                // Only the path crosses to the UI thread; the bitmaps are recycled afterwards on
                // this pool thread.
                activity.runOnUiThread(() -> setWallpaperFromPath(outputPath));
            }

            if (!sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
            }

            if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
                thumbnailBitmap.recycle();
            }

        } catch (Throwable ignore) {
            ignore.printStackTrace();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    dismissLoading();
                    if (callback != null) {
                        callback.onCallBack(2, new String[0]);
                    }
                });
            }
        }
    }

    private void prepareInBackground() {
        ThreadUtils.executeOnPool(() -> prepareWallpaperFiles());
    }

    private void applyWallpaper() {
        // 锁屏只能是ImageWallpaper
        try {
            if (VideoFileUtils.isFileExists(filePath)) {
                // The flag is FLAG_LOCK only for 设锁屏, so every other type passes the first test
                // and goes to prepareInBackground. 设锁屏 reaches the direct bitmap branch only when
                // RomUtils.isMiuiVideoDetailExported() is false.
                int param = clickType == EnumVideoBtnClickType.设锁屏.getType() ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM;
                if (param == WallpaperManager.FLAG_SYSTEM || RomUtils.isMiuiVideoDetailExported() ||
                        clickType == EnumVideoBtnClickType.设微信皮肤.getType() || clickType == EnumVideoBtnClickType.设QQ皮肤.getType() ||
                        clickType == EnumVideoBtnClickType.设文字锁屏.getType() || clickType == EnumVideoBtnClickType.设键盘皮肤.getType()) {
                    prepareInBackground();
                } else {
                    if (RomUtils.isAboveN()) {
                        Bitmap loadedBitmap = BitmapFactory.decodeFile(filePath);
                        // A null crop hint uses the whole bitmap, false turns off backup, and
                        // param limits the change to the lock screen.
                        WallpaperManager.getInstance(this.activity.getApplicationContext()).setBitmap(loadedBitmap, null, false, param);
                        // filePath is written into a record file in the video files directory. For
                        // 设锁屏 the record is named current_image_lock_screen_path, several
                        // preferences are reset, and the older current_lock_screen_path record is
                        // deleted.
                        String recordPath = AppPaths.getVideoFilesDir(activity) + File.separator + "current_image_wallpaper_path";
                        if (clickType == EnumVideoBtnClickType.设锁屏.getType()) {
                            recordPath = AppPaths.getVideoFilesDir(activity) + File.separator + "current_image_lock_screen_path";
                            SpUtils.putBoolean("sp_has_lock_screen", true);
                            SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", false);
                            SpUtils.putString("GestureLock", "null");
                            String screenOldPath = AppPaths.getVideoFilesDir(activity) + File.separator + "current_lock_screen_path";
                            LogUtils.logLocated("alex", TAG + " -> oldScreenPath : " + screenOldPath);
                            VideoFileUtils.deleteFileByPath(screenOldPath);
                        }
                        VideoFileUtils.writeFile(new File(recordPath), filePath);
                        dismissLoading();
                        if (callback != null) {
                            // A direct set reports code 1 with an empty array, unlike the FFmpeg
                            // path, which reports the output file.
                            callback.onCallBack(1, new String[0]);
                        }
                        if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
                            loadedBitmap.recycle();
                        }
                    }
                }
            } else {
                // A missing file only closes the dialog; no callback is sent.
                dismissLoading();
            }
        } catch (Throwable e) {
            dismissLoading();
            if (callback != null) {
                callback.onCallBack(2, new String[0]);
            }
            e.printStackTrace();
        }
    }

    /**
     * 开始执行系统壁纸提交工作。
     * <p>
     * {@link #fragment} 可以为 {@code null}，此时使用 {@link #activity}。
     * </p>
     *
     * @param vVideo 即将下载并应用为壁纸的 {@link Video} 实体。
     */
    public void startSetWallpaper(Video vVideo) {
        // Null input, or a Video left without a cover after the fallback below, returns without
        // showing the dialog or calling back.
        if (vVideo == null) {
            return;
        }

        try {
            // 兼容
            if (StringUtils.isEmpty(vVideo.getCover()) && StringUtils.isNotEmpty(vVideo.getVideoUrl()) &&
                    vVideo.getVideoUrl().toLowerCase().endsWith(".jpg")) {
                // A video URL ending in .jpg (case-insensitive) stands in for a missing cover.
                vVideo.setCover(vVideo.getVideoUrl());
            }

            // 下载图片
            if (StringUtils.isEmpty(vVideo.getCover())) {
                return;
            }

            video = vVideo;
            showLoading();

            LogUtils.logLocated("alex", TAG + " -> video : " + video.toString());

            // Only covers starting with http are downloaded (which includes https); anything else
            // is used directly as a local path.
            if (!video.getCover().startsWith("http") && !video.getCover().startsWith("https")) {
                filePath = video.getCover();
            } else {
                // The local name is the text after the last slash, so a cover ending in
                // /pics/a1.jpg is stored as a1.jpg in the image directory. Set history is saved
                // only for these remote covers.
                int indexOf = video.getCover().lastIndexOf("/") + 1;
                fileName = video.getCover().substring(indexOf);
                filePath = AppPaths.getImageDir(GlobalApp.getAppContext()) + File.separator + fileName;
                saveHistoryAsync(vVideo);
            }

            LogUtils.logLocated("alex", TAG + " -> mFilePath : " + filePath);

            // An existing file is applied after a 1000 ms delay through ThreadUtils.postDelayed;
            // otherwise it is first downloaded to filePath.
            if (VideoFileUtils.isFileExists(filePath)) {
                // 文件已存在，延时执行
                ThreadUtils.postDelayed(() -> applyWallpaper(), 1000L);
            } else {
                DownloadManager.getInstance().initExecutor();
                DownloadManager.getInstance().downloadFile(filePath, StringUtils.randomUuid(), vVideo.getCover(), false, new DownloadListener() {
                    @Override
                    public void onDownloadFail(DownloadRunnable downloadRunnable, int errorCode, String errorMsg) {
                        // Each retry re-runs this whole method, including the history save. After
                        // three retries, the dialog closes and code 2 is sent.
                        if (retryCount < 3) {
                            retryCount++;
                            startSetWallpaper(vVideo);
                        } else {
                            dismissLoading();
                            if (callback != null) {
                                callback.onCallBack(2, new String[0]);
                            }
                        }
                    }

                    @Override
                    public void onDownloadSuccess(DownloadRunnable downloadRunnable, File downloadFile) {
                        // The File argument is not used, because applyWallpaper reads the same
                        // location from filePath.
                        applyWallpaper();
                    }
                }, null);
            }
        } catch (Throwable e) {
            // Any exception in this method reports code 2.
            if (callback != null) {
                callback.onCallBack(2, new String[0]);
            }
            e.printStackTrace();
        }
    }

}
