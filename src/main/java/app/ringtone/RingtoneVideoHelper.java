/*
 * Combines a chosen local video with a ring audio track into an MP4, sets the result as the device
 * ringtone, and records it in MediaStore and in the caller-show database. applyRingtone starts the
 * video route. compositeLocalVideoWithRing then either composes straight from the ring file,
 * extracts an AAC first through AudioExtractTask, or skips composition. compositeVideo builds and
 * writes the MP4, and onCompositeSuccess points the LocalRingInfo at the new file before
 * setRingtone applies it and updates the caller-show record on a pool thread. Outcomes go back
 * through PlayCallback.onResult as (null, path, success). The MediaStore helpers resolve a content
 * Uri for a ring path: queryRingtoneUri picks between the plain-insert route and the copy, update
 * or insert route.
 */
package app.ringtone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import rom.RomUtils;

import dao.VideoDao;
import app.util.AppPaths;
import app.util.AudioExtractTask;
import app.util.AudioUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import callback.PlayCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.galmevio.base.core.localring.LocalRingInfo;

import debug.DebugLogger;
import prefs.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * All members are static and the class keeps no instance state; state shared between calls lives
 * in the passed LocalRingInfo/RingInfo objects, SpUtils, AudioUtils and VideoWallpaperHelper.
 */
public class RingtoneVideoHelper {
    private static final String TAG = "RingtoneVideoHelper";

    /**
     * Every MediaStore query, update and insert here targets one of these two external-volume
     * tables; only queryVideoRingtoneUri chooses between them.
     */
    private static final Uri AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    // 合成视频
    static void composeVideoWithRing(Activity activity, LocalRingInfo localRingInfo, int maxVideoDuration, String audioPath, String videoPath,
                                            String localVideoPath, int videoDuration, PlayCallback playCallback) {
        // Pure pass-through to compositeVideo; when reached from the extract listener, audioPath
        // is the extracted AAC rather than the original ring file.
        compositeVideo(activity, localRingInfo, maxVideoDuration, audioPath, videoPath, localVideoPath, videoDuration, playCallback);
    }

