/*
 * Plays one audio file in a loop through a MediaPlayer. The constructor picks and sets the source,
 * prepare() loads it asynchronously, and onPrepared starts playback; stop() and release() end it.
 * When no path is given it falls back to the stored current path, and it leaves player null if
 * that file is missing. Each step catches any Throwable and logs it.
 */
package audio.playback;

import android.media.MediaPlayer;
import android.text.TextUtils;

import app.util.AudioUtils;
import app.util.LogUtils;
import app.util.VideoFileUtils;

public class SoundPlayer implements  MediaPlayer.OnPreparedListener {
    public static final String TAG = "SoundPlayer";

    private MediaPlayer player;

    public SoundPlayer(String path) {
        try {
            String audioPath = path;
            if(TextUtils.isEmpty(audioPath)){
                audioPath = AudioUtils.readCurrentAudioPath();
                boolean exists = VideoFileUtils.isFileExists(audioPath);
                if(!exists){
                    return;
                }
            }
            player = new MediaPlayer();
            player.setDataSource(audioPath);
            player.setVolume(1f,1f);
            player.setLooping(true);
            player.setOnPreparedListener(this);
        } catch (Throwable throwable) {
            LogUtils.logException("robin",TAG+" -> play",throwable);
        }
    }

    /**
     * Must follow a constructor that created the player; with a null player the failure is only
     * logged.
     */
    public void prepare(){
        try {
            player.prepareAsync();
        } catch (Throwable throwable) {
            LogUtils.logException("robin",TAG+" -> play",throwable);
        }
    }

    public void release() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Throwable throwable) {
            LogUtils.logException("robin", TAG + " -> release", throwable);
        }
    }

    public void stop(){
        try {
            if(player != null){
                player.stop();
            }
        } catch (Throwable throwable) {
            LogUtils.logException("robin",TAG+" -> stop",throwable);
        }
    }

    /**
     * Starting here rather than in prepare() keeps start() from running before the asynchronous
     * load has finished.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            player.start();
        } catch (Throwable throwable) {
            LogUtils.logException("robin",TAG+" -> onPrepared",throwable);
        }
    }

}
