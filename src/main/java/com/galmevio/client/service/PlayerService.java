package com.galmevio.client.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import event.PlayerCommand;
import event.RefreshEvent;

/**
 * Bound service that plays ring previews through MediaPlayer. Commands arrive as RefreshEvents
 * aimed at this class ("player_play" toggles the given url); states are 1 idle, 2 buffering,
 * 3 playing and 4 ended or paused-at-end, reported to the listeners.
 */
public class PlayerService extends Service {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    public interface PlayerStateListener extends OnPlayerStateListener {
    }

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    private final PlayerBinder binder = new PlayerBinder();
    private final List<OnPlayerStateListener> listeners = new ArrayList<>();
    private OnPlayerStateListener playerStateListener;
    private MediaPlayer mediaPlayer;
    private String currentMusic;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        release();
        super.onDestroy();
    }

    @Subscriber
    public void onRefreshEvent(RefreshEvent<?> event) {
        if (event == null || !event.isFor(PlayerService.class.getSimpleName()) || !(event.getData() instanceof PlayerCommand)) {
            return;
        }
        PlayerCommand command = (PlayerCommand) event.getData();
        if ("player_play".equals(command.getAction())) {
            play(command.getUrl());
        } else if ("player_pause".equals(command.getAction())) {
            pause();
        } else if ("player_stop".equals(command.getAction())) {
            stop();
        }
    }

    /** Starts the url; the url already playing is paused, and a paused one resumes. */
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equals(currentMusic) && mediaPlayer != null) {
            if (playbackState == STATE_READY && playWhenReady) {
                pause();
                return;
            }
            if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
                playWhenReady = true;
                mediaPlayer.start();
                setState(STATE_READY);
                return;
            }
        }
        release();
        currentMusic = url;
        playWhenReady = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            if (playWhenReady) {
                mp.start();
            }
            setState(STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            playWhenReady = false;
            setState(STATE_ENDED);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playWhenReady = false;
            setState(STATE_IDLE);
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            setState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            setState(STATE_IDLE);
        }
    }

    public void pause() {
        if (mediaPlayer != null && playbackState == STATE_READY && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playWhenReady = false;
        setState(playbackState == STATE_READY ? STATE_ENDED : playbackState);
    }

    public void stop() {
        release();
        setState(STATE_IDLE);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && playbackState == STATE_READY && playWhenReady;
    }

    public String getCurrentMusic() {
        return currentMusic;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && playbackState >= STATE_READY ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && playbackState >= STATE_READY ? mediaPlayer.getDuration() : 0;
    }

    public void setPlayerStateListener(OnPlayerStateListener listener) {
        this.playerStateListener = listener;
    }

    public void addPlayerStateListener(OnPlayerStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerStateListener(OnPlayerStateListener listener) {
        listeners.remove(listener);
    }

    private void setState(int state) {
        playbackState = state;
        if (playerStateListener != null) {
            playerStateListener.onPlayerStateChanged(playWhenReady, state);
        }
        for (OnPlayerStateListener l : new ArrayList<>(listeners)) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentMusic = null;
    }
}