    // 将本地视频与铃声合成视频
    private static void compositeLocalVideoWithRing(Activity activity, LocalRingInfo localRingInfo,
                                                    boolean cancelMerge, String localVideoPath, int videoDuration, PlayCallback playCallback) {
        // Picks one of three routes: compose with the ring file as is (cancelMerge), extract an
        // AAC first and then compose, or set the ringtone without composing when the inputs are
        // unusable; any Throwable is printed and swallowed, and the callback is then not called.
        try {
            // 本地铃声文件
            String ringPath = localRingInfo.getPath();
            // The same ring and video pair always hashes to the same name, so re-applying that
            // pair overwrites the earlier MP4 and AAC; e.g. "/a/r.mp3" with "/b/v.mp4" hashes the
            // string "/a/r.mp3/b/v.mp4".
            String hashName = Md5Utils.md5(ringPath + localVideoPath);

            String videoPath = AppPaths.getVideoSaveDir(GlobalApp.getAppContext()) + File.separator + hashName + ".mp4";
            String audioPath = AppPaths.getAudioDir(GlobalApp.getAppContext()) + File.separator + hashName + ".aac";

            // Length of the chosen video in seconds; a result of zero or less rules out
            // composition.
            int maxVideoDuration = VideoWallpaperHelper.getVideoDurationSeconds(localVideoPath);
            // All four checks must hold; videoDuration > 0 also matters because compositeVideo
            // divides maxVideoDuration by it.
            boolean canCompose = (StringUtils.isNonBlank(localVideoPath) && new File(localVideoPath).exists() && maxVideoDuration > 0)
                    && (new File(ringPath).exists() && videoDuration > 0);

            if (canCompose) {
                // With cancelMerge the ring file itself is handed to compositeVideo as the audio
                // input, with no loading dialog, and composition runs on the calling thread.
                if (cancelMerge) {
                    LogUtils.logLocated(TAG, "compositeLocalVideoWithRing -> audioPath: " + ringPath);
                    compositeVideo(activity, localRingInfo, maxVideoDuration, ringPath, videoPath, localVideoPath, videoDuration, playCallback);
                } else {
                    // One-element array so the listener's lambdas can reach a dialog that is only
                    // created later on the UI thread; showLoading fills slot 0.
                    LoadingDialog[] dialogArray = new LoadingDialog[1];
                    // Progress updates and the dismiss are posted through runOnUiThread too, so
                    // when this runs off the UI thread they queue behind this creation.
                    activity.runOnUiThread(() -> showLoading(dialogArray, activity));

                    // 先提取出 aac
                    new AudioExtractTask(new AudioExtractTask.ExtractListener() {
                        private void dismissDialog(LoadingDialog[] dialogs) {
                            dialogs[0].dismiss();
                        }

                        private void updateProgress(LoadingDialog[] dialogs, long progress, long max) {
                            // Truncating percentage: progress 37 of max 120 gives 37/120*100 =
                            // 30.83, cast to 30, shown as "应用中30%".
                            dialogs[0].setProgressText("应用中" + (int) ((float) progress / max * 100.0F) + "%");
                        }

                        @Override
                        public void onProgress(long progress, long max) {
                            activity.runOnUiThread(() -> updateProgress(dialogArray, progress, max));
                        }

                        @Override
                        public void onAudioReady(String aac) {
                            LogUtils.logLocated(TAG, "compositeLocalVideoWithRing -> aac: " + aac);
                            // The dialog is closed before composition starts; composition then
                            // runs on whatever thread delivered onAudioReady.
                            activity.runOnUiThread(() -> dismissDialog(dialogArray));

                            // A blank result means extraction produced no file; the route then
                            // falls back to setting the ringtone directly and reports the ring
                            // path as a success.
                            if (StringUtils.isNonBlank(aac)) {
                                // 合成视频
                                composeVideoWithRing(activity, localRingInfo, maxVideoDuration, aac, videoPath, localVideoPath, videoDuration, playCallback);
                            } else {
                                // 直接设置
                                if (playCallback != null) {
                                    // setRingtone sits inside the null check, so with no callback
                                    // this fallback sets nothing; localRingInfo still holds the
                                    // ring file path here.
                                    setRingtone(activity, localRingInfo, localVideoPath);
                                    playCallback.onResult(null, ringPath, true);
                                }
                            }
                        }
                    }).execute(new String[]{ringPath, audioPath});
                }
            } else {
                // 直接设置
                if (playCallback != null) {
                    // Same direct-set fallback when a file is missing or a duration is not
                    // positive; here too nothing happens without a callback.
                    setRingtone(activity, localRingInfo, localVideoPath);
                    playCallback.onResult(null, ringPath, true);
                }
            }
        } catch (Throwable ex) {
            // The callback is not notified on this path, so a caller waiting on onResult gets no
            // answer.
            ex.printStackTrace();
        }
    }

