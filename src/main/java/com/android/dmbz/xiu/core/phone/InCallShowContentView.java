/*
 * Shows a full-screen incoming-call view that plays a looping video on a TextureView, lists the
 * caller's name, number and location, and offers answer, reject and cancel controls. When the
 * TextureView reports its surface, adjustRingAudio records the ringer mode and the ring and music
 * volumes, decides whether the video stays muted, and may silence the system ringer. playVideo
 * then prepares a MediaPlayer asynchronously, and onPrepared starts it and posts layout and
 * button-animation messages to the handler. The contact name and location are looked up on a pool
 * thread and passed to the UI through handler message 1, with a network query when no location is
 * found. Answer, reject and cancel all stop the player and reach dismiss, where stopRinging writes
 * the recorded audio state back once, guarded by the dismissed flag.
 */
package com.android.dmbz.xiu.core.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.phone.CallControllerImpl;

import app.request.ResultCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.widget.SlideableButton;
import com.nordedor.xiu.R;

import debug.DebugLogger;

import incall.InCallShowManager;

import java.io.File;
import java.util.List;

import app.network.ApiManager;

import app.core.PermissionConstants;

import request.PermissionChecker;

import app.ringtone.RingtoneController;

import rom.RomUtils;

import app.util.AppPaths;
import app.util.AudioUtils;
import app.util.ContactUtils;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.VideoFileUtils;
import app.util.ViewAnimations;

/**
 * Implements the click, slide, player-prepared and surface-texture callbacks itself, so one object
 * owns the player, the surface, the audio snapshot and the labels.
 */
