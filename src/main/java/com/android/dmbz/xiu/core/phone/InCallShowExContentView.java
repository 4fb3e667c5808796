/*
 * Shows a full-screen incoming-call view that plays a muted, looping video for the caller's
 * number, shows the caller's name and location, and lets the user answer, reject or cancel. The
 * constructor runs a fixed sequence: it builds the views, takes a snapshot of the ringer mode and
 * stream volumes and silences the system ringer when a call-show file exists, starts the video
 * player, and then sets the music stream volume. The snapshot fields and the hasAdjustedMode and
 * hasAdjustedVolume flags are shared state that restoreAudioVolume reads to put the audio back.
 * Background lookups and player events reach the view through a Handler keyed on message codes 1,
 * 2 and 3. Answer, reject and cancel each call resetPlayer and then dismiss.
 */
package com.android.dmbz.xiu.core.phone;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import rom.RomUtils;

import app.request.ResultCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.widget.SlideableButton;
import com.nordedor.xiu.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import debug.DebugLogger;

import java.io.File;
import java.util.List;

import incall.InCallShowManager;

import app.phone.CallControllerImpl;

import app.ringtone.RingtoneController;

import app.core.PermissionConstants;

import app.network.ApiManager;

import audio.playback.SoundPlayer;

import request.PermissionChecker;

import app.util.AppPaths;
import app.util.AudioUtils;
import app.util.ContactUtils;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.util.ViewAnimations;

public class InCallShowExContentView extends InCallShowLayout implements View.OnClickListener, SlideableButton.OnSlideListener, ITXVodPlayListener {
    public static final String TAG = "InCallShowExContentView";

    private Context context;
    private ConstraintLayout container;
    private RelativeLayout playerContainer;
    private TextView nameView, phoneView, locationView;
    private Button cancelButton;
    private SlideableButton answerButton, rejectButton;

    private CallControllerImpl answerHelper;

    private String videoUrl, phone, name, location, defaultName;
    private TXVodPlayer player;

    /**
     * Set from VideoWallpaperHelper.isH265Video, so hardware decoding is enabled only for H.265
     * URLs.
     */
    private boolean hardwareDecode;

    private AudioManager audioManager;
    /**
     * hasSilentCandidate comes from hasCallShowRingtone; isSilentMode, when true, leaves every
     * system audio setting untouched and makes restoreAudioVolume return early.
     */
    private boolean hasSilentCandidate, isSilentMode;
    /**
     * hasAdjustedMode is set once the ringer has been silenced and hasAdjustedVolume once the
     * music volume has been set; restore acts only when at least one is true, and each one stops
     * its step from running a second time.
     */
    private boolean hasAdjustedMode, hasAdjustedVolume;
    /**
     * Snapshot read in adjustRingerMode before any change; restoreAudioVolumeEx writes these
     * values back, skipping volumes that were zero.
     */
    private int ringerMode, musicVolume, ringVolume;
    private boolean volumeFixed;
    private SoundPlayer ringtonePlayer;

    /**
     * answered stops a second answerCall, since click, slide and both permission callbacks can
     * each reach answerEx; hasCallShowFile is true when a file named after the phone number exists
     * in the video files directory.
     */
    private boolean answered, hasCallShowFile;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so message 1
     * from the pool thread and the player messages run there, never before the constructor has
     * finished creating the views.
     */
    private Handler handler = new Handler(msg -> {
        return handleMsg(msg);
    });

    /**
     * Order matters: adjustRingerMode must run before initPlayer, which creates ringtonePlayer
     * only when hasAdjustedMode is set, and before adjustVolume, which needs hasCallShowFile and
     * the saved ring and music volumes.
     */
    public InCallShowExContentView(Context context, String phone, String videoUrl) {
        super(context);
        initViewAndAction(context, phone, videoUrl);
        adjustRingerMode();
        initPlayer();
        adjustVolume();
    }

    /**
     * The slide gesture has the same effect as a click on the answer or reject button.
     */
    @Override
    public void onSlide(View button) {
        switch (button.getId()) {
            case R.id.btn_answer:
                answer();
                break;
            case R.id.btn_reject:
                reject();
                break;
            default:
        }
    }