    // 使用视频和音频，合成带音乐的视频
    private static void compositeVideo(Activity activity, LocalRingInfo localRingInfo, int maxVideoDuration, String audioPath, String videoPath,
                                       String localVideoPath, int videoDuration, PlayCallback playCallback) {
        // Both are declared outside the try so the finally block can close whatever was opened,
        // including on the early returns below.
        AACTrackImpl audioTrack = null;
        Movie videoMovie = null;
        try {
            LogUtils.logLocated(TAG, "compositeVideo -> audioPath: " + audioPath);
            // Without an Activity no result can be posted to the UI thread, so failure is reported
            // synchronously with videoPath as the path (other failures pass an empty string) and
            // nothing is parsed.
            if (activity == null) {
                if (playCallback != null) {
                    playCallback.onResult(null, videoPath, false);
                }
                return;
            }

            // Parses audioPath as an AAC stream; on the cancelMerge route this is the ring file
            // itself.
            audioTrack = new AACTrackImpl(new FileDataSourceImpl(audioPath));
            Movie finalMovie = new Movie();

            // 是否需要多次
            if (maxVideoDuration / videoDuration > 1) {
                // Rounded repeat count: 25 / 10 = 2.5 rounds to 3 copies, and 24 / 10 = 2.4 rounds
                // to 2.
                int count = (int) Math.round((double) maxVideoDuration / videoDuration);
                List<Track> audioTracks = new LinkedList<>();

                for (int i = 0; i < count; i++) {
                    // Each copy wraps the same parsed AAC track; the copies are joined into one
                    // audio track at the end.
                    audioTracks.add(new AppendTrack(audioTrack));
                }

                // Only tracks whose handler is "vide" (the MP4 video handler type) are kept, so
                // the source video's own audio is dropped.
                videoMovie = MovieCreator.build(localVideoPath);
                List<Track> videoTracks = new LinkedList<>();

                for (Track track : videoMovie.getTracks()) {
                    if (track.getHandler().equals("vide")) {
                        videoTracks.add(track);
                    }
                }

                if (videoTracks.size() <= 0) {
                    // Reported on the UI thread as (null, "", false); the finally block still
                    // closes the parsed movie.
                    activity.runOnUiThread(() -> notifyNoVideoTrack(playCallback));
                    return;
                }

                // The output holds exactly two tracks: the joined video tracks and the joined
                // audio copies.
                finalMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
                finalMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            } else {
                // The tracks come from VideoWallpaperHelper; a null or empty array is reported
                // through notifyNoAudioTracks with the same empty-path failure.
                Track[] videoTracks = VideoWallpaperHelper.buildVideoTracks(localVideoPath, audioPath, maxVideoDuration, videoDuration);

                if (videoTracks == null || videoTracks.length <= 0) {
                    activity.runOnUiThread(() -> notifyNoAudioTracks(playCallback));
                    return;
                }

                videoMovie = new Movie(Arrays.asList(videoTracks));   // the parsed source, closed below
                // On this branch the audio track is added once, without repeats.
                finalMovie.addTrack(new AppendTrack(videoTracks));
                finalMovie.addTrack(new AppendTrack(audioTrack));
            }

            // Builds the MP4 box structure; nothing reaches disk until writeContainer.
            Container out = new DefaultMp4Builder().build(finalMovie);

            // Writes to the hash-named path, replacing any file there; the stream is closed in
            // finally and a write error then reaches the outer catch.
            FileOutputStream fos = new FileOutputStream(new File(videoPath));
            try {
                out.writeContainer(fos.getChannel());
            } finally {
                fos.close();
            }

            // Success handling touches the UI and media scanning, so it is posted to the UI
            // thread.
            activity.runOnUiThread(() -> {
                onCompositeSuccess(activity, videoPath, localRingInfo, localVideoPath, playCallback);
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any parse, build or write failure reports (null, "", false) on the UI thread.
            activity.runOnUiThread(() -> {
                notifyCompositeError(playCallback);
            });
        } finally {
            // Runs after success, failure and the early returns alike.
            closeTracks(audioTrack, videoMovie);
        }
    }

    /**
     * Closes the audio track and every track of the source movie; videoMovie is null-checked here,
     * while audioTrack goes to FileUtils.closeQuietly as is.
     */
    private static void closeTracks(Track audioTrack, Movie videoMovie) {
        FileUtils.closeQuietly(audioTrack);
        if (videoMovie != null) {
            for (Track track : videoMovie.getTracks()) {
                FileUtils.closeQuietly(track);
            }
        }
    }

    // 获取默认的铃声信息
    public static RingInfo getDefaultRingInfo() {
        // TYPE_RINGTONE
        int type = getRingtoneTypeValue("TYPE_RINGTONE");
        // The type comes from reflection and is -1 if the lookup failed; getRingInfoFromUri
        // returns null for a null Uri or when no row is found.
        Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(GlobalApp.getAppContext(), type);
        RingInfo defaultRingInfo = getRingInfoFromUri(GlobalApp.getAppContext(), defaultUri);

        return defaultRingInfo;
    }

    public static int getRingtoneTypeValue(String typeName) {
        int type;

        try {
            // Reads a public static int field of RingtoneManager by name, e.g. "TYPE_RINGTONE"
            // gives RingtoneManager.TYPE_RINGTONE; any missing field or access error yields -1.
            type = RingtoneManager.class.getField(typeName).getInt(null);
        } catch (Throwable ex) {
            ex.printStackTrace();
            type = -1;
        }

        return type;
    }

    /**
     * Must run on the UI thread; it fills the slot that the extract listener later updates and
     * dismisses.
     */
    private static void showLoading(LoadingDialog[] dialogArray, Activity activity) {
        dialogArray[0] = new LoadingDialog(activity);
        dialogArray[0].setCancelable(true);
        dialogArray[0].show();
    }

    private static void notifyNoVideoTrack(PlayCallback playCallback) {
        if (playCallback != null) {
            // Callers get the same (null, "", false) here as for a missing audio track or a
            // composite error, so the cause can't be told apart.
            playCallback.onResult(null, "", false);
        }
    }

    private static void notifyNoAudioTracks(PlayCallback playCallback) {
        if (playCallback != null) {
            playCallback.onResult(null, "", false);
        }
    }

    private static void onCompositeSuccess(Activity activity, String videoPath, LocalRingInfo localRingInfo, String localVideoPath,
                                           PlayCallback playCallback) {
        // Order matters: the file is scanned, localRingInfo is repointed to the composed MP4 and
        // saved as current, and only then does setRingtone read that path, so the ringtone set is
        // the new video.
        VideoWallpaperHelper.scanMediaFile(activity, videoPath);

        localRingInfo.setPath(videoPath);

        String currentPath = localRingInfo.getPath();
        VideoWallpaperHelper.saveCurrentVideoPath(currentPath);

        // 设置铃声
        setRingtone(activity, localRingInfo, localVideoPath);

        if (playCallback != null) {
            // Success is reported whatever setRingtone managed to do, since setRingtone returns
            // nothing and swallows its errors.
            playCallback.onResult(null, videoPath, true);
        }
    }

    private static void notifyCompositeError(PlayCallback playCallback) {
        if (playCallback != null) {
            playCallback.onResult(null, "", false);
        }
    }

    // 更新来电秀视频
    private static void updateCallerShowVideo(LocalRingInfo localRingInfo) {
        // Updates only the existing record with the fixed id -666666; if none exists, nothing is
        // written. All three URL fields point at the ring path, the AAC URL is cleared, and insert
        // writes the record back. Errors are swallowed.
        try {
            VideoDao callerShowDao = CallerShowDatabase.getInstance().callerShowDao();

            Video video = callerShowDao.findById(-666666);
            if (video != null) {
                video.setM3u8Url(localRingInfo.getPath());
                video.setVideoUrl(localRingInfo.getPath());
                video.setVideoOverlayUrl(localRingInfo.getPath());
                video.setAacUrl("");
                video.setName(localRingInfo.getName());
                callerShowDao.insert(video);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the ring to a fresh uuid-named file, makes that copy the ringInfo path (the passed
     * object is changed), then finds or inserts its MediaStore audio row and returns the content
     * Uri, or null.
     */
    public static Uri insertRingtoneUri(Context context, RingInfo ringInfo, boolean cancelMerge) {
        try {
            LogUtils.logLocated("neil", TAG + " -> queryRingtone -> ringPath: " + ringInfo.getPath() + ", ringName: " + ringInfo.getName());
            DebugLogger.log(TAG + " -> queryRingtone -> ringPath: " + ringInfo.getPath() + ", ringName: " + ringInfo.getName());

            if (StringUtils.isNonBlank(ringInfo.getPath())) {
                // The directory keeps its trailing slash: "/x/y/song.mp3" gives "/x/y/" + uuid +
                // ".aac"; with no slash the index is -1, the directory is "", and the target is a
                // bare file name. The copy is named .aac whatever the source format.
                int index = ringInfo.getPath().lastIndexOf("/");
                String dir = ringInfo.getPath().substring(0, index + 1);
                String uuid = VideoFileUtils.generateUuid();
                String target = dir + uuid + ".aac";

                VideoFileUtils.copyFileContentByPath(ringInfo.getPath(), target);

                ringInfo.setPath(target);

                // Set audio path
                AudioUtils.saveCurrentAudioPath(target);

                // When merging, the copy recorded by the previous call is deleted unless it is the
                // same path ignoring case, and the new copy is recorded; cancelMerge leaves both
                // the old file and the record alone.
                if (!cancelMerge) {
                    String lastPath = SpUtils.getString("sp_last_audio_path");
                    if (!target.equalsIgnoreCase(lastPath)) {
                        VideoFileUtils.deleteFileByPath(lastPath);
                    }
                    SpUtils.putString("sp_last_audio_path", target);
                }
            }

            // The new path is scanned before the lookup so MediaStore can know it.
            VideoWallpaperHelper.scanMediaFile(context, ringInfo.getPath());

            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();

            Uri uri;
            // Looks for an existing audio row with this exact DATA path; this cursor is closed
            // only after both branches finish.
            Cursor cursor = resolver.query(AUDIO_URI, null, MediaStore.MediaColumns.DATA + "=?", new String[]{ringInfo.getPath()}, null);
            // Existing row: its flags are rewritten in place; this branch sets IS_MUSIC to false,
            // while the insert branch sets it to true.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                values.put(MediaStore.MediaColumns.TITLE, ringInfo.getName());
                values.put(MediaStore.MediaColumns.DATA, ringInfo.getPath());

                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.MIME_TYPE, VideoFileUtils.getMimeType(ringInfo.getPath()));
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                long id = -1;
                try {
                    int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    // The id is read before the update, so if update throws, the Uri is still
                    // built from that id; it stays -1, giving a null Uri, only when there is no
                    // _ID column.
                    if (idColumn > -1) {
                        id = cursor.getLong(idColumn);

                        resolver.update(AUDIO_URI, values, MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(id)});
                    }

                    LogUtils.logLocated(TAG, "resolver.update -> id: " + id);
                } catch (Throwable ex) {
                    DebugLogger.log(TAG + " -> queryRingtone -> resolver.update -> ex" + ex.getMessage());
                    ex.printStackTrace();
                }

                uri = id > -1 ? ContentUris.withAppendedId(AUDIO_URI, id) : null;
            } else {
                // No row yet: a plain insert with DATA; if that throws, insertByStream retries by
                // streaming the file, which returns null below Android 10.
                try {
                    File file = new File(ringInfo.getPath());

                    values.put(MediaStore.MediaColumns.TITLE, ringInfo.getName());
                    values.put(MediaStore.MediaColumns.DATA, ringInfo.getPath());
                    values.put(MediaStore.Audio.Media.SIZE, file.length());
                    values.put(MediaStore.Audio.Media.MIME_TYPE, VideoFileUtils.getMimeType(ringInfo.getPath()));
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, true);

                    uri = resolver.insert(AUDIO_URI, values);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    uri = insertByStream(resolver, values, ringInfo.getPath());
                }

                // 不为空则代表添加成功，则直接退出
                try {
                    // A null Uri triggers a second lookup by path, in case a row with that path
                    // exists by now; its id then becomes the result.
                    if (uri == null) {
                        Cursor queryCursor = resolver.query(AUDIO_URI, null, MediaStore.MediaColumns.DATA + "=?", new String[]{ringInfo.getPath()}, null);
                        if (queryCursor != null && queryCursor.moveToFirst() && queryCursor.getCount() > 0) {
                            int idColumn = queryCursor.getColumnIndex(MediaStore.MediaColumns._ID);
                            if (idColumn >= 0) {
                                long id = queryCursor.getLong(idColumn);

                                LogUtils.logLocated(TAG, "resolver.query -> id: " + id);
                                uri = ContentUris.withAppendedId(AUDIO_URI, id);
                            }
                        }

                        if (queryCursor != null) {
                            queryCursor.close();
                        }

                        DebugLogger.log(TAG + " -> queryRingtone -> resolver.query -> uri: " + uri);
                    } else {
                        LogUtils.logLocated(TAG, "resolver.insert -> uri: " + uri);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    DebugLogger.log(TAG + " -> resolver.query -> ex " + ex.getMessage());
                }
            }

            if (cursor != null) {
                cursor.close();
            }
            return uri;
        } catch (Throwable ex) {
            LogUtils.logException("neil", "查询本地铃声文件的Uri出错", ex);
            DebugLogger.log(TAG + " -> resolver.query -> 查询本地铃声文件的Uri出错 " + ex.getMessage());
            return null;
        }
    }

    /**
     * Builds a RingInfo from a content Uri: DATA as path, TITLE as name (DISPLAY_NAME when the
     * title is empty) and MIME_TYPE; a missing column gives a null field. Returns null when no row
     * matches or on error, and the cursor is always closed.
     */
    public static RingInfo getRingInfoFromUri(Context context, Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);

        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                String ringPath = column >= 0 ? cursor.getString(column) : null;

                column = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                String ringName = column >= 0 ? cursor.getString(column) : null;

                if (TextUtils.isEmpty(ringName)) {
                    column = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                    if (column >= 0) {
                        ringName = cursor.getString(column);
                    }
                }

                column = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
                String mimeType = column >= 0 ? cursor.getString(column) : null;

                // 移除名称的后缀
                if (StringUtils.isNonBlank(ringName) && ringName.contains(".")) {
                    // Drops only the last extension: "My.Ring.mp3" becomes "My.Ring".
                    ringName = ringName.substring(0, ringName.lastIndexOf("."));
                }

                return new RingInfo(ringName, ringPath, mimeType);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /** Scoped storage (Android 10+ without legacy storage) refuses a DATA path: the file goes in through the resolver. */
    private static Uri insertByStream(ContentResolver resolver, ContentValues values, String path) {
        // Returns null below Android 10 or when the source file is missing. It changes the
        // caller's values (DATA removed, DISPLAY_NAME and RELATIVE_PATH added), so the
        // ContentValues should not be reused for a DATA-based insert afterwards.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !new File(path).exists()) return null;
        try {
            values.remove(MediaStore.MediaColumns.DATA);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
            // The row is placed under the shared Ringtones directory, named after the source file.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
            Uri uri = resolver.insert(AUDIO_URI, values);
            OutputStream out = resolver.openOutputStream(uri);
            try {
                Files.copy(new File(path).toPath(), out);
            } catch (Throwable ex) {
                try {
                    out.close();
                } finally {
                    // The delete sits in finally so the half-written row is removed even if close
                    // throws; the copy error is then rethrown to the outer catch, which returns
                    // null.
                    resolver.delete(uri, null, null);
                }
                throw ex;
            }
            try {
                out.close();   // the bytes are already written through; a failed close loses nothing
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            return uri;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // 查询铃声的 Uri
    public static Uri queryRingtoneUri(Context context, RingInfo ringInfo, boolean cancelMerge) {
        // The isEmui91() check picks the route: a plain insert-then-query without copying the
        // file, or insertRingtoneUri, which copies the file and updates or inserts the row.
        LogUtils.logLocated("neil", TAG + " -> queryRingtoneUri");
        DebugLogger.log(TAG + " -> queryRingtoneUri");

        Uri uri = null;
        if (RomUtils.isEmui91()) {
            uri = queryVideoRingtoneUri(context, ringInfo);
        } else {
            uri = insertRingtoneUri(context, ringInfo, cancelMerge);
        }
        return uri;
    }

    // 查询视频铃声路径
    public static Uri queryVideoRingtoneUri(Context context, RingInfo ringInfo) {
        // Inserts a row for the path, then looks it up by DATA; the lookup's id, when found, takes
        // precedence over the insert's Uri.
        if (ringInfo == null) {
            return null;
        }

        Uri uri = null;

        LogUtils.logLocated("neil", TAG + " -> queryVideoRingtoneUri -> ringInfo : " + ringInfo.toString());
        DebugLogger.log(TAG + " -> queryVideoRingtoneUri -> ringInfo : " + ringInfo.toString());

        // Paths under the app audio directory go to the audio table with a MIME type taken from
        // the file; everything else goes to the video table as video/mp4.
        Uri externalUri = VIDEO_URI;
        String type = "video/mp4";

        // 音频目录下的文件插入到音频表
        if (StringUtils.isNonBlank(ringInfo.getPath()) && ringInfo.getPath().contains(AppPaths.getAudioDir(context))) {
            type = VideoFileUtils.getMimeType(ringInfo.getPath());
            externalUri = AUDIO_URI;
        }

        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();

        // File.length() is 0 for a missing file, so SIZE is 0 in that case.
        File file = new File(ringInfo.getPath());

        values.put(MediaStore.MediaColumns.TITLE, ringInfo.getName());
        values.put(MediaStore.MediaColumns.DATA, ringInfo.getPath());
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        values.put(MediaStore.Audio.Media.MIME_TYPE, type);

        try {
            // An insert failure is only logged; the lookup below still runs and may find an
            // existing row.
            uri = resolver.insert(externalUri, values);
        } catch (Throwable ex) {
            LogUtils.logException(TAG, "插入铃声记录时出错", ex);
            DebugLogger.log(TAG + " -> queryVideoRingtoneUri -> resolver.insert" + ex.getMessage());
        }

        Cursor cursor = null;
        try {
            cursor = resolver.query(
                    externalUri,
                    null,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{ringInfo.getPath()},
                    null
            );


            // If no row is found, the insert's Uri, which may be null, is returned unchanged.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                int id = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                if (id >= 0) {
                    String idString = cursor.getString(id);

                    uri = ContentUris.withAppendedId(externalUri, Long.valueOf(idString));
                    DebugLogger.log(TAG + " -> queryVideoRingtoneUri -> resolver.query -> uri -> " + uri.toString());
                }
            }

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } catch (Throwable ex) {
            DebugLogger.logWithTag(TAG, " -> queryVideoUri -> resolver.query : " + ex.getMessage());
            ex.printStackTrace();
        }

        return uri;
    }

    public static void applyRingtone(Activity activity, LocalRingInfo localRingInfo, RingInfo ringInfo, boolean cancelMerge, int callerShowDuration, PlayCallback playCallback) {
        // Only video MIME types are composed, with ringInfo's path used as the local video. Any
        // other type is reported at once as a success with localRingInfo's path and sets nothing
        // here; playCallback must be non-null on that route.
        if (StringUtils.isNonBlank(ringInfo.getMimeType()) && ringInfo.getMimeType().contains("video")) {
            // 视频铃声
            compositeLocalVideoWithRing(activity, localRingInfo, cancelMerge, ringInfo.getPath(), callerShowDuration, playCallback);
            return;
        }

        playCallback.onResult(null, localRingInfo.getPath(), true);
    }

    public static void setRingtone(Context context, LocalRingInfo ringInfo, String localVideoPath) {
        // The name passed in is rewritten through AudioUtils.getCallShowTitle and stored back into
        // ringInfo, changing the caller's object before the ringtone is applied.
        try {
            LogUtils.logLocated(TAG, "setRingtone -> ringName: " + ringInfo.getName() + ", ringPath: " + ringInfo.getPath() + ", localVideoPath: " + localVideoPath);

            // 文件不存在时不再设置
            if (!new File(ringInfo.getPath()).exists()) {
                return;
            }

            String ringName = ringInfo.getName();
            ringName = AudioUtils.getCallShowTitle(ringName);

            // 设置名称
            ringInfo.setName(ringName);

            // Set audio path
            AudioUtils.saveCurrentAudioPath(ringInfo.getPath());

            // The device model, manufacturer and brand are passed to SimRingtoneSetter, and its
            // boolean result controls the follow-up steps.
            DeviceInfo deviceInfo = new BuildDeviceInfo(Build.MODEL, Build.MANUFACTURER, Build.BRAND);
            SimRingtoneSetter setter = new SimRingtoneSetter(deviceInfo, context);

            boolean status = setter.setRingtone(new RingInfo(ringInfo.getName(), ringInfo.getPath()));

            LogUtils.logLocated(TAG, "setRingtone -> success: " + status);

            if (status) {
                // Only after success, and only when isBelowAndroid11() is true, is the source
                // video at localVideoPath deleted and its path rescanned so MediaStore drops it;
                // the caller-show record is then updated on a pool thread.
                if (RomUtils.isBelowAndroid11()) {
                    // 删除原来的视频文件
                    VideoFileUtils.deleteFileByPath(localVideoPath);
                    VideoWallpaperHelper.scanMediaFile(context, localVideoPath);
                }

                // 更新来电秀视频
                ThreadUtils.executeOnPool(() -> updateCallerShowVideo(ringInfo));
            }
        } catch (Throwable ex) {
            // Errors are printed and swallowed, and the method returns nothing, so callers can't
            // learn whether setting worked.
            ex.printStackTrace();
        }
    }
}
