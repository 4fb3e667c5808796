/*
 * Wraps one looping MediaPlayer for a single audio file, falling back to a stored current path
 * when none is given. The constructor configures the player and registers itself as the prepared
 * listener, so a caller's prepare() leads to an asynchronous onPrepared that starts playback. Each
 * control method works on the shared player field inside its own try block and logs failures
 * rather than throwing them. release() nulls the field; after that the null-guarded methods do
 * nothing, and no method makes a new player.
 */
package audio.playback;

import android.media.MediaPlayer;
import android.text.TextUtils;

import app.util.AudioUtils;
import app.util.LogUtils;
import app.util.VideoFileUtils;

public class PlaybackController implements  MediaPlayer.OnPreparedListener,MediaPlayer.OnSeekCompleteListener {
    public static final String TAG = "PlaybackController";

    private MediaPlayer player;
 
    /**
     * An empty or null path switches to the stored path, and if that file is missing the
     * constructor returns with player still null. A non-empty path is used without an existence
     * check. A failure in setDataSource is logged and leaves a player that was created but never
     * given a source.
     */
    public PlaybackController(String path) {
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
        } catch (Exception e) {
            LogUtils.logException("robin",TAG+" -> play",e);
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying(){
        if(player != null){
            return player.isPlaying();
        }
        return false;
    }

    public void pause(){
        try {
            if(player != null){
                player.pause();
            }
        } catch (Exception e) {
            LogUtils.logException("robin",TAG+" -> pause",e);
        }
    }
    /**
     * Returns at once, and playback begins when onPrepared fires. Unlike pause() or stop(), this
     * has no null check, so with a null player the call ends in a logged exception.
     */
    public void prepare(){
        try {
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.logException("robin",TAG+" -> play",e);
        }
    }

    public void release() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            LogUtils.logException("robin", TAG + " -> release", e);
        }
    }

    /**
     * Seeks to the start. onSeekComplete restarts play only if a caller registers this object as
     * the seek listener, for example through getPlayer(), since the constructor registers only the
     * prepared listener.
     */
    public void rewind(){
        try {
            if(player != null) {
                LogUtils.logLocated("888888","start pause");
                player.seekTo(0);
            }
        } catch (Exception e) {
            LogUtils.logException("robin",TAG+" -> stop",e);
        }
    }

    public void reset(){
        try {
            player.reset();
        } catch (Exception e) {
            LogUtils.logException("robin",TAG+" -> play",e);
        }
    }

    /**
     * Android applies a stream type only when it is set before the player is prepared.
     */
    public void setStreamType(int type){
        try {
            player.setAudioStreamType(type);
        } catch (Exception e) {
            LogUtils.logException("robin",TAG+" -> play",e);
        }
    }

    /**
     * MediaPlayer accepts a new source only in its idle state, so call reset() first. Errors here
     * are printed rather than logged.
     */
    public void setDataSource2(String url){
        try {
            if (player != null) {
                player.setDataSource(url);
                player.setVolume(1f, 1f);
                player.setLooping(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start(){
        try {
            player.start();
        } catch (Exception e) {
            LogUtils.logException("robin",TAG+" -> play",e);
        }
    }

    public void stop(){
        try {
            if(player != null){
                player.stop();
            }
        } catch (Exception e) {
            LogUtils.logException("robin",TAG+" -> stop",e);
        }
    }

    /**
     * Starts the field player, not the callback argument, and skips it once release() has cleared
     * the field.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if(player != null){
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        try {
            if(mediaPlayer != null){
                LogUtils.logLocated("888888","onSeekComplete restart");
                mediaPlayer.start();
            }
        } catch (Exception e) {
            LogUtils.logException("robin",TAG+" -> stop",e);
        }
    }

}