public class InCallShowContentView extends InCallShowLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener,
        SlideableButton.OnSlideListener {

    private String phoneNumber;

    private String contactName;
    private String location;

    /**
     * Formatted form of phoneNumber, built before any lookup, so the labels always have a fallback
     * text.
     */
    private String contactLabel;
    private String videoPath;

    private ConstraintLayout container;
    private TextureView videoView;

    private SlideableButton answerButton;
    private SlideableButton rejectButton;
    private Button cancelButton;

    private TextView nameView;
    private TextView phoneView;
    private TextView locationView;
    /**
     * Created in playVideo and set to null after release; callbacks null-check it because release
     * runs 200 ms after stop.
     */
    private MediaPlayer player;

    private AudioManager audioManager;

    private Context context;

    public static final String TAG = "InCallShowContentView";

    // 系统当前铃声模式
    private int ringerMode;

    // 系统多媒体音量大小
    private int musicVolume;

    // 系统铃声音量
    private int ringVolume;

    // 判断系统音量固定
    private boolean volumeFixed;

    // 此号码是否存在视频文件
    private boolean hasVideoFile;

    // 此号码的CallShow是否可用
    private boolean hasCallShow;

    // 当前是否静音播放
    private boolean ringMuted;

    // 是否已恢复铃声设置
    private boolean dismissed;

    /**
     * Built on the first requestAudioFocus call above API 26 and reused, so abandonAudioFocus can
     * hand back the same request.
     */
    private AudioFocusRequest focusRequest;
    private CallControllerImpl callHelper;

    /**
     * Wraps the TextureView's SurfaceTexture for the player; released and set to null when the
     * texture is destroyed.
     */
    private Surface surface;

    /**
     * Handler(Callback) binds to the looper of the thread that builds the view, so messages sent
     * from the pool thread are handled there.
     */
    private Handler handler = new Handler(this::onHandleMessage);

    private boolean onHandleMessage(Message msg) {
        return handleMsg(msg);
    }

    private AudioManager.OnAudioFocusChangeListener focusListener =
            focusChange -> {
                // A focus loss asks for focus again and then, like a gain, reaches the volume
                // adjustment at the bottom; any other focus code returns early.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    try {
                        int res = requestAudioFocus();
                        int sdkInt = Build.VERSION.SDK_INT;
                        // On API 24 and 25, a failed re-request while the video plays adjusts the
                        // volume here and returns, skipping the second adjustment below.
                        if ((sdkInt == Build.VERSION_CODES.N || sdkInt == Build.VERSION_CODES.N_MR1)
                                && res == AudioManager.AUDIOFOCUS_REQUEST_FAILED
                                && player != null && player.isPlaying()) {
                            adjustMusicVolume();
                            return;
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        return;
                    }
                } else if (focusChange != AudioManager.AUDIOFOCUS_GAIN
                        && focusChange != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                        && focusChange != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                    return;
                }
                try {
                    if (player != null && player.isPlaying()) {
                        adjustMusicVolume();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            };

    /**
     * All setup happens in initView; the video does not start until the TextureView reports its
     * surface.
     */
    public InCallShowContentView(Context context, String phone, String filePath) {
        super(context);
        initView(context, phone, filePath);
    }

    /**
     * The answer and reject buttons also report slides through onSlide, which routes to the same
     * methods.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancelCall();
                break;
            case R.id.btn_answer:

                answer();
                break;
            case R.id.btn_reject:
                reject();
                break;
        }
    }

    private void dismissAfterCancel() {
        dismiss();
    }

    /**
     * stopRinging writes the audio state back before InCallShowManager is asked to dismiss.
     */
    private void dismiss() {
        DebugLogger.log(TAG + " -> dismiss");
        stopRinging();
        InCallShowManager.getInstance().dismiss();
    }

    /**
     * Stops at once and schedules release 200 ms later, so in between player is non-null but
     * stopped.
     */
    @Override
    public void resetPlayer() {
        try {
            DebugLogger.log(TAG + " -> resetPlayer");
            if (player != null) {
                player.stop();
            }
            ThreadUtils.postDelayed(this::releasePlayer, 200);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only closes the overlay: unlike reject and answer, it does not go through callHelper.
     */
    private void cancelCall() {
        try {
            DebugLogger.log(TAG + " -> cancel");
            // 关闭系统所有弹窗视图
            Intent intentCloseSystemDialog = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            context.sendBroadcast(intentCloseSystemDialog);
            resetPlayer();
            // Dismissal waits 500 ms, after the 200 ms player release has been scheduled.
            ThreadUtils.postDelayed(this::dismissAfterCancel, 500);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Volume keys trigger extra stream changes but are still passed to super, so default handling
     * also runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_VOLUME_UP:
                // While the video is audible, volume up raises music; volume down lowers the ring
                // stream when the ringer is kept and the music stream otherwise.
                if (!ringMuted) {
                    AudioUtils.adjustRaiseMusicVolume();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (ringMuted) {
                    AudioUtils.adjustLowestRingVolume();
                } else {
                    AudioUtils.adjustLowestMusicVolume();
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called from initView through ThreadUtils.executeOnPool, so the contact lookups run off the
     * thread that builds the view.
     */
    private void fetchInfo(String phone) {

        fetchNameAndLocation(phone);
    }

    /**
     * Results go into fields on the worker thread and are read when message 1 is handled; if a
     * lookup throws, no message is sent and the labels keep their inflated text.
     */
    private void fetchNameAndLocation(String phone) {
        try {
            DebugLogger.log(TAG + " -> getNameAndLocation");
            contactName = ContactUtils.findNameByPhone(context, phone);
            location = ContactUtils.findLocationByPhone(context, phone);
            Message msg = handler.obtainMessage(1);
            handler.sendMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLogger.log(TAG + " -> getNameAndLocation -> ex : " + e.getMessage());
        }
    }

    /**
     * Codes: 1 means contact info is ready, 2 means the player is prepared so the video is sized,
     * 3 means the buttons are animated 500 ms after start. Returning false lets the Handler run
     * its own handleMessage too.
     */
    private boolean handleMsg(Message msg) {
        DebugLogger.log(TAG + " -> handleMsg -> msg : " + msg.what);
        if (msg.what == 1) {
            // With a number, no local location and an available network, the name is shown now and
            // the location is filled in after the remote query; otherwise everything is shown at
            // once.
            if (StringUtils.isNonBlank(phoneNumber) && StringUtils.isBlank(location)
                    && NetworkMonitor.getInstance().isNetworkAvailable()) {
                setShowInfoEx();
                requestLocationInfo();
            } else {
                setShowInfo();
            }
        } else if (msg.what == 2) {
            // -1 is MATCH_PARENT, the fallback size used when the player reports no video
            // dimensions.
            setContainerLayoutParams(-1, -1);
        } else if (msg.what == 3) {
            ViewAnimations.animateBounceUp(answerButton, -1);
            ViewAnimations.animateRiseAccelerate(rejectButton, 1);
        }
        return false;
    }

    /**
     * Both callbacks end in setShowInfo, so the labels are finished even when the query fails, and
     * a blank result keeps the old location. A synchronous exception is only logged, which leaves
     * the interim labels from setShowInfoEx.
     */
    private void requestLocationInfo() {
        DebugLogger.log(TAG + " -> requestLocationInfo");
        try {
            new ApiManager().queryPhoneLocation(new BaseReq(0, phoneNumber), new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (StringUtils.isNonBlank(result)) {
                        location = result;
                    }
                    setShowInfo();
                }

                @Override
                public void onError(String error) {
                    setShowInfo();
                }
            });
        } catch (Exception e) {
            DebugLogger.log(TAG + " -> requestLocationInfo : e : " + e.getMessage());
        }
    }

    /**
     * Any exception is printed and swallowed, so a failure part-way leaves the later views and
     * listeners unset.
     */
    private void initView(Context context, String phone, String filePath) {
        try {
            DebugLogger.log(TAG + " -> initViewAndAction -> phone : " + phone);
            this.context = context;
            this.phoneNumber = phone;
            this.videoPath = filePath;
            this.contactLabel = StringUtils.formatPhone(phone);
            ThreadUtils.executeOnPool(() -> fetchInfo(phone));
            LayoutInflater.from(context).inflate(R.layout.view_callshow, this);
            container = findViewById(R.id.cl_container);
            videoView = findViewById(R.id.vv_video);
            nameView = findViewById(R.id.tv_name);
            phoneView = findViewById(R.id.tv_phone);
            locationView = findViewById(R.id.tv_location);
            cancelButton = findViewById(R.id.btn_cancel);
            answerButton = findViewById(R.id.btn_answer);
            rejectButton = findViewById(R.id.btn_reject);
            cancelButton.setOnClickListener(this);
            answerButton.setOnClickListener(this);
            rejectButton.setOnClickListener(this);
            answerButton.setOnSlideListener(this);
            rejectButton.setOnSlideListener(this);
            videoView.setSurfaceTextureListener(this);
            callHelper = new CallControllerImpl(this.context);
            applyButtonSkin(answerButton, rejectButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the AudioManager only once; adjustRingAudio assigns it directly from the application
     * context.
     */
    private void ensureAudioManager() {
        if (null == audioManager) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Starts playback 500 ms into the video, sizes it at once through message 2, and runs the
     * button animation 500 ms later through message 3. A failure closes the screen.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            DebugLogger.log(TAG + " -> onPrepared");
            mediaPlayer.setOnInfoListener(this::onPlayerInfo);
            mediaPlayer.seekTo(500);
            mediaPlayer.start();
            Message message = handler.obtainMessage(2);
            handler.sendMessage(message);
            Message msg = handler.obtainMessage(3);
            handler.sendMessageDelayed(msg, 500);
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }
    }

    private boolean onPlayerInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, and focus is requested then only when
        // the video is audible.
        if (what == 3) {
            if (!ringMuted) {
                requestAudioFocus();

            }
        }
        return false;
    }

    /**
     * The width and height arguments are used only when the player reports no video size.
     */
    private void setContainerLayoutParams(int width, int height) {
        try {
            DebugLogger.log(TAG + "-> setContainerLayoutParams");
            if (player != null) {
                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();

                if (videoWidth > 0 && videoHeight > 0) {
                    // 视频高宽比小于1.6时按屏幕宽度等比缩放，否则裁剪铺满
                    if ((double) videoHeight / videoWidth < 1.6) {
                        int metricsWidth = ScreenUtils.getMetricsWidth();
                        // For example, a 1280x720 video on a 1080-pixel-wide screen has a ratio of
                        // 0.5625, giving a height of 720*1080/1280 = 607 after integer division.
                        int scaledHeight = (videoHeight * metricsWidth) / videoWidth;
                        setVideoLayout(metricsWidth, scaledHeight);
                    } else {
                        // A ratio of 1.6 or more, for example 720x1280 at about 1.78, is cropped
                        // to fill the view with a matrix.
                        applyVideoTransform();
                    }
                } else {
                    setVideoLayout(width, height);
                }
            } else {
                // A null player means it was released before sizing, so the screen is closed.
                dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setVideoLayout(-1, -1);
        }
    }

    /**
     * Centres the video view at the given size and paints the container black behind any area the
     * video leaves uncovered.
     */
    private void setVideoLayout(int width, int height) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(layoutParams);
            if (null != container) {
                container.setBackgroundColor(getResources().getColor(com.nordedor.xiu.R.color.black));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * For an unknown caller, the formatted number is used as the name and the location gets its
     * own line when known. For a contact, the name goes on top, the number and location share the
     * second line two spaces apart, and the location line is hidden.
     */
    private void setShowInfo() {
        try {
            DebugLogger.log(TAG + " -> setShowInfo");
            if (StringUtils.isNonBlank(location)) {
                locationView.setText(location);
            }

            if (StringUtils.isBlank(contactName)) {
                nameView.setText(contactLabel);
                phoneView.setVisibility(View.GONE);
                locationView.setVisibility(StringUtils.isBlank(location) ? View.GONE : View.VISIBLE);
            } else {
                nameView.setText(contactName);
                phoneView.setText(StringUtils.isBlank(location) ? contactLabel : contactLabel + "  " + location);
                phoneView.setVisibility(View.VISIBLE);
                locationView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLogger.log(TAG + " -> setShowInfo -> ex : " + e.getMessage());
        }
    }

    /**
     * Interim display while the remote location query runs; unlike setShowInfo, it leaves
     * locationView's text and visibility untouched.
     */
    private void setShowInfoEx() {
        try {
            DebugLogger.log(TAG + " -> setShowInfoEx");
            if (StringUtils.isBlank(contactName)) {
                nameView.setText(contactLabel);
                phoneView.setVisibility(View.GONE);
            } else {
                nameView.setText(contactName);
                phoneView.setText(StringUtils.isBlank(location) ? contactLabel : contactLabel + "  " + location);
                phoneView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLogger.log(TAG + " -> setShowInfoEx -> ex : " + e.getMessage());
        }
    }

    /**
     * Centre-crops the video. The TextureView stretches the frame to the view, so preScale shrinks
     * it back to the video's own size, preTranslate centres it, and postScale enlarges it about
     * the view centre. For example, a 1080x1920 view and a 720x1440 video give scale max(1.5,
     * 1.33) = 1.5, a 1080x2160 image, and 120 px cropped at the top and bottom.
     */
    private void applyVideoTransform() {
        if (player != null) {
            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            float simpleWidth = videoWidth;
            float simpleHeight = videoHeight;
            Matrix matrix = new Matrix();
            float scale = Math.max(viewWidth / simpleWidth, viewHeight / simpleHeight);
            // The offsets use integer division, for example (1080 - 720) / 2 = 180.
            matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
            matrix.preScale(simpleWidth / getWidth(), simpleHeight / getHeight());
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            videoView.setTransform(matrix);
            postInvalidate();
        }
    }

    /**
     * adjustRingAudio must run first because playVideo reads hasVideoFile and ringMuted to choose
     * the volume.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            DebugLogger.log(TAG + " -> onSurfaceTextureAvailable");

            adjustRingAudio();
            surface = new Surface(surfaceTexture);
            playVideo(surface);
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        resetPlayer();
        stopRinging();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override

    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Sets player to null after release, so later null checks skip it.
     */
    private void releasePlayer() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reads the system vibrate-when-ringing setting, giving 0 when it is missing or unreadable;
     * callers treat 1 as on.
     */
    private int getVibrateStatus() {
        int status = 0;
        try {
            status = Settings.System.getInt(GlobalApp.getAppContext().getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Up to API 26 focus was requested with the listener and above that with focusRequest, so
     * abandoning uses the matching call; with no request built, nothing is abandoned.
     */
    private void abandonAudioFocus() {
        try {
            ensureAudioManager();
            if (Build.VERSION.SDK_INT <= 26) {
                if (null != focusListener) {
                    audioManager.abandonAudioFocus(focusListener);
                }
            } else {
                if (null != focusRequest) {
                    audioManager.abandonAudioFocusRequest(focusRequest);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void setMusicVolume(int musicVolume) {
        try {
            ensureAudioManager();
            // Flag 0 changes the volume without showing the system volume panel or playing a
            // sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setRingVolume(int i) {
        try {
            ensureAudioManager();
            audioManager.setStreamVolume(AudioManager.STREAM_RING, i, 0);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setRingerMode(int ringerMode) {
        try {
            ensureAudioManager();
            audioManager.setRingerMode(ringerMode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断该来电号码此CallShow是否可用
     */
    public boolean hasCallShowFor(String phone) {
        Context context = GlobalApp.getAppContext();
        boolean enable;
        // A video file named after the number in the app's video folder is enough on its own to
        // make the show available.
        boolean hasVideoFile = VideoFileUtils.isFileExists(AppPaths.getVideoFilesDir(context) + File.separator + phone);

        if (!hasVideoFile) {
            RingtoneController ringtoneHelper = new RingtoneController(context);
            RingInfo ringInfo = ringtoneHelper.getDefaultRingtone();

            String builtinPrefix = context.getString(R.string.call_show) + "-";
            String currentRingPath = AudioUtils.readCurrentAudioPath();
            boolean isFileExist = VideoFileUtils.isFileExists(currentRingPath);

            // Without that file, the default ringtone must have a path and a title starting with
            // the app's call-show string plus a dash; if the current audio file exists, its path
            // must also equal the ringtone path.
            if (null == ringInfo
                    || TextUtils.isEmpty(ringInfo.getPath())

                    || TextUtils.isEmpty(ringInfo.getTitle())

                    || !ringInfo.getTitle().startsWith(builtinPrefix)

                    || isFileExist && !ringInfo.getPath().equals(currentRingPath)) {
                enable = false;
            } else {
                enable = true;
            }
        } else {
            enable = true;
        }
        // When RomUtils.isEmui91() is true, the result is false whatever was found.
        if (enable && !RomUtils.isEmui91()) {
            return true;
        }
        return false;
    }

    /**
     * True means the video stays muted and the system ringer is left alone. That happens with no
     * call show, a silent or vibrate ringer, ring volume 0, fixed volume, or when the isOppoR9m
     * check passes.
     */
    private boolean shouldSilenceRing() {
        return RomUtils.isOppoR9m() || !hasCallShow || ringerMode == AudioManager.RINGER_MODE_SILENT
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE || ringVolume == 0 || volumeFixed;
    }

    /**
     * Posted 500 ms after adjustRingAudio's first pass, so the ringer is silenced a second time.
     */
    private void applyRingerSilence() {
        adjustRingerForVibrate();
    }

    /**
     * Silences the ringtone while keeping vibration the user has enabled. Below API 24 only the
     * ringer mode changes. From API 24, only a normal ringer with vibration switches to vibrate;
     * otherwise the ring stream is zeroed and muted. It relies on audioManager being set, and a
     * null one ends in the catch.
     */
    private void adjustRingerForVibrate() {
        try {
            boolean vibrateOn = getVibrateStatus() == 1 || audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    if (vibrateOn) {
                        setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    } else {
                        setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                }
            } else {
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL && vibrateOn) {
                    setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when RomUtils.isEmuiOrHonor() is true and the ringer is normal. Vibration off
     * gives silent, vibration on gives vibrate, and any other setting value gives silent after 800
     * ms.
     */
    private void adjustVibrateSetting() {
        try {
            if (RomUtils.isEmuiOrHonor() && ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                int vibrateWhenRinging = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
                if (vibrateWhenRinging == AudioManager.VIBRATE_SETTING_OFF) {
                    setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else if (getVibrateStatus() == 1 || vibrateWhenRinging == AudioManager.VIBRATE_SETTING_ON) {
                    setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else {
                    ThreadUtils.postDelayed(this::setRingerSilent, 800);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setRingerSilent() {
        setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    private void setRingMute(boolean b) {
        try {
            ensureAudioManager();

            // From API 23 the mute is also applied through adjustStreamVolume; setStreamMute is
            // called on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int direction = b ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE;
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, direction, 0);
            }
            audioManager.setStreamMute(AudioManager.STREAM_RING, b);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the ringer mode and both volumes before anything changes, and stopRinging later
     * writes them back. The ringer is only changed when a per-number video exists and the ring is
     * not kept.
     */
    private void adjustRingAudio() {
        try {
            DebugLogger.log(TAG + " -> adjustRingAudio");
            hasVideoFile = VideoFileUtils.isFileExists(AppPaths.getVideoFilesDir(context) + File.separator + phoneNumber);
            hasCallShow = hasCallShowFor(phoneNumber);
            audioManager = (AudioManager) GlobalApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            ringerMode = audioManager.getRingerMode();
            musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            volumeFixed = audioManager.isVolumeFixed();
            ringMuted = shouldSilenceRing();
            if (hasVideoFile && !ringMuted) {
                //当某些系统铃声可改变但是不会生效的时候

                adjustRingerForVibrate();

                adjustVibrateSetting();

                ThreadUtils.postDelayed(this::applyRingerSilence, 500);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void playVideo(Surface surface) {
        try {
            // The video is audible only with a per-number file and a changed ringer. For example,
            // a show found through the default ringtone with no per-number file plays at volume 0.
            boolean mute = !hasVideoFile || ringMuted;

            float volume = mute ? 0f : 1f;
            LogUtils.logLocated("debugTag", "volume->" + volume);
            DebugLogger.log(TAG + " -> play -> volume : " + volume);
            player = new MediaPlayer();
            player.setDataSource(videoPath);
            player.setSurface(surface);
            player.setVolume(volume, volume);
            player.setLooping(true);
            player.setOnPreparedListener(this);
            // Preparation is asynchronous; playback starts in onPrepared.
            player.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dismissAfterReject() {
        dismiss();
    }

    //拒接
    private void reject() {
        try {
            DebugLogger.log(TAG + " -> reject");
            if (null != callHelper) {
                // The call is ended before the player stops, and dismissal follows 500 ms later.
                callHelper.endCall2();
            }
            resetPlayer();
            ThreadUtils.postDelayed(this::dismissAfterReject, 500);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //接听
    private void answer() {
        // From API 23 the phone permission is requested first, and answerEx runs whether it is
        // granted or denied, and also if the request throws.
        try {
            DebugLogger.log(TAG + " -> answer");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionChecker.with(GlobalApp.getAppContext())
                        .runtime()
                        .permission(PermissionConstants.PHONE)
                        .onGranted(this::onPermissionGranted)
                        .onDenied(this::onPermissionDenied)
                        .start();

            } else {
                answerEx();
            }
        } catch (Throwable throwable) {
            answerEx();
            throwable.printStackTrace();
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        answerEx();
    }

    private void onPermissionDenied(List<String> permissions) {
        answerEx();
    }

    /**
     * Unlike reject, dismisses at once after scheduling the player release.
     */
    private void answerEx() {
        try {
            DebugLogger.log(TAG + " -> answerEx");
            if (callHelper != null) {
                callHelper.answerCall();
            }
            resetPlayer();
            dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the AudioManager result, or 0, the value of AUDIOFOCUS_REQUEST_FAILED, if the call
     * throws. Up to API 26 it uses the listener form; later it builds one AudioFocusRequest that
     * allows delayed gain.
     */
    public final int requestAudioFocus() {
        int res = 0;
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                res = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            } else {
                if (null == focusRequest) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                            .build();
                    focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(audioAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(focusListener)
                            .build();
                }
                res = audioManager.requestAudioFocus(focusRequest);
            }

            // These three codes are all the results AudioManager defines, so the adjustment
            // follows any request made while the video plays.
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ||
                    res == AudioManager.AUDIOFOCUS_REQUEST_FAILED ||
                    res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                if (null != player && player.isPlaying()) {
                    adjustMusicVolume();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return res;
    }

    /**
     * Writes the volumes back a second time, then sets RINGER_MODE_NORMAL unless
     * RomUtils.isEmuiOrHonor() is true on API 24.
     */
    private void restoreRingerAfterDismiss() {
        restoreVolumes();
        if (!(RomUtils.isEmuiOrHonor() && Build.VERSION.SDK_INT == Build.VERSION_CODES.N)) {
            setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    /**
     * Runs at most once because of dismissed, and returns at once when ringMuted, since the ringer
     * and volumes were not changed in that case.
     */
    public void stopRinging() {
        try {
            if (ringMuted || dismissed) {
                return;
            }
            dismissed = true;
            ensureAudioManager();
            // If the recorded ring volume is 0 or less, half the stream maximum is used, for
            // example max 7 gives 3, or 5 if that halves to 0. Music falls back to 5 only in this
            // branch.
            if (ringVolume <= 0) {
                ringVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 2;
                ringVolume = ringVolume > 0 ? ringVolume : 5;
                musicVolume = musicVolume > 0 ? musicVolume : 5;
            }
            restoreVolumes();

            // The ringer-mode reset runs 500 ms after the volumes, while focus is abandoned right
            // away.
            ThreadUtils.postDelayed(this::restoreRingerAfterDismiss, 500);

            abandonAudioFocus();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unmutes the ring stream first, then writes the recorded ring and music levels.
     */
    private void restoreVolumes() {
        try {
            setRingMute(false);
            setRingVolume(ringVolume);
            setMusicVolume(musicVolume);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides on the answer and reject buttons act the same as taps.
     */
    @Override
    public void onSlide(View view) {
        switch (view.getId()) {
            case R.id.btn_answer:
                answer();
                break;
            case R.id.btn_reject:
                reject();
                break;
        }
    }

    /**
     * Derives a music index from the ring and music maxima and the recorded ring and music
     * volumes, then sets it and sets it again 500 ms later. The local musicVolume shadows the
     * field, so the recorded value stays intact for stopRinging.
     */
    public void adjustMusicVolume() {
        try {
            if (!dismissed && !ringMuted) {
                ensureAudioManager();
                int ringMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                int musicMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int musicVolume = AudioUtils.calculateVolumeIndex(ringMaxVolume, musicMaxVolume, ringVolume, this.musicVolume);
                setMusicVolume(musicVolume);
                ThreadUtils.postDelayed(() -> restoreMusicVolume(musicVolume), 500);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Second write of the index computed in adjustMusicVolume, posted 500 ms after the first.
     */
    private void restoreMusicVolume(int volume) {
        setMusicVolume(volume);
    }
}
