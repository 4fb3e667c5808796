package com.tencent.rtmp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * Stand-in for the Tencent player SDK's TXVodPlayer: plays through android.media.MediaPlayer into
 * the surface of a TXCloudVideoView (or a given Surface) and reports PLAY_EVT_* events on the main
 * thread, with real position and duration in the progress bundle.
 */
public class TXVodPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnBufferingUpdateListener {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private Surface viewSurface;
    private Surface externalSurface;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean mute;
    private boolean prepared;
    private boolean playing;
    private boolean requestAudioFocus;
    private int volume = 100;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private int renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
    private int bufferPercent;
    private boolean localSource;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && playing) {
                sendProgress();
                handler.postDelayed(this, Math.max(config.progressInterval, 50));
            }
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config == null ? new TXVodPlayConfig() : config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        if (playerView != null && playerView != view) {
            playerView.detachPlayer(this);
            viewSurface = null;
        }
        playerView = view;
        if (view != null) {
            view.setRenderMode(renderMode);
            view.setRenderRotation(renderRotation);
            view.attachPlayer(this);
        }
        applySurface();
    }

    /** Called by TXCloudVideoView when its surface appears or goes away. */
    public void onViewSurfaceChanged(TXCloudVideoView view, Surface surface) {
        if (view != playerView) {
            return;
        }
        viewSurface = surface;
        applySurface();
    }

    public void setSurface(Surface surface) {
        externalSurface = surface;
        applySurface();
    }

    private void applySurface() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setSurface(externalSurface != null ? externalSurface : viewSurface);
        } catch (Exception ignored) {
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    /** Volume 0..100. */
    public void setAudioPlayoutVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float v = mute ? 0f : volume / 100f;
            mediaPlayer.setVolume(v, v);
        }
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        if (playerView != null) {
            playerView.setRenderMode(mode);
        }
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
        if (playerView != null) {
            playerView.setRenderRotation(rotation);
        }
    }

    /** MediaPlayer picks its decoder itself; the request is accepted. */
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRequestAudioFocus(boolean request) {
        requestAudioFocus = request;
    }

    /** Starts playing url (http(s), file path, file:// or content:// URI); returns 0, or -1 on failure. */
    public int startPlay(String url) {
        stopPlay(false);
        if (TextUtils.isEmpty(url)) {
            postEvent(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, "empty url");
            return -1;
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        mp.setOnInfoListener(this);
        mp.setOnVideoSizeChangedListener(this);
        mp.setOnBufferingUpdateListener(this);
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            localSource = scheme == null || "file".equals(scheme) || "content".equals(scheme);
            if (scheme == null || "file".equals(scheme)) {
                String path = scheme == null ? url : uri.getPath();
                if (path == null || !new File(path).exists()) {
                    release();
                    postEvent(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, "file not found: " + url);
                    return -1;
                }
                mp.setDataSource(path);
            } else {
                mp.setDataSource(context, uri);
            }
            mp.setLooping(loop);
            applyVolume();
            applySurface();
            mp.prepareAsync();
            return 0;
        } catch (Exception e) {
            release();
            postEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    /** Stops and releases the current stream; the view keeps no frame of it. */
    public int stopPlay(boolean clearLastFrame) {
        release();
        return 0;
    }

    private void release() {
        handler.removeCallbacks(progressTick);
        playing = false;
        prepared = false;
        bufferPercent = 0;
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            try {
                mp.reset();
                mp.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && playing) {
            mediaPlayer.pause();
        }
        playing = false;
        autoPlay = false;
        handler.removeCallbacks(progressTick);
    }

    public void resume() {
        autoPlay = true;
        if (mediaPlayer != null && prepared && !playing) {
            begin();
        }
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void seek(float seconds) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(Math.max(0, (int) (seconds * 1000)));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Duration in seconds, 0 before prepared. */
    public float getDuration() {
        return mediaPlayer != null && prepared ? Math.max(0, mediaPlayer.getDuration()) / 1000f : 0f;
    }

    public float getCurrentPlaybackTime() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() / 1000f : 0f;
    }

    /** Buffered length in seconds. */
    public float getPlayableDuration() {
        return getDuration() * bufferPercent / 100f;
    }

    public int getWidth() {
        return mediaPlayer != null && prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getHeight() {
        return mediaPlayer != null && prepared ? mediaPlayer.getVideoHeight() : 0;
    }

    private void begin() {
        if (requestAudioFocus && context != null && !mute) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        mediaPlayer.start();
        playing = true;
        dispatch(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    private void sendProgress() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        int posMs = mediaPlayer.getCurrentPosition();
        int durMs = Math.max(0, mediaPlayer.getDuration());
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, posMs / 1000);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION, durMs / 1000);
        b.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION, durMs * bufferPercent / 100 / 1000);
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, posMs);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, durMs);
        if (listener != null) {
            listener.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
        }
    }

    private void dispatch(int event, String msg) {
        if (listener != null) {
            Bundle b = new Bundle();
            b.putString(TXLiveConstants.EVT_MSG, msg);
            listener.onPlayEvent(this, event, b);
        }
    }

    private void postEvent(final int event, final String msg) {
        handler.post(() -> dispatch(event, msg));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (localSource) {
            bufferPercent = 100;
        }
        if (playerView != null) {
            playerView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
        }
        dispatch(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "prepared");
        if (mediaPlayer == mp && autoPlay && !playing) {
            begin();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer || loop) {
            return;
        }
        sendProgress();
        playing = false;
        handler.removeCallbacks(progressTick);
        dispatch(TXLiveConstants.PLAY_EVT_PLAY_END, "play end");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) {
            return true;
        }
        int code;
        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            code = TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL;
        } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED || extra == MediaPlayer.MEDIA_ERROR_IO
                || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            code = TXLiveConstants.PLAY_ERR_NET_DISCONNECT;
        } else {
            code = TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND;
        }
        release();
        dispatch(code, "MediaPlayer error " + what + "/" + extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            dispatch(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            dispatch(TXLiveConstants.PLAY_EVT_PLAY_LOADING, "loading");
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            dispatch(TXLiveConstants.PLAY_EVT_VOD_LOADING_END, "loading end");
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mp == mediaPlayer && playerView != null) {
            playerView.setVideoSize(width, height);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == mediaPlayer) {
            bufferPercent = percent;
        }
    }
}
