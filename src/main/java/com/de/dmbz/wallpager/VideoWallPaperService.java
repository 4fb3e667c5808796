/*
 * Plays a looping local video as the live wallpaper, choosing one of three engines whenever the
 * system asks for one. The 3D panorama engine is used when the sp_set_3d_wallpaper preference is
 * on, a player-to-surface engine on Android 6 or lower, and otherwise an OpenGL engine that feeds
 * TXVodPlayer frames to a GLES 2 or 3 renderer. Video paths come from WallpaperUtil, from
 * VideoWallpaperHelper's default, or from the WallPaperDatabase list; the chosen path, list cursor
 * and switching timestamps live on the service, so every engine reads and writes the same values.
 * Each video engine registers a broadcast receiver that pauses playback during a ringing or
 * off-hook call and switches videos on the app's own action. Mute state follows shared
 * preferences, whether music is active, and audio focus, and on each player event 2007 an engine
 * checks whether an interval or day period has passed before moving to another video.
 */
package com.de.dmbz.wallpager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import rom.RomUtils;

import app.notification.NotificationHelper;

import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ThreadUtils;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.de.dmbz.wallpager.parallax.BaseGLWallpaperService;
import com.de.dmbz.wallpager.parallax.GLViewRenderer;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import common.LoginChecker;
import prefs.SpUtils;

import debug.DebugLogger;

import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

/**
 * Engines are inner classes, so they touch the service fields directly; onCreateEngine builds a
 * fresh engine per request, and all engines created this way share one set of path, cursor and
 * timer fields.
 */
public class VideoWallPaperService extends BaseGLWallpaperService {

    /**
     * Values held in each engine's mPlayState: IDLE initially and after the player is stopped,
     * READY once startPlay has been called, START_PLAYING after the player reports event 2013;
     * start and pause act only in START_PLAYING.
     */
    public static final int PLAYER_STATE_IDLE = -1;
    public static final int PLAYER_STATE_READY = 0;
    public static final int PLAYER_STATE_START_PLAYING = 1;

    private static final String TAG = "VideoWallPaperService";
    /**
     * Most recently resolved video path. The three lookup methods write it and keep the old value
     * when they find nothing, so a failed lookup hands back the previous path.
     */
    private String mVideoPath;
    private AudioManager mAudioManager;
    /**
     * Snapshot of AudioManager.isMusicActive taken by setVolume and by LowerEngine.start, read
     * right after it is set.
     */
    private boolean mIsMusicActive = false;
    /**
     * Set true when an engine switches video by itself; setVolume then allows sound even while
     * music plays, and the audio focus listener consumes it on the next focus loss instead of
     * muting.
     */
    private boolean mIsWallPaperAutoChange = false;
    /**
     * Last row loaded by getTimeWpVideoPath.
     */
    private Video mVideo;
    /**
     * Built once by requestAudioFocus above API 26 and reused, so abandonAudioFocus releases the
     * same request object that was requested.
     */
    private AudioFocusRequest mAudioFocusRequest;
    /**
     * Replaced wholesale by every database read in getAutoVideoPath and getNextVideoPath.
     */
    private List<Video> mVideoList = new ArrayList<>();
    /**
     * Cursor into mVideoList used by getNextVideoPath; the receivers set it to -1 so the next
     * sequential step lands on index 0.
     */
    private int count = 0;
    /**
     * Start of the current auto-change interval in epoch milliseconds; 0 means no engine has set
     * it yet, and the GL engine skips the interval test while it is 0.
     */
    private long mSettingTime = 0L;
    /**
     * Day period, as computed by DateUtils.getDayPeriod, for which the time wallpaper last chose a
     * video; a different current period triggers a switch.
     */
    private int mTimePosition = 0;

    public VideoWallPaperService() {
    }

    /**
     * Reloads the full list from the database on each call and returns the URL at position. With
     * an empty list, or a position at or past the end, it returns the previous mVideoPath, which
     * may be null. Example: with 3 stored videos, position 0 gives the first URL, while position 3
     * leaves mVideoPath unchanged.
     */
    private String getAutoVideoPath(int position) {
        LogUtils.logLocated("alex", TAG + " -> getAutoVideoPath : position : " + position);
        mVideoList = WallPaperDatabase.getInstance().wallPaperDao().getAll();
        LogUtils.logLocated("alex", TAG + " -> videoList : " + mVideoList.size());
        if (mVideoList != null && mVideoList.size() > 0 && position < mVideoList.size()) {
            mVideoPath = mVideoList.get(position).getVideoUrl();
        }
        LogUtils.logLocated("alex", TAG + " -> getAutoVideoPath -> mVideoPath: " + mVideoPath);
        DebugLogger.log(TAG + " -> getAutoVideoPath -> mVideoPath: " + mVideoPath);
        return mVideoPath;
    }

    private String getTimeWpVideoPath(int position) {
        LogUtils.logLocated("alex", TAG + " -> getTimeWpVideoPath : position : " + position);
        // Row -8888 holds the time wallpaper; its converted video list is indexed by day period,
        // so a period with no entry keeps the previous path.
        mVideo = WallPaperDatabase.getInstance().wallPaperDao().findById(-8888);
        if (mVideo != null && mVideo.getConvertVideoList() != null && mVideo.getConvertVideoList().size() > position) {
            mVideoPath = mVideo.getConvertVideoList().get(position);
        }
        LogUtils.logLocated("alex", TAG + " -> getTimeWpVideoPath -> mVideoPath: " + mVideoPath);
        DebugLogger.log(TAG + " -> getTimeWpVideoPath -> mVideoPath: " + mVideoPath);
        return mVideoPath;
    }

    /**
     * Delegates to WallpaperUtil.isWallPaperRunning; no state of this class is consulted.
     */
    public static boolean isVideoWallpaperRunning(Context context) {
        return WallpaperUtil.isWallPaperRunning(context);
    }