    /**
     * Audio is restored first, then the ringtone and video are stopped; releasing the ringtone is
     * delayed 500 ms so it follows the stop, and it is still scheduled when the stop throws,
     * because the exception is caught before the post.
     */
    @Override
    public void resetPlayer() {
        try {
            DebugLogger.log(TAG + " -> resetPlayer");
            restoreAudioVolume();
            if (ringtonePlayer != null) {
                ringtonePlayer.stop();
            }
            if (player != null) {
                player.stopPlay(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 释放铃声
        ThreadUtils.postDelayed(() -> {
            releaseRingtone();
        }, 500);
    }

    /**
     * In silent mode only volume-down is acted on, and it lowers the ring stream; otherwise the
     * keys raise or lower the music stream. The key action is not checked, so both the press and
     * the release of a key pass through here, and the event always goes on to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!isSilentMode) {
                    AudioUtils.adjustRaiseMusicVolume();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isSilentMode) {
                    AudioUtils.adjustLowestRingVolume();
                } else {
                    AudioUtils.adjustLowestMusicVolume();
                }
                break;
            default:
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;
            case R.id.btn_answer:
                answer();
                break;
            case R.id.btn_reject:
                reject();
                break;
            default:
        }
    }

    /**
     * Event 2013 posts message 2 at once, which shows the container and chooses the render mode;
     * event 2003 posts message 3 after 500 ms, which starts the button animations; other events
     * are ignored.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        try {
            if (event == 2013) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            } else if (event == 2003) {
                Message msg = handler.obtainMessage(3);
                handler.sendMessageDelayed(msg, 500);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * 调整音量
     */
    public void adjustVolume() {
        try {
            // Returns early when audio is being left alone, when the number has no call-show file,
            // or when the volume was already set, so a repeat call can't change it again.
            if (isSilentMode || !hasCallShowFile || hasAdjustedVolume) {
                return;
            }
            ensureAudioManager();
            int maxRingVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The target index comes from AudioUtils using both stream maxima and the saved ring
            // and music volumes; it is applied now and once more 500 ms later.
            int currVolume = AudioUtils.calculateVolumeIndex(maxRingVolume, maxMusicVolume, ringVolume, musicVolume);
            setMusicVolume(currVolume);
            ThreadUtils.postDelayed(() -> {
                setMusicVolumeDelayed(currVolume);
            }, 500);
            LogUtils.logLocated("dev", TAG + " -> volume: " + currVolume);
            // Set only after the volume was written, which tells restoreAudioVolumeEx to put the
            // saved volumes back.
            hasAdjustedVolume = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * defaultName, the formatted number, is shown whenever no contact name is found. The contact
     * lookup runs on the pool while the layout inflates, and its result comes back as message 1.
     * Both slideable buttons get click and slide listeners, so either gesture works.
     */
    private void initViewAndAction(Context context, String phone, String videoUrl) {
        try {
            DebugLogger.log(TAG + " -> initViewAndAction -> phone : " + phone);

            this.phone = phone;
            this.context = context;
            this.videoUrl = videoUrl;
            this.defaultName = StringUtils.formatPhone(phone);

            // 放线程池中执行
            ThreadUtils.executeOnPool(() -> {
                loadNameAndLocation(phone);
            });

            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.view_callshow_ex, this);

            container = contentView.findViewById(R.id.cl_container);
            playerContainer = contentView.findViewById(R.id.rl_player);

            nameView = contentView.findViewById(R.id.tv_name);
            phoneView = contentView.findViewById(R.id.tv_phone);
            locationView = contentView.findViewById(R.id.tv_location);
            cancelButton = contentView.findViewById(R.id.btn_cancel);
            answerButton = contentView.findViewById(R.id.btn_answer);
            rejectButton = contentView.findViewById(R.id.btn_reject);

            cancelButton.setOnClickListener(this);
            answerButton.setOnClickListener(this);
            rejectButton.setOnClickListener(this);

            answerButton.setOnSlideListener(this);
            rejectButton.setOnSlideListener(this);

            answerHelper = new CallControllerImpl(context);

            // Runs after all views are found because it changes the answer and reject buttons'
            // backgrounds and, for one skin, their layout params.
            applyButtonSkin(answerButton, rejectButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initPlayer() {
        try {
            DebugLogger.log(TAG + " -> initPlayer");
            hardwareDecode = VideoWallpaperHelper.isH265Video(videoUrl);
            TXVodPlayConfig config = new TXVodPlayConfig();
            // The video stays muted and loops with autoplay; the -1, -1 params make the video view
            // match its container's size, centred.
            config.setProgressInterval(50);
            player = new TXVodPlayer(GlobalApp.getAppContext());
            player.setRenderRotation(0);
            player.setRenderMode(0);
            player.setLoop(true);
            player.setMute(true);
            player.enableHardwareDecode(hardwareDecode);
            player.setRequestAudioFocus(true);
            player.setVodListener(this);
            player.setConfig(config);
            player.setAutoPlay(true);
            TXCloudVideoView videoView = new TXCloudVideoView(context);
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(-1,
                    -1);
            videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(videoParams);
            playerContainer.addView(videoView);
            player.setPlayerView(videoView);
            player.startPlay(videoUrl);

            // The ringtone player is built from the same URL, and only when the ringer was
            // actually silenced.
            if (hasAdjustedMode) {
                ringtonePlayer = new SoundPlayer(videoUrl);
                ringtonePlayer.prepare();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a pool thread and writes name and location before sending message 1; when a lookup
     * throws, no message is sent and the text views keep their layout values.
     */
    private void loadNameAndLocation(String phone) {
        try {
            DebugLogger.log(TAG + " -> getNameAndLocation : " + phone);
            name = ContactUtils.findNameByPhone(context, phone);
            location = ContactUtils.findLocationByPhone(context, phone);
            Message msg = handler.obtainMessage(1);
            handler.sendMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * For message 1, if a number exists but no local location was found and the network is up, the
     * name is shown now and the location is fetched remotely; otherwise the final info is shown at
     * once. Messages 2 and 3 come from onPlayEvent. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private boolean handleMsg(Message msg) {
        DebugLogger.log(TAG + " -> handleMsg -> msg : " + msg.what);
        if (msg.what == 1) {
            if (StringUtils.isNonBlank(phone) && StringUtils.isBlank(location) && NetworkMonitor.getInstance().isNetworkAvailable()) {
                setShowInfoEx();
                requestLocationInfo();
            } else {
                setShowInfo();
            }
        } else if (msg.what == 2) {
            setContainerLayoutParams(-1, -1);
        } else if (msg.what == 3) {
            ViewAnimations.animateBounceUp(answerButton, -1);
            ViewAnimations.animateRiseAccelerate(rejectButton, 1);
        }
        return false;
    }

    /**
     * Whether the request succeeds or fails, it ends in setShowInfo; a non-blank result replaces
     * location, and a blank one keeps whatever was found locally.
     */
    private void requestLocationInfo() {
        DebugLogger.log(TAG + " -> requestLocationInfo");
        new ApiManager().submitRequest(new BaseReq(0, phone), new ResultCallback<String>() {

            @Override
            public void onSuccess(String t) {
                if (StringUtils.isNonBlank(t)) {
                    location = t;
                }
                setShowInfo();
            }

            @Override
            public void onError(String error) {
                setShowInfo();
            }
        });
    }

    /**
     * Example: with no name and location "L", the name view shows defaultName and the location
     * view shows "L"; with name "N" and location "L", the name view shows "N", the phone view
     * shows defaultName followed by two spaces and "L", and the location view is hidden.
     */
    private void setShowInfo() {
        try {
            DebugLogger.log(TAG + " -> setShowInfo");
            if (StringUtils.isNonBlank(location)) {
                locationView.setText(location);
            }
            if (StringUtils.isBlank(name)) {
                nameView.setText(defaultName);
                phoneView.setVisibility(GONE);
                locationView.setVisibility(StringUtils.isBlank(location) ? GONE : VISIBLE);
            } else {
                nameView.setText(name);
                phoneView.setText(StringUtils.isBlank(location) ? defaultName : defaultName + "  " + location);
                phoneView.setVisibility(VISIBLE);
                locationView.setVisibility(GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setShowInfo but leaves the location view alone, since the remote location lookup is
     * still pending.
     */
    private void setShowInfoEx() {
        try {
            DebugLogger.log(TAG + " -> setShowInfoEx");
            if (StringUtils.isBlank(name)) {
                nameView.setText(defaultName);
                phoneView.setVisibility(GONE);
            } else {
                nameView.setText(name);
                phoneView.setText(StringUtils.isBlank(location) ? defaultName : defaultName + "  " + location);
                phoneView.setVisibility(VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置容器布局参数
     *
     * @param width       宽度
     * @param height      高度
     */
    private void setContainerLayoutParams(int width, int height) {
        try {
            DebugLogger.log(TAG + " -> setContainerLayoutParams");
            if (container != null) container.setVisibility(VISIBLE);
            if (player != null) {
                int videoWidth = player.getWidth();
                int videoHeight = player.getHeight();
                if (videoWidth > 0 && videoHeight > 0 && (1.0 * videoHeight) / videoWidth < 1.6) {
                    player.setRenderMode(1);
                }
            } else {
                dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setPlayerLayoutParams(width, height);
        }
    }

    /**
     * 设置播放器布局参数
     *
     * @param width  宽度
     * @param height 高度
     */
    private void setPlayerLayoutParams(int width, int height) {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerContainer.setLayoutParams(params);
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Reads the "vibrate_when_ringing" system setting, giving 0 when it is missing or cannot be
     * read.
     */
    private int getVibrateStatus() {
        int status = 0;
        try {
            status = Settings.System.getInt(GlobalApp.getAppContext().getContentResolver(), "vibrate_when_ringing", 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * True when a video file named after the number exists; otherwise the default ringtone must
     * have a path and a title that starts with the call_show string plus "-", and its path must
     * equal the currently selected audio path whenever that file exists.
     */
    public boolean hasCallShowRingtone(String currentPhone) {
        Context ctx = GlobalApp.getAppContext();
        boolean ringtoneExists = VideoFileUtils.isFileExists(AppPaths.getVideoFilesDir(ctx) + File.separator + currentPhone);
        if (!ringtoneExists) {
            RingtoneController controller = new RingtoneController(ctx);
            RingInfo ringtone = controller.getDefaultRingtone();
            String callShowRingtoneTitle = ctx.getString(R.string.call_show) + "-";
            String currentSelectRingtonePath = AudioUtils.readCurrentAudioPath();
            boolean selectRingtoneExists = VideoFileUtils.isFileExists(currentSelectRingtonePath);
            ringtoneExists = ringtone != null && !TextUtils.isEmpty(ringtone.getPath()) && !TextUtils.isEmpty(ringtone.getTitle()) && ringtone.getTitle().startsWith(callShowRingtoneTitle) && (!selectRingtoneExists || ringtone.getPath().equals(currentSelectRingtonePath));
        }
        // The RomUtils check forces false on that ROM whatever was found.
        return ringtoneExists && !RomUtils.isEmui91();
    }

    /**
     * True when any one of these holds: the ROM check, no call-show ringtone, ringer already
     * silent or vibrate, ring volume 0, or a fixed volume; any of them means no audio change is
     * made.
     */
    private boolean shouldRingSilently() {
        return RomUtils.isOppoR9m() || !hasSilentCandidate || ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE || ringVolume == 0 || volumeFixed;
    }

    /**
     * hasCallShowFile, hasSilentCandidate and audioManager are refreshed on every call, but the
     * snapshot and ringer changes happen only once. The ringer is silenced now and again 500 ms
     * later, and hasAdjustedMode is set only when that path was reached.
     */
    private void adjustRingerMode() {
        try {
            DebugLogger.log(TAG + " -> adjustRingerMode");
            hasCallShowFile = VideoFileUtils.isFileExists(AppPaths.getVideoFilesDir(context) + File.separator + phone);
            hasSilentCandidate = hasCallShowRingtone(phone);
            audioManager = (AudioManager) GlobalApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            if (hasAdjustedMode) {
                return;
            }
            ringerMode = audioManager.getRingerMode();
            musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            volumeFixed = audioManager.isVolumeFixed();
            isSilentMode = shouldRingSilently();
            if (!hasCallShowFile || isSilentMode) {
                return;
            }
            adjustRingerForVibrate();
            adjustRingerBeforeCall();
            ThreadUtils.postDelayed(() -> {
                adjustRingerForVibrate();
            }, 500);
            hasAdjustedMode = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 24 any mode other than silent becomes vibrate when vibration is enabled and silent
     * when it is not. From API 24, normal mode with vibration enabled becomes vibrate; any other
     * case sets the ring stream to 0 and mutes it without changing the mode.
     */
    private void adjustRingerForVibrate() {
        try {
            boolean vibrationEnabled = getVibrateStatus() == 1 || audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == 1;
            if (Build.VERSION.SDK_INT < 24) {
                if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    if (vibrationEnabled) {
                        setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    } else {
                        setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                }
            } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL && vibrationEnabled) {
                setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on ROMs flagged by isSpecialRingerRom while the ringer is normal: vibrate setting
     * off gives silent, vibration enabled gives vibrate, and otherwise silent is set after 800 ms.
     */
    private void adjustRingerBeforeCall() {
        try {
            if (RomUtils.isSpecialRingerRom() && ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF) {
                    setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    boolean vibrationEnabled = getVibrateStatus() == 1 || audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == 1;
                    if (vibrationEnabled) {
                        setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    } else {
                        ThreadUtils.postDelayed(() -> {
                            muteRingerDelayed();
                        }, 800);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setRingerMode(int mode) {
        try {
            ensureAudioManager();
            audioManager.setRingerMode(mode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void muteRingerDelayed() {
        setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    private void setRingVolume(int volume) {
        try {
            ensureAudioManager();
            audioManager.setStreamVolume(AudioManager.STREAM_RING, volume, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setMusicVolume(int volume) {
        try {
            ensureAudioManager();
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setMusicVolumeDelayed(int volume) {
        setMusicVolume(volume);
    }

    /**
     * From API 23 the ring stream is muted or unmuted through adjustStreamVolume; setStreamMute is
     * applied as well on every level.
     */
    private void setRingMuted(boolean muted) {
        try {
            ensureAudioManager();
            if (Build.VERSION.SDK_INT >= 23) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, muted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
            }
            audioManager.setStreamMute(AudioManager.STREAM_RING, muted);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * From API M permissions are requested first, but granted and denied both go on to answerEx,
     * and so does any exception, so answering never waits on the result.
     */
    private void answer() {
        try {
            DebugLogger.log(TAG + " -> answer");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionChecker.get(GlobalApp.getAppContext())
                        .request()
                        .permissions(PermissionConstants.PERMISSIONS)
                        .onGranted(this::onPermissionsGranted)
                        .onDenied(this::onPermissionsDenied)
                        .start();
            } else {
                answerEx();
            }
        } catch (Throwable e) {
            answerEx();
            e.printStackTrace();
        }
    }

    private void onPermissionsDenied(List<String> denied) {
        answerEx();
    }

    private void onPermissionsGranted(List<String> granted) {
        answerEx();
    }

    /**
     * answered is set only when a controller exists; the reset and dismiss still run without one.
     */
    private void answerEx() {
        try {
            DebugLogger.log(TAG + " -> answerEx");
            if (answered) {
                return;
            }
            if (answerHelper != null) {
                answerHelper.answerCall();
                answered = true;
            }
            resetPlayer();
            dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the call, resets audio and video, and closes the view 500 ms later.
     */
    private void reject() {
        try {
            DebugLogger.log(TAG + " -> reject");
            // 拒接
            if (answerHelper != null) {
                answerHelper.endCall2();
            }
            resetPlayer();
            ThreadUtils.postDelayed(() -> {
                dismissAfterReject();
            }, 500);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts ACTION_CLOSE_SYSTEM_DIALOGS and closes only this view, leaving the call
     * untouched.
     */
    private void cancel() {
        try {
            DebugLogger.log(TAG + " -> cancel");
            Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(intent);
            resetPlayer();
            ThreadUtils.postDelayed(() -> {
                dismissAfterCancel();
            }, 500);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dismissAfterCancel() {
        dismiss();
    }

    private void dismissAfterReject() {
        dismiss();
    }

    /**
     * Skipped when no audio was changed; restoreAudioVolumeEx runs now and again 500 ms later.
     * Calling it again writes the same saved values, which is why dismiss can call it after
     * resetPlayer already has.
     */
    public void restoreAudioVolume() {
        try {
            LogUtils.logLocated("dev", TAG + " -> restoreAudioVolume -> isSilentMode: " + isSilentMode + ", hasAdjustedMode: " + hasAdjustedMode + ", hasAdjustedVolume: " + hasAdjustedVolume);
            if (isSilentMode || (!hasAdjustedMode && !hasAdjustedVolume)) {
                return;
            }
            ensureAudioManager();
            restoreAudioVolumeEx();
            ThreadUtils.postDelayed(() -> {
                restoreAudioVolumeEx();
            }, 500);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting NORMAL returns the ringer to its saved mode, because hasAdjustedMode is only set
     * when isSilentMode is false, which rules out saved SILENT and VIBRATE. The mode is left as is
     * on special-ringer ROMs at API level N.
     */
    private void restoreAudioVolumeEx() {
        try {
            setRingMuted(false);
            if (hasAdjustedMode && (!RomUtils.isSpecialRingerRom() || Build.VERSION.SDK_INT != Build.VERSION_CODES.N)) {
                setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                LogUtils.logLocated("dev", TAG + " -> volume -> restoreAudioVolumeEx");
            }
            if (!hasAdjustedVolume) {
                return;
            }
            if (ringVolume > 0) {
                setRingVolume(ringVolume);
            }
            if (musicVolume > 0) {
                setMusicVolume(musicVolume);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the view's context; adjustRingerMode normally fills the field first from the
     * application context.
     */
    private void ensureAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    private void releaseRingtone() {
        try {
            if (ringtonePlayer != null) {
                ringtonePlayer.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio is restored here as well, so paths that reach dismiss without resetPlayer, such as a
     * null player, still get their ringer and volumes back.
     */
    private void dismiss() {
        DebugLogger.log(TAG + " -> dismiss");
        restoreAudioVolume();
        InCallShowManager.getInstance().dismiss();
    }
}
