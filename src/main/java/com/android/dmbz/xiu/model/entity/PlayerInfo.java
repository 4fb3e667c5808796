package com.android.dmbz.xiu.model.entity;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.io.Serializable;

public class PlayerInfo implements Serializable {
    public transient TXVodPlayer txVodPlayer;
    public String playURL;
    public int position;
    public transient TXCloudVideoView playerView;
    public boolean isPreparingPlay;

    public PlayerInfo(TXVodPlayer txVodPlayer, String playURL, int position) {
        this.txVodPlayer = txVodPlayer;
        this.playURL = playURL;
        this.position = position;
    }

    /** Stops and releases the player this slot holds. */
    public void destory() {
        if (txVodPlayer != null) {
            txVodPlayer.stopPlay(true);
            txVodPlayer = null;
        }
        playerView = null;
        isPreparingPlay = false;
    }
}