    /**
     * Clears the current wallpaper through WallpaperManager, with clearWallpaper on API 28 and up
     * and clear below. Any Throwable is logged and swallowed, so callers get no signal of failure.
     */
    public static void closeWallpaper(Context context) {
        LogUtils.logLocated("alex", "closeWallpaper");
        DebugLogger.log(TAG + " -> closeWallpaper");
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                WallpaperManager.getInstance(context).clearWallpaper();
            } else {
                WallpaperManager.getInstance(context).clear();
            }
        } catch (Throwable throwable) {
            LogUtils.logLocated("alex", "closeWallpaper -> Throwable : " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Passes which to WallpaperManager.clear(int), whose flags select the system wallpaper, the
     * lock wallpaper or both. On Android 6 or lower Context.clearWallpaper is used instead and
     * which is ignored.
     */
    public static void closeWallpaper(Context context, int which) {
        LogUtils.logLocated("alex", "closeWallpaper -> which : " + which);
        DebugLogger.log(TAG + " -> closeWallpaper -> which : " + which);
        try {
            if (RomUtils.isAndroid6OrLower()) {
                context.clearWallpaper();
            } else {
                WallpaperManager.getInstance(context).clear(which);
            }
        } catch (Throwable throwable) {
            LogUtils.logLocated("alex", "closeWallpaper -> Throwable : " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Sends the app's own broadcast action with action extra 281, but only when WallpaperUtil
     * reports the helper as installed. Engines in this process listen on that same action; their
     * receivers treat 281 like any action value they do not list.
     */
    public static void closeWallpaperByHelper(Context context) {
        DebugLogger.log(TAG + " -> closeWallpaperByHelper");
        try {
            if (WallpaperUtil.hasInstalledHelper()) {
                Intent intent = new Intent();
                intent.setAction("com.de.dmbz.videowallpaper");
                intent.putExtra("action", 281);
                context.sendBroadcast(intent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Promotes the service to the foreground with notification id 666 only when
     * RomUtils.isOverlayCheckNeeded holds. Failures are logged and ignored, so service creation
     * continues without a foreground notification.
     */
    private void startForeground() {
        try {
            LogUtils.logLocated(TAG, "startForeground");
            if (RomUtils.isOverlayCheckNeeded()) {
                startForeground(666, NotificationHelper.createNotification(getApplicationContext()));
            }
        } catch (Throwable e) {
            LogUtils.logException("alex", MainService.class.getSimpleName(), e);
        }
    }

    /**
     * Advances count through a freshly loaded list and returns that entry's URL. Sequential mode
     * (wallpaper_play_type 0) steps by one and wraps; any other mode adds a random step of 1 to
     * 20, from Math.random()*20+1 truncated. A count at or past the list size, as after the list
     * shrank, resets to 0. Examples with 5 videos: count 4 sequential gives (4+1)%5 = 0; count 2
     * with step 17 gives 19%5 = 4; count -1 sequential gives 0. An empty list leaves count and
     * mVideoPath unchanged.
     */
    public String getNextVideoPath() {
        LogUtils.logLocated("alex", TAG + " -> getNextVideoPath");
        mVideoList = WallPaperDatabase.getInstance().wallPaperDao().getAll();
        LogUtils.logLocated("alex", TAG + " -> videoList : " + mVideoList.size());
        LogUtils.logLocated("alex", TAG + " -> count before: " + count);
        if (mVideoList != null && mVideoList.size() > 0) {
            // Because every step is at least 1, even a count of -1 never yields a negative index.
            if (count < mVideoList.size()) {
                if (SpUtils.getInt("wallpaper_play_type", 0) == 0) {
                    count = (count + 1) % mVideoList.size();
                } else {
                    // Random generate from 1 to 20
                    count = (count + (int) (Math.random() * 20 + 1)) % mVideoList.size();
                }
            } else {
                count = 0;
            }
            LogUtils.logLocated("alex", TAG + " -> count after: " + count);
            mVideoPath = mVideoList.get(count).getVideoUrl();
        }
        LogUtils.logLocated("alex", TAG + " -> getNextVideoPath -> mVideoPath: " + mVideoPath);
        DebugLogger.log(TAG + " -> getNextVideoPath -> mVideoPath: " + mVideoPath);
        return mVideoPath;
    }

    /**
     * Resolves the startup path by falling back in order: the path WallpaperUtil stores, the
     * helper's default wallpaper, then the first database entry through getAutoVideoPath(0). If
     * all are empty the result is whatever mVideoPath held before, possibly null, and
     * prepareMediaPlayer then clears the wallpaper.
     */
    public String getVideoPath() {
        String videoPath = WallpaperUtil.getVideoPath();
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = VideoWallpaperHelper.getDefaultVideoWallPaper(GlobalApp.getAppContext());
        }
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = getAutoVideoPath(0);
        }
        LogUtils.logLocated("alex", TAG + " -> getVideoPath -> videoPath: " + videoPath);
        DebugLogger.log(TAG + " -> getVideoPath -> videoPath: " + videoPath);
        return videoPath;
    }

    @Override
    public void onCreate() {
        LogUtils.logLocated(TAG, "onCreate");
        startForeground();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logWarn(TAG, "onStartCommand");
        startForeground();
        // START_STICKY asks the system to recreate the service after it is killed; every start
        // request re-runs the foreground promotion.
        return START_STICKY;
    }

    @Override
    public Engine onCreateEngine() {
        LogUtils.logLocated(TAG, "onCreateEngine");
        // The 3D preference takes priority over the OS-version check. It is read only here, so
        // changing it affects only engines created afterwards.
        if (SpUtils.getBoolean("sp_set_3d_wallpaper", false)) {
            return new PanoramaEngine();
        } else {
            if (RomUtils.isAndroid6OrLower()) {
                return new LowerEngine();
            } else {
                return new GLWallpaperEngine(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.logLocated(TAG, " -> service onDestroy");
        super.onDestroy();
    }

    /**
     * Keeps the latest call state delivered by the API 31 telephony callback; until the first
     * delivery, getState returns the int default 0, which equals TelephonyManager.CALL_STATE_IDLE.
     */
    @RequiresApi(api = 31)
    class MyTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        private int state;

        @Override
        public void onCallStateChanged(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Lazily fetches the AudioManager. setVolume, start and abandonAudioFocus call it before using
     * mAudioManager, and start calls it before requestAudioFocus, which does not call it itself.
     */
    private void ensureAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
    }

    /**
     * OpenGL engine: TXVodPlayer decodes, and the GLES renderer receives the player through
     * setSourcePlayer and draws into a GLSurfaceView whose holder is the engine's own surface.
     * onSurfaceCreated builds the view and the player, onVisibilityChanged resumes or pauses both,
     * onSurfaceDestroyed releases the player, and onDestroy unregisters the receiver.
     */
    private class GLWallpaperEngine extends Engine implements ITXVodPlayListener {

        private final Context context;
        /**
         * Rebuilt by createGLSurfaceView, which first stops the render thread of any previous
         * view.
         */
        private GLWallpaperSurfaceView glSurfaceView = null;
        /**
         * volatile because player callbacks, the audio focus listener and ThreadUtils tasks read
         * it while destory may set it to null.
         */
        private volatile TXVodPlayer mPlayer = null;
        /**
         * Null until createGLSurfaceView succeeds; onVisibilityChanged treats a null renderer as a
         * reason to tear down.
         */
        private GLWallpaperRenderer renderer = null;
        private int videoRotation = 0;
        private int videoWidth = 0;
        private int videoHeight = 0;
        private int mPlayState = -1;
        /**
         * True while shown or in preview; together with mIsCalling it forms isNormalState.
         */
        private boolean mIsVisible;
        /**
         * Set by the receiver on a ringing or off-hook call and cleared on idle, on actions 259
         * and 288, and on 297 in auto mode; while it is true, start does nothing.
         */
        private boolean mIsCalling;
        private BroadcastReceiver mReceiver = new WallPaperBroadCastReceiver();
        /**
         * Counts replay attempts and is never reset, so at most three rebuilds happen over the
         * engine's life.
         */
        private int mRetryCount;
        /**
         * Focus gains clear the persisted loss flag and unmute only if the voice preference is on.
         * Losses set the flag and mute, except that the first loss after an automatic video change
         * only clears mIsWallPaperAutoChange and leaves sound on. Example: voice on, an auto
         * change just happened, another app takes focus: the flag goes false and the player stays
         * audible; a second loss then mutes it.
         */
        private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = (focusChange) -> {
            try {
                LogUtils.logLocated("alex", TAG + " -> focusChange : " + focusChange);
                DebugLogger.log(TAG + " -> focusChange : " + focusChange);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        SpUtils.putBoolean("wallpaper_is_loss_audio_focus", false);
                        if (mPlayer != null) {
                            if (SpUtils.getBoolean("wallpaper_is_have_voice", false)) {
                                LogUtils.logLocated("alex", TAG + " -> AudioFocusListener : volum 1");
                                mPlayer.setMute(false);
                            }
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        SpUtils.putBoolean("wallpaper_is_loss_audio_focus", true);
                        LogUtils.logLocated("alex", TAG + " -> AudioFocusListener mPlayer : " + mPlayer);
                        LogUtils.logLocated("alex", TAG + " -> AudioFocusListener WALLPAPER_IS_HAVE_VOICE : " + SpUtils.getBoolean("wallpaper_is_have_voice", false));
                        if (mPlayer != null) {
                            if (SpUtils.getBoolean("wallpaper_is_have_voice", false)) {
                                LogUtils.logLocated("alex", TAG + " -> AudioFocusListener mIsWallPaperAutoChange : " + mIsWallPaperAutoChange);
                                if (mIsWallPaperAutoChange) {
                                    mIsWallPaperAutoChange = false;
                                } else {
                                    LogUtils.logLocated("alex", TAG + " -> AudioFocusListener : volum 0");
                                    mPlayer.setMute(true);
                                }
                            }
                        }
                        break;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        /**
         * Registers the receiver at construction, before any surface exists, for outgoing calls,
         * phone state changes and the app's own action; onDestroy undoes this. A registration
         * failure is swallowed and leaves the engine without call handling.
         */
        GLWallpaperEngine(Context context) {
            super();
            this.context = context;
            try {
                setOffsetNotificationsEnabled(true);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
                filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                filter.addAction("com.de.dmbz.videowallpaper");
                registerReceiver(mReceiver, filter);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }


        /**
         * Uses the same API 26 split as requestAudioFocus, so the listener form is abandoned where
         * it was requested, and the stored AudioFocusRequest is abandoned above that level. A null
         * request means requestAudioFocus never built one.
         */
        private void abandonAudioFocus() {
            LogUtils.logLocated("alex", " -> abandonAudioFocus");
            try {
                ensureAudioManager();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                    if (mAudioFocusListener != null) {
                        mAudioManager.abandonAudioFocus(mAudioFocusListener);
                    }
                } else {
                    if (mAudioFocusRequest != null) {
                        mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }


        /**
         * Discards any previous view, then chooses the GLES client version and renderer from the
         * device configuration. Below GLES 2 it shows a toast and throws; the throw is caught here
         * and only logged.
         */
        private void createGLSurfaceView() {
            try {
                DebugLogger.log(TAG + " -> createGLSurfaceView");
                if (null != glSurfaceView) {
                    glSurfaceView.onDestroy();
                    glSurfaceView = null;
                }
                glSurfaceView = new GLWallpaperSurfaceView(context);
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (null == am) {
                    DebugLogger.log(TAG + " -> Cannot get ActivityManager");
                    throw new RuntimeException("Cannot get ActivityManager");
                }

                // reqGlEsVersion keeps the major version in the upper 16 bits. For example,
                // 0x00030002 (3.2) selects GLES 3 with GLES30WallpaperRenderer, and 0x00020000
                // selects GLES 2 with GLES20WallpaperRenderer.
                int reqGlEsVersion = am.getDeviceConfigurationInfo().reqGlEsVersion;
                if (reqGlEsVersion >= 0x00030000) {
                    LogUtils.logLocated(TAG, "Support GLESv3");
                    DebugLogger.log(TAG + " -> Support GLESv3");
                    glSurfaceView.setEGLContextClientVersion(3);
                    renderer = new GLES30WallpaperRenderer(context);
                } else if (reqGlEsVersion >= 0x00020000) {
                    LogUtils.logLocated(TAG, "Fallback to GLESv2");
                    DebugLogger.log(TAG + " -> Fallback to GLESv2");
                    glSurfaceView.setEGLContextClientVersion(2);
                    renderer = new GLES20WallpaperRenderer(context);
                } else {
                    Toast.makeText(context, "手机暂不支持", Toast.LENGTH_LONG).show();
                    DebugLogger.log(TAG + " -> Needs GLESv2 or higher");
                    throw new RuntimeException("Needs GLESv2 or higher");
                }
                // Keeping the EGL context across onPause lets visibility toggles resume without
                // recreating GL state, and continuous mode redraws every frame, so new video
                // frames appear without explicit render requests.
                glSurfaceView.setPreserveEGLContextOnPause(true);
                glSurfaceView.setRenderer(renderer);
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            } catch (Exception ex) {
                DebugLogger.log(TAG + " -> createGLSurfaceView : e : " + ex.getMessage());
                ex.printStackTrace();
            }
        }

        /**
         * Stops and drops the player, resets mPlayState to IDLE, stops the GL thread, gives up
         * audio focus and clears the persisted focus-loss flag. All steps share one try, so an
         * exception at one step skips the steps after it.
         */
        private void destory() {
            try {
                LogUtils.logLocated("alex", TAG + " -> destory");
                if (mPlayer != null) {
                    mPlayer.stopPlay(true);
                    mPlayer = null;
                    mPlayState = PLAYER_STATE_IDLE;
                }
                glSurfaceView.onDestroy();
                abandonAudioFocus();
                SpUtils.putBoolean("wallpaper_is_loss_audio_focus", false);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Reads rotation, width and height from the file and stores display-oriented sizes for the
         * renderer; videoRotation is always set to 0, so the renderer gets no rotation on top of
         * the swap. Example: a 1920x1080 file tagged 90 yields videoWidth 1080 and videoHeight
         * 1920. Missing or non-numeric metadata throws, is logged, and leaves the previous sizes
         * in place.
         */
        private void getVideoMetadata(String filePath) {
            LogUtils.logLocated("alex", TAG + " -> getVideoMetadata : " + filePath);
            DebugLogger.log(TAG + " -> getVideoMetadata");
            MediaMetadataRetriever mmr = null;
            try {
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(context, Uri.parse(filePath));
                String metadata_rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                String metadata_width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String metadata_height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // The retriever is released before parsing, so it is freed even when parsing
                // fails; releaseQuietly in the catch covers failures that happen before this
                // point.
                mmr.release();

                // A rotated video reports its width and height swapped
                if ("90".equals(metadata_rotation) || "270".equals(metadata_rotation)) {
                    videoWidth = Integer.parseInt(metadata_height);
                    videoHeight = Integer.parseInt(metadata_width);
                } else {
                    videoWidth = Integer.parseInt(metadata_width);
                    videoHeight = Integer.parseInt(metadata_height);
                }
                videoRotation = 0;
                LogUtils.logLocated("alex", " videoWidth : " + videoWidth);
                LogUtils.logLocated("alex", " videoHeight : " + videoHeight);
                DebugLogger.log(TAG + " -> videoWidth : " + videoWidth);
                DebugLogger.log(TAG + " -> videoHeight : " + videoHeight);
            } catch (Exception e) {
                e.printStackTrace();
                VideoWallpaperHelper.releaseQuietly(mmr);
                LogUtils.logLocated("alex", " -> getVideoMetadata : e : " + e.getMessage());
                DebugLogger.log(TAG + " -> getVideoMetadata : e : " + e.getMessage());
            }
        }

        /**
         * Creates the player only when none exists and otherwise reuses it. It starts muted and
         * looping, with autoplay so that startPlay begins playback at once, and with 50 ms
         * progress callbacks. setVodListener(this) routes its events to onPlayEvent.
         */
        private void initMediaPlayer() {
            try {
                DebugLogger.log(TAG + " -> initMediaPlayer");
                LogUtils.logLocated("alex", TAG + " -> initMediaPlayer");
                if (null == mPlayer) {
                    mPlayer = new TXVodPlayer(getApplicationContext());
                    TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
                    mPlayConfig.setProgressInterval(50);
                    mPlayer.setRenderRotation(0);
                    mPlayer.setRenderMode(0);
                    mPlayer.setLoop(true);
                    mPlayer.setMute(true);
                    mPlayer.setVodListener(this);
                    mPlayer.setConfig(mPlayConfig);
                    mPlayer.setAutoPlay(true);
                }
            } catch (Throwable throwable) {
                DebugLogger.log(TAG + " -> initMediaPlayer : ex : " + throwable.getMessage());
                throwable.printStackTrace();
            }
        }

        /**
         * Order matters: the view and renderer must exist before setScreenSize, and the player
         * before prepareMediaPlayer, which skips playback setup when mPlayer is null. A null path
         * makes prepareMediaPlayer resolve it through getVideoPath, and false allows sound. The
         * timers are reset last, so the auto-change interval and the day period count from this
         * start.
         */
        private void initViewAndPlayer(SurfaceHolder surfaceHolder) {
            LogUtils.logLocated("alex", TAG + " -> initViewAndPlayer");
            createGLSurfaceView();
            int screenWidth = surfaceHolder.getSurfaceFrame().width();
            int screenHeight = surfaceHolder.getSurfaceFrame().height();
            renderer.setScreenSize(screenWidth, screenHeight);
            initMediaPlayer();
            prepareMediaPlayer(null, false);

            mSettingTime = System.currentTimeMillis();
            mTimePosition = DateUtils.getDayPeriod(System.currentTimeMillis());
            LogUtils.logLocated("alex", TAG + " -> SettingTime1 : " + mSettingTime);
        }

        /**
         * Pauses only when the player has reported playing (START_PLAYING and isPlaying), muting
         * before pausing. ThreadUtils.cancelDelayed runs in every case, even when no player
         * exists.
         */
        private void pause() {
            try {
                LogUtils.logLocated("alex", TAG + " -> pause");
                DebugLogger.log(TAG + " -> pause");
                if (mPlayer != null) {
                    if (mPlayState == PLAYER_STATE_START_PLAYING) {
                        if (mPlayer.isPlaying()) {
                            LogUtils.logLocated("alex", TAG + " -> pause12345");
                            DebugLogger.log(TAG + " -> pause1");
                            mPlayer.setMute(true);
                            mPlayer.pause();
                        }
                    }
                }
                ThreadUtils.cancelDelayed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Rebuilds everything after a prepare failure, at most three times. The engine surface
         * already exists, so the new GLSurfaceView is handed surfaceCreated and surfaceChanged
         * directly, with the current frame and RGBA_8888, rather than waiting for holder
         * callbacks. isPhone is passed through, so a retry keeps the mute decision of the failed
         * attempt.
         */
        private void replay(boolean isPhone) {
            DebugLogger.log(TAG + " -> replay");
            if (mRetryCount < 3) {
                destory();
                createGLSurfaceView();
                SurfaceHolder holder = getSurfaceHolder();
                int width = holder.getSurfaceFrame().width();
                int height = holder.getSurfaceFrame().height();
                renderer.setScreenSize(width, height);
                glSurfaceView.surfaceCreated(holder);
                glSurfaceView.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
                initMediaPlayer();
                prepareMediaPlayer(null, isPhone);
                mRetryCount++;
            }
        }

        /**
         * Unmutes only if the voice preference is on, the prepare did not come from a broadcast
         * (isPhone false), and either no music is playing or the change was automatic. Examples:
         * voice on, music on, manual start gives muted; voice on, music on, auto change gives
         * sound; any broadcast-triggered prepare gives muted.
         */
        private void setVolume(boolean isPhone) {
            LogUtils.logLocated("alex", TAG + " -> setVolume : " + SpUtils.getBoolean("wallpaper_is_have_voice", false));
            DebugLogger.log(TAG + " -> setVolume : " + SpUtils.getBoolean("wallpaper_is_have_voice", false));
            if (SpUtils.getBoolean("wallpaper_is_have_voice", false) && !isPhone) {
                ensureAudioManager();
                mIsMusicActive = mAudioManager.isMusicActive();
                LogUtils.logLocated("alex", TAG + " -> mIsMusicActive...." + mIsMusicActive);
                LogUtils.logLocated("alex", TAG + " -> mIsWallPaperAutoChange...." + mIsWallPaperAutoChange);
                if (mIsMusicActive && !mIsWallPaperAutoChange) {
                    LogUtils.logLocated("alex", TAG + " -> start -> setVolume : 0.0");
                    mPlayer.setMute(true);
                } else {
                    LogUtils.logLocated("alex", TAG + " -> start -> setVolume : 1.0");
                    mPlayer.setMute(false);
                }
            } else {
                LogUtils.logLocated("alex", TAG + " -> start -> setVolume : 0.0");
                mPlayer.setMute(true);
            }
        }

        /**
         * Resumes only after the player has reported event 2013, and only while the engine is
         * visible and not in a call; before that, autoplay from startPlay handles playback. With
         * voice on, focus is requested only if the player is not playing at that moment, so
         * repeated starts do not request it again, and sound is then enabled whether or not music
         * is active.
         */
        private void start() {
            try {
                LogUtils.logLocated("alex", TAG + " -> start : " + (mPlayState == PLAYER_STATE_START_PLAYING) + " , " + isNormalState());
                DebugLogger.log(TAG + " -> start : " + (mPlayState == PLAYER_STATE_START_PLAYING) + " , " + isNormalState());
                if (mPlayer != null && mPlayState == PLAYER_STATE_START_PLAYING && isNormalState()) {
                    if (SpUtils.getBoolean("wallpaper_is_have_voice", false)) {
                        if (!mPlayer.isPlaying()) {
                            ensureAudioManager();
                            requestAudioFocus();
                        }
                        LogUtils.logLocated("alex", TAG + " -> start3 -> setVolume : 1.0");
                        DebugLogger.log(TAG + " -> start3 -> setVolume : 1.0");
                        mPlayer.setMute(false);
                    } else {
                        LogUtils.logLocated("alex", TAG + " -> start4 -> setVolume : 0.0");
                        DebugLogger.log(TAG + " -> start4 -> setVolume : 0.0");
                        mPlayer.setMute(true);
                    }
                    mPlayer.resume();
                }
            } catch (Throwable throwable) {
                DebugLogger.log(TAG + " -> start : " + throwable.getMessage());
                throwable.printStackTrace();
            }
        }

        /**
         * Single gate used by start, play events and visibility handling. The first log reads the
         * framework isVisible(), while the result uses mIsVisible, which also counts preview.
         */
        public boolean isNormalState() {
            LogUtils.logLocated("alex", TAG + " -> isNormalState -> this.isVisible() : " + isVisible() + " -> IsCalling : " + mIsCalling);
            DebugLogger.log(TAG + " -> isNormalState -> IsVisible : " + mIsVisible + " -> IsCalling : " + mIsCalling);
            return mIsVisible && !mIsCalling;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            try {
                LogUtils.logLocated("alex", TAG + " -> onDestroy");
                if (mReceiver != null) {
                    unregisterReceiver(mReceiver);
                }
                super.onDestroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
            // Event 2013 marks the player as started. If the engine is hidden or a call is active
            // by then, the playback that autoplay began is muted and paused at once.
            if (i == 2013) {
                LogUtils.logLocated("alex", TAG + " -> PLAYER_STATE_START_PLAYING : " + isNormalState());
                mPlayState = PLAYER_STATE_START_PLAYING;
                if (!isNormalState() && mPlayer != null) {
                    LogUtils.logLocated("alex", TAG + " -> pause2");
                    DebugLogger.log(TAG + " -> pause2");

                    mPlayer.setMute(true);
                    mPlayer.pause();
                }
            } else if (i == 2007) {
                LogUtils.logLocated("alex", TAG + " -> PLAY_EVT_PLAY_LOADING");
                // In preview, on the ROM and Android 8–9 range that RomUtils tests for, playback
                // is muted and paused on this event, and no switch is considered.
                if (isPreview() && RomUtils.isFuntouchOs() && RomUtils.isAndroid8To9()) {
                    mPlayer.setMute(true);
                    mPlayer.pause();
                    return;
                }
                if (isNormalState()) {
                    // Example: auto mode on and interval expired. The timer restarts from now,
                    // getNextVideoPath moves the shared count, mIsWallPaperAutoChange keeps sound
                    // allowed, and the new file plays in the same player. If the file is missing,
                    // the current video keeps playing.
                    if (SpUtils.getBoolean("wallpaper_is_set_auto", false) &&
                            mSettingTime != 0 &&
                            DateUtils.isIntervalExpired(mSettingTime)) {
                        LogUtils.logLocated("alex", TAG + " -> changeWallpaper");
                        mSettingTime = System.currentTimeMillis();
                        LogUtils.logLocated("alex", TAG + " -> SettingTime2 : " + mSettingTime);
                        getNextVideoPath();
                        mIsWallPaperAutoChange = true;
                        if (mPlayer != null) {
                            if (mVideoPath != null && VideoFileUtils.isFileExists(mVideoPath)) {
                                mPlayer.startPlay(mVideoPath);
                            }
                        }
                    } else if (SpUtils.getBoolean("wallpaper_is_set_time_wallpaper", false) &&
                            mTimePosition != DateUtils.getDayPeriod(System.currentTimeMillis())) {
                        LogUtils.logLocated("alex", TAG + " -> changeWallpaper");
                        mTimePosition = DateUtils.getDayPeriod(System.currentTimeMillis());
                        getTimeWpVideoPath(DateUtils.getDayPeriod(System.currentTimeMillis()));
                        mIsWallPaperAutoChange = true;
                        if (mPlayer != null) {
                            if (mVideoPath != null && VideoFileUtils.isFileExists(mVideoPath)) {
                                mPlayer.startPlay(mVideoPath);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            LogUtils.logLocated(TAG, "onSurfaceChanged");
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            // Keeps the renderer's screen size in step with the surface, for example after a
            // rotation.
            renderer.setScreenSize(width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            LogUtils.logLocated(TAG, "onSurfaceCreated");
            super.onSurfaceCreated(surfaceHolder);
            DebugLogger.log(TAG + " onSurfaceCreated");
            initViewAndPlayer(surfaceHolder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            LogUtils.logLocated(TAG, "onSurfaceDestroyed");
            super.onSurfaceDestroyed(surfaceHolder);
            DebugLogger.log(TAG + " onSurfaceDestroyed");
            // Releases the player and GL thread. The receiver stays registered until onDestroy,
            // and a later idle-call broadcast while visible rebuilds through initViewAndPlayer.
            destory();
        }

        /**
         * synchronized so overlapping visibility changes run one at a time. Preview counts as
         * visible, so the wallpaper preview keeps playing. With no renderer, because GL setup
         * failed or has not happened, it tears down instead of resuming.
         */
        @Override
        public synchronized void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            try {
                mIsVisible = visible || isPreview();
                LogUtils.logLocated("alex", TAG + " GLWallpaperEngine -> onVisibilityChanged ->  isNormalState : " + isNormalState() + ", isPreview: " + isPreview());
                DebugLogger.log(TAG + " GLWallpaperEngine -> onVisibilityChanged ->  isNormalState : " + isNormalState() + ", isPreview: " + isPreview());
                if (null != renderer) {
                    if (isNormalState()) {
                        glSurfaceView.onResume();
                        start();
                    } else {
                        pause();
                        glSurfaceView.onPause();
                    }
                } else {
                    destory();
                }
            } catch (Throwable ex) {
                DebugLogger.log(TAG + " -> onVisibilityChanged : ex : " + ex.getMessage());
                ex.printStackTrace();
            }
        }

        /**
         * Resolves the path, using getVideoPath when it is null or empty. If the file is missing,
         * it tears down and clears the whole wallpaper. Otherwise it passes the H.265 check to
         * enableHardwareDecode, gives the renderer the size and the player, sets volume, calls
         * startPlay, and marks the state READY until event 2013. Any Throwable schedules replay
         * after 200 ms with the same isPhone.
         */
        public void prepareMediaPlayer(String filePath, boolean isPhone) {
            try {
                DebugLogger.log(TAG + " -> prepareMediaPlayer");
                LogUtils.logLocated("alex", TAG + " -> prepareMediaPlayer");
                if (StringUtils.isEmpty(filePath)) {
                    filePath = getVideoPath();
                }
                if (StringUtils.isEmpty(filePath) || !VideoFileUtils.isFileExists(filePath)) {
                    destory();
                    DebugLogger.log(TAG + " -> clearWallpaper");
                    LogUtils.logLocated("alex", TAG + " -> clearWallpaper");
                    closeWallpaper(getApplicationContext());
                } else {
                    getVideoMetadata(filePath);
                    // enableHardwareDecode receives this check's result, so files that are not
                    // H.265 are started with it set to false.
                    boolean isH265 = VideoWallpaperHelper.isH265Video(filePath);
                    if (mPlayer != null) {
                        mPlayer.enableHardwareDecode(isH265);

                        renderer.setVideoSizeAndRotation(videoWidth, videoHeight, videoRotation);
                        renderer.setSourcePlayer(mPlayer);
                        setVolume(isPhone);
                        mPlayer.startPlay(filePath);
                        mPlayState = PLAYER_STATE_READY;
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                DebugLogger.log(TAG + " -> prepareMediaPlayer : ex : " + throwable.getMessage());
                ThreadUtils.postDelayed(() -> replay(isPhone), 200);
            }
        }

        /**
         * Marks focus as not lost, then requests full gain for media. On API 26 and below this
         * uses the listener overload on STREAM_MUSIC; above it, a cached AudioFocusRequest that
         * accepts delayed gain, so a delayed grant arrives later through mAudioFocusListener.
         * Requires mAudioManager, which start ensures beforehand.
         */
        public final void requestAudioFocus() {
            LogUtils.logLocated("alex", TAG + " -> requestAudioFocus");
            DebugLogger.log(TAG + " -> requestAudioFocus");
            try {
                SpUtils.putBoolean("wallpaper_is_loss_audio_focus", false);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                    mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                } else {
                    if (mAudioFocusRequest == null) {
                        AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build();
                        mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(playbackAttributes)
                                .setAcceptsDelayedFocusGain(true)
                                .setOnAudioFocusChangeListener(mAudioFocusListener)
                                .build();
                    }
                    mAudioManager.requestAudioFocus(mAudioFocusRequest);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }


        /**
         * Handles both call broadcasts and the app's own action. The action extras 259, 288 and
         * 297 are checked first, and only when none matches does the current call state decide.
         */
        class WallPaperBroadCastReceiver extends BroadcastReceiver {
            /**
             * Returns -1 when the state cannot be read: on API 31 and up without READ_PHONE_STATE,
             * or when the manager is missing or throws. A value of -1 matches neither call branch
             * in onReceive, so such broadcasts change nothing.
             */
            private int getCallState(Context context) {
                int callState = -1;
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            callState = tm.getCallStateForSubscription();
                        }
                    } else {
                        if (tm != null) {
                            callState = tm.getCallState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return callState;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Defaults stand when the intent is null; getStringExtra may also return null,
                    // which prepareMediaPlayer treats as asking for getVideoPath.
                    int action = -1;
                    String filePath = "";
                    if (intent != null) {
                        action = intent.getIntExtra("action", -1);
                        filePath = intent.getStringExtra("current_wallpaper_path");
                    }

                    int callState = getCallState(context);
                    LogUtils.logLocated("alex", TAG + " -> GLWallpaperEngine -> onReceive -> action: " + action + ", filePath: " + filePath + ", callState: " + callState);
                    DebugLogger.log(TAG + " -> GLWallpaperEngine -> onReceive -> action: " + action + ", filePath: " + filePath + ", callState: " + callState);
                    // Action 259 uses current_wallpaper_path: it clears the call flag, restarts
                    // both timers from now, and prepares that path with isPhone true, so the video
                    // starts muted.
                    if (action == 259) {
                        mIsCalling = false;
                        mSettingTime = System.currentTimeMillis();
                        mTimePosition = DateUtils.getDayPeriod(System.currentTimeMillis());
                        prepareMediaPlayer(filePath, true);
                    } else if (action == 288) {
                        mIsCalling = false;
                    } else if (action == 297) {
                        if (SpUtils.isEnabled("wallpaper_is_set_auto")) {
                            mIsCalling = false;
                            count = -1;
                            getNextVideoPath();
                            prepareMediaPlayer(mVideoPath, true);
                        } else {
                            String path = VideoWallpaperHelper.getDefaultVideoWallPaper(GlobalApp.getAppContext());
                            prepareMediaPlayer(path, true);
                        }
                    } else if (callState == TelephonyManager.CALL_STATE_IDLE) {
                        mIsCalling = false;
                        if (isVisible()) {
                            if (mPlayer != null) {
                                LogUtils.logLocated("alex", TAG + " -> 11111");
                                start();
                            } else {
                                initViewAndPlayer(getSurfaceHolder());
                            }
                        }
                    } else if (callState == TelephonyManager.CALL_STATE_RINGING || callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        mIsCalling = true;
                        pause();
                    }
                } catch (Exception e) {
                    DebugLogger.log(TAG + " -> onReceive : ex : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        /**
         * Never added to a view hierarchy; the engine drives its lifecycle by hand through
         * onResume, onPause, onDestroy and, in replay, the surface callbacks.
         */
        private class GLWallpaperSurfaceView extends GLSurfaceView {

            public GLWallpaperSurfaceView(Context context) {
                super(context);
            }

            // Renders into the wallpaper engine's surface
            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            /**
             * Calls GLSurfaceView's detach handling directly, which stops its render thread, since
             * this view is not in any window that could detach it.
             */
            void onDestroy() {
                LogUtils.logLocated("alex", TAG + " -> GLWallpaperSurfaceView -> onDestroy");
                super.onDetachedFromWindow();
            }

        }

    }

    /**
     * Engine for Android 6 and lower, with no GL pipeline: the player draws straight onto the
     * engine surface through setSurface, rotates 90 or 270 degree videos itself, and picks a
     * render mode from the aspect ratio. It shares the service's path, cursor and timer fields
     * with the other engines.
     */
    private class LowerEngine extends Engine implements ITXVodPlayListener {

        private volatile TXVodPlayer mPlayer;
        /**
         * Wraps the engine holder; replaced on every initMediaPlayer.
         */
        private VideoSurfaceHolder mSurfaceHolder;
        private int mPlayState = -1;
        private BroadcastReceiver mReceiver = new WallPaperBroadCastReceiver();
        private boolean mIsVisible;
        private boolean mIsCalling;
        /**
         * Counts replay attempts and is never reset, so this engine also stops retrying after
         * three.
         */
        private int mRetryCount;

        public LowerEngine() {
            super();
            try {
                setOffsetNotificationsEnabled(true);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
                filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                filter.addAction("com.de.dmbz.videowallpaper");
                registerReceiver(mReceiver, filter);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * This engine never requests audio focus, so only the player is stopped and dropped, and
         * the state returns to IDLE.
         */
        private void destory() {
            try {
                LogUtils.logLocated(TAG, "destory");
                if (mPlayer != null) {
                    mPlayer.stopPlay(true);
                    mPlayer = null;
                    mPlayState = PLAYER_STATE_IDLE;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Always builds a fresh player and a new VideoSurfaceHolder around the engine holder,
         * replacing any previous references; the player settings match the GL engine's.
         */
        private void initMediaPlayer() {
            try {
                LogUtils.logLocated("alex", TAG + " -> initMediaPlayer");
                mSurfaceHolder = new VideoSurfaceHolder(getSurfaceHolder());
                mPlayer = new TXVodPlayer(getApplicationContext());
                TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
                mPlayConfig.setProgressInterval(50);
                mPlayer.setRenderRotation(0);
                mPlayer.setRenderMode(0);
                mPlayer.setLoop(true);
                mPlayer.setMute(true);
                mPlayer.setVodListener(this);
                mPlayer.setConfig(mPlayConfig);
                mPlayer.setAutoPlay(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        private void pause() {
            try {
                LogUtils.logLocated("alex", TAG + " -> pause");
                DebugLogger.log(TAG + " -> pause");
                if (mPlayer != null) {
                    if (mPlayState == PLAYER_STATE_START_PLAYING) {
                        if (mPlayer.isPlaying()) {
                            LogUtils.logLocated("alex", TAG + " -> pause12345");
                            DebugLogger.log(TAG + " -> pause1");
                            mPlayer.setMute(true);
                            mPlayer.pause();
                        }
                    }
                }
                ThreadUtils.cancelDelayed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Drops the player, builds a new one and prepares with a null path, so getVideoPath picks
         * the file again; this happens at most three times over the engine's life.
         */
        private void replay() {
            if (mRetryCount < 3) {
                destory();
                initMediaPlayer();
                prepareMediaPlayer(mSurfaceHolder);
                mRetryCount++;
            }
        }

        /**
         * Same rule as the GL setVolume but without the broadcast flag: voice on, with either no
         * music or an automatic change, gives sound; everything else is muted.
         */
        private void setVolume() {
            LogUtils.logLocated("alex", TAG + " -> setVolume : " + SpUtils.getBoolean("wallpaper_is_have_voice", false));
            DebugLogger.log(TAG + " -> setVolume : " + SpUtils.getBoolean("wallpaper_is_have_voice", false));
            if (SpUtils.getBoolean("wallpaper_is_have_voice", false)) {
                ensureAudioManager();
                mIsMusicActive = mAudioManager.isMusicActive();
                LogUtils.logLocated("alex", TAG + " -> mIsMusicActive...." + mIsMusicActive);
                LogUtils.logLocated("alex", TAG + " -> mIsWallPaperAutoChange...." + mIsWallPaperAutoChange);
                if (mIsMusicActive && !mIsWallPaperAutoChange) {
                    LogUtils.logLocated("alex", TAG + " -> start -> setVolume : 0.0");
                    mPlayer.setMute(true);
                } else {
                    LogUtils.logLocated("alex", TAG + " -> start -> setVolume : 1.0");
                    mPlayer.setMute(false);
                }
            } else {
                LogUtils.logLocated("alex", TAG + " -> start -> setVolume : 0.0");
                mPlayer.setMute(true);
            }
        }

        /**
         * Acts only after event 2013 and while visible and not in a call. If the player is paused
         * and voice is on, resuming waits 800 ms, and sound then depends on whether music is
         * active at that moment. If it is already playing, only the mute state is adjusted.
         */
        private void start() {
            try {
                LogUtils.logLocated("alex", TAG + " -> start : " + (mPlayState == PLAYER_STATE_START_PLAYING) + " , " + mPlayer.isPlaying() + " , " + isNormalState());
                DebugLogger.log(TAG + " -> start : " + (mPlayState == PLAYER_STATE_START_PLAYING) + " , " + mPlayer.isPlaying() + " , " + isNormalState());
                if (mPlayer != null && mPlayState == PLAYER_STATE_START_PLAYING && isNormalState()) {
                    if (!mPlayer.isPlaying()) {
                        if (SpUtils.getBoolean("wallpaper_is_have_voice", false)) {
                            // The delayed task rereads mPlayer when it runs, so it acts on
                            // whichever player is current 800 ms later. When RomUtils.isVivoX7
                            // holds and LoginChecker.check(400) fails, it returns without
                            // resuming.
                            ThreadUtils.postDelayed(() -> {
                                if (RomUtils.isVivoX7() && !LoginChecker.check(400)) {
                                    return;
                                }
                                ensureAudioManager();
                                mIsMusicActive = mAudioManager.isMusicActive();
                                LogUtils.logLocated("alex", "mIsMusicActive...." + mIsMusicActive);
                                DebugLogger.log(TAG + " -> mIsMusicActive : " + mIsMusicActive);
                                if (!mIsMusicActive) {
                                    LogUtils.logLocated("alex", TAG + " -> start1 -> setVolume : 1.0");
                                    DebugLogger.log(TAG + " -> start1 -> setVolume : 1.0");
                                    mPlayer.setMute(false);
                                } else {
                                    LogUtils.logLocated("alex", TAG + " -> start2 -> setVolume : 0.0");
                                    DebugLogger.log(TAG + " -> start2 -> setVolume : 0.0");
                                    mPlayer.setMute(true);
                                }
                                mPlayer.resume();
                                ThreadUtils.cancelDelayed();

                            }, 800);
                        } else {
                            LogUtils.logLocated("alex", TAG + " -> start3 -> setVolume : 0.0");
                            DebugLogger.log(TAG + " -> start3 -> setVolume : 0.0");
                            mPlayer.setMute(true);
                            mPlayer.resume();
                        }
                    } else {
                        if (SpUtils.getBoolean("wallpaper_is_have_voice", false)) {
                            LogUtils.logLocated("alex", TAG + " -> start4 -> setVolume : 1.0");
                            DebugLogger.log(TAG + " -> start4 -> setVolume : 1.0");
                            mPlayer.setMute(false);
                        } else {
                            LogUtils.logLocated("alex", TAG + " -> start5 -> setVolume : 0.0");
                            DebugLogger.log(TAG + " -> start5 -> setVolume : 0.0");
                            mPlayer.setMute(true);
                        }
                    }
                }
            } catch (Throwable throwable) {
                DebugLogger.log(TAG + " -> start : " + throwable.getMessage());
                throwable.printStackTrace();
            }
        }

        public boolean isNormalState() {
            LogUtils.logLocated("alex", TAG + " -> isNormalState -> IsVisible : " + mIsVisible + " -> IsCalling : " + mIsCalling);
            DebugLogger.log(TAG + " -> isNormalState -> IsVisible : " + mIsVisible + " -> IsCalling : " + mIsCalling);
            return mIsVisible && !mIsCalling;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            try {
                LogUtils.logLocated(TAG, "onDestroy");
                if (mReceiver != null) {
                    unregisterReceiver(mReceiver);
                }
                super.onDestroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        }

        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
            if (i == 2013) {
                mPlayState = PLAYER_STATE_START_PLAYING;
                // The size check is posted through ThreadUtils. The ratio is height over width:
                // 1080x1920 gives 1.78, so mode 0; 1920x1080 gives 0.56 and 720x1080 gives 1.5,
                // both below 1.6, so mode 1. Zero sizes leave the mode unchanged.
                ThreadUtils.postDelayed(() -> {
                    try {
                        if (mPlayer != null) {
                            int videoWidth = mPlayer.getWidth();
                            int videoHeight = mPlayer.getHeight();
                            if (videoWidth > 0 && videoHeight > 0) {
                                double ratio = (double) videoHeight / (double) videoWidth;
                                LogUtils.logLocated(TAG, " -> low -> ratio : " + ratio);
                                if (ratio < 1.6) {
                                    mPlayer.setRenderMode(1);
                                } else {
                                    mPlayer.setRenderMode(0);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }, 0);
            } else if (i == 2007) {
                // Same switching rules as the GL engine, except that each switch goes through
                // prepareMediaPlayer, so rotation, decoder and volume are recomputed for the new
                // file. An unresolved path there clears the wallpaper.
                if (isNormalState()) {
                    if (SpUtils.getBoolean("wallpaper_is_set_auto", false) &&
                            DateUtils.isIntervalExpired(mSettingTime)) {
                        mSettingTime = System.currentTimeMillis();
                        LogUtils.logLocated("alex", TAG + " -> SettingTime2 : " + mSettingTime);
                        getNextVideoPath();
                        mIsWallPaperAutoChange = true;
                        prepareMediaPlayer(mSurfaceHolder, mVideoPath);
                    } else if (SpUtils.getBoolean("wallpaper_is_set_time_wallpaper", false) &&
                            mTimePosition != DateUtils.getDayPeriod(System.currentTimeMillis())) {
                        mTimePosition = DateUtils.getDayPeriod(System.currentTimeMillis());
                        getTimeWpVideoPath(mTimePosition);
                        mIsWallPaperAutoChange = true;
                        prepareMediaPlayer(mSurfaceHolder, mVideoPath);
                    }
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            LogUtils.logLocated(TAG, "onSurfaceChanged");
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            LogUtils.logLocated(TAG, "onSurfaceCreated");
            super.onSurfaceCreated(surfaceHolder);
            DebugLogger.log(TAG + " onSurfaceCreated");
            // Builds the player, starts the resolved video on the wrapped holder, and then starts
            // the interval and day-period timers from now.
            initMediaPlayer();
            prepareMediaPlayer(mSurfaceHolder);
            mSettingTime = System.currentTimeMillis();
            mTimePosition = DateUtils.getDayPeriod(System.currentTimeMillis());
            LogUtils.logLocated("alex", TAG + " -> SettingTime1 : " + mSettingTime);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            LogUtils.logLocated(TAG, "onSurfaceDestroyed");
            super.onSurfaceDestroyed(surfaceHolder);
            DebugLogger.log(TAG + " onSurfaceDestroyed");
            destory();
        }

        @Override
        public synchronized void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            try {
                // Unlike the GL engine, preview does not count as visible here.
                mIsVisible = visible;
                LogUtils.logLocated("alex", TAG + " LowerEngine -> onVisibilityChanged ->  isNormalState : " + isNormalState());
                DebugLogger.log(TAG + " LowerEngine -> onVisibilityChanged ->  isNormalState : " + isNormalState());
                if (mPlayer != null) {
                    if (isNormalState()) {
                        LogUtils.logLocated("alex", TAG + " -> onVisibilityChanged -> start");
                        start();
                    } else {
                        pause();
                    }
                } else {
                    // A visible engine with no player, as after destory, gets a new player and a
                    // fresh prepare.
                    if (isNormalState()) {
                        initMediaPlayer();
                        prepareMediaPlayer(mSurfaceHolder);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        public void prepareMediaPlayer(SurfaceHolder holder) {
            prepareMediaPlayer(holder, null);
        }

        /**
         * Resolves the path as the GL engine does, clearing the wallpaper when it is empty or the
         * file is missing. Rotation from VideoWallpaperHelper is applied to the player only for 90
         * or 270, and any other value resets it to 0. Any Throwable schedules replay after 200 ms.
         */
        public void prepareMediaPlayer(SurfaceHolder holder, String path) {
            try {
                LogUtils.logLocated("alex", TAG + " -> prepareMediaPlayer");
                if (StringUtils.isEmpty(path)) {
                    path = getVideoPath();
                }
                if (StringUtils.isEmpty(path) || !VideoFileUtils.isFileExists(path)) {
                    destory();
                    LogUtils.logLocated("alex", TAG + " -> clearWallpaper");
                    closeWallpaper(getApplicationContext());
                } else {
                    // A null holder falls back to the engine's own holder, so the player still
                    // draws on the wallpaper surface.
                    if (holder == null) {
                        holder = getSurfaceHolder();
                    }
                    boolean isH265 = VideoWallpaperHelper.isH265Video(path);
                    int rotation = VideoWallpaperHelper.getVideoRotation(path);
                    if (rotation == 90 || rotation == 270) {
                        mPlayer.setRenderRotation(rotation);
                    } else {
                        mPlayer.setRenderRotation(0);
                    }
                    mPlayer.enableHardwareDecode(isH265);
                    // The player receives the surface directly; here this replaces the GL renderer
                    // used by the other engine.
                    mPlayer.setSurface(holder.getSurface());
                    setVolume();
                    mPlayer.startPlay(path);
                    mPlayState = PLAYER_STATE_READY;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                ThreadUtils.postDelayed(() -> replay(), 200);
            }
        }


        class WallPaperBroadCastReceiver extends BroadcastReceiver {
            /**
             * On API 31 and up, when READ_PHONE_STATE is granted, it registers a new
             * MyTelephonyCallback on the main executor and returns that callback's stored state at
             * once; below that it calls getCallState. -1 means the state could not be read.
             */
            private int getCallState(Context context) {
                int callState = -1;
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        @SuppressLint("MissingPermission") MyTelephonyCallback telephonyCallback = new MyTelephonyCallback();
                        if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            tm.registerTelephonyCallback(context.getMainExecutor(), telephonyCallback);
                            callState = telephonyCallback.getState();
                        }
                    } else {
                        if (tm != null) {
                            callState = tm.getCallState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return callState;
            }


            /**
             * Same action and call-state rules as the GL receiver, but the idle branch checks
             * mIsVisible and rebuilds through initMediaPlayer and prepareMediaPlayer.
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    int action = -1;
                    String filePath = "";
                    if (intent != null) {
                        action = intent.getIntExtra("action", -1);
                        filePath = intent.getStringExtra("current_wallpaper_path");
                    }
                    int callState = getCallState(context);
                    LogUtils.logLocated(TAG, " -> LowerEngine -> onReceive -> action: " + action + ", filePath: " + filePath + ", callState: " + callState);
                    DebugLogger.log(TAG + " -> LowerEngine -> onReceive -> action: " + action + ", filePath: " + filePath + ", callState: " + callState);
                    if (action == 259) {
                        mIsCalling = false;
                        mSettingTime = System.currentTimeMillis();
                        mTimePosition = DateUtils.getDayPeriod(System.currentTimeMillis());
                        // The path from the intent goes straight to prepareMediaPlayer; a null or
                        // empty value falls back to getVideoPath there.
                        prepareMediaPlayer(mSurfaceHolder, filePath);
                    } else if (action == 288) {
                        mIsCalling = false;
                    } else if (action == 297) {
                        if (SpUtils.isEnabled("wallpaper_is_set_auto")) {
                            mIsCalling = false;
                            count = -1;
                            getNextVideoPath();
                            prepareMediaPlayer(mSurfaceHolder, mVideoPath);
                        } else {
                            String path = VideoWallpaperHelper.getDefaultVideoWallPaper(GlobalApp.getAppContext());
                            prepareMediaPlayer(mSurfaceHolder, path);
                        }
                    } else if (callState == TelephonyManager.CALL_STATE_IDLE) {
                        mIsCalling = false;
                        if (mIsVisible) {
                            if (mPlayer != null) {
                                start();
                            } else {
                                initMediaPlayer();
                                prepareMediaPlayer(mSurfaceHolder);
                            }
                        }
                    } else if (callState == TelephonyManager.CALL_STATE_RINGING || callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        mIsCalling = true;
                        pause();
                    }
                } catch (Exception e) {
                    DebugLogger.log(TAG + " -> onReceive : ex : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 3D engine: BaseGLEngine hosts the GL surface and GLViewRenderer draws, while this class
     * forwards offsets, touches and show/hide to the renderer. Every forward is skipped when GLES
     * 2 is unavailable and mRenderer stays null.
     */
    public class PanoramaEngine extends BaseGLEngine {

        /**
         * Last id read from sp_4d_wallpaper_id by the receiver; 0 when the preference is unset.
         */
        int mResId = 0;

        GLViewRenderer mRenderer;
        private BroadcastReceiver mReceiver = new WallPaperBroadCastReceiver();

        /**
         * Listens only for the app's own action; call broadcasts are not handled by this engine.
         */
        public PanoramaEngine() {
            super();
            try {
                setOffsetNotificationsEnabled(true);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.de.dmbz.videowallpaper");
                registerReceiver(mReceiver, filter);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            // 0x20000 encodes GLES 2.0; below that no renderer is created or set.
            final boolean supportsGlEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
            if (supportsGlEs2) {
                mRenderer = new GLViewRenderer(mContext, false);
                setEGLContextClientVersion(2);
                setPreserveEGLContextOnPause(true);
                setRenderer(mRenderer);
            }
        }

        @Override
        public void onDestroy() {
            try {
                LogUtils.logLocated("alex", TAG + " PanoramaEngine -> destroy");
                DebugLogger.log(TAG + " PanoramaEngine -> destroy");
                if (mReceiver != null) {
                    unregisterReceiver(mReceiver);
                }
                super.onDestroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHide() {
            super.onHide();
            LogUtils.logLocated("alex", TAG + " -> onHide");
            // Paired with onShow, so the renderer's register and unRegister calls follow the
            // engine's visibility.
            if (mRenderer != null) {
                mRenderer.unRegister();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            if (mRenderer != null) {
                mRenderer.offSetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            }
        }

        @Override
        public void onRelease() {
            // The renderer is released before the base class releases its own resources.
            if (mRenderer != null) {
                mRenderer.release();
            }
            super.onRelease();
        }

        @Override
        public void onShow() {
            super.onShow();
            LogUtils.logLocated("alex", TAG + " -> onShow");
            if (mRenderer != null) {
                mRenderer.register();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (mRenderer != null) {
                mRenderer.onTouchEvent(event);
            }
        }

        class WallPaperBroadCastReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                int action = -1;
                if (intent != null) {
                    action = intent.getIntExtra("action", -1);
                }
                LogUtils.logLocated(TAG, " -> PanoramaEngine -> onReceive -> action: " + action);
                DebugLogger.log(TAG + " -> PanoramaEngine -> onReceive -> action: " + action);
                // Only action 259 matters here: the renderer restarts with the id read fresh from
                // sp_4d_wallpaper_id, and other actions are logged and ignored.
                if (action == 259) {
                    if (mRenderer != null) {
                        mResId = SpUtils.getInt("sp_4d_wallpaper_id", 0);
                        mRenderer.start(mResId);
                    }
                }
            }
        }

    }
}
