/*
 * Streams a video URL through TXVodPlayer into a TXCloudVideoView added to the player container,
 * muted, looping and autoplaying, as overlay content. The constructor must inflate the layout and
 * store the context and URL before startPlayer, which uses all three. When the player reports
 * event 2013, its listener posts message 2 to a Handler, and the handler then relaxes the render
 * mode for wide videos. Failures while adjusting fall back to a full-size container or dismiss the
 * overlay.
 */
package com.android.dmbz.xiu.core.wechat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.wechat.overlay.KeyguardOverlayManager;

import app.util.LogUtils;
import app.util.VideoWallpaperHelper;

public class WeChatShowExContentView extends WeChatShowLayout implements ITXVodPlayListener {
    public static final String TAG = WeChatShowExContentView.class.getSimpleName();

    /**
     * Hardware decoding is enabled only when VideoWallpaperHelper.isH265Video reports true for the
     * URL.
     */
    private boolean hardwareDecode;
    private TXVodPlayer player;
    private Context context;
    private ConstraintLayout container;
    private String videoUrl;
    private RelativeLayout playerContainer;

    public WeChatShowExContentView(Context context, String videoUrl) {
        super(context);
        initViews(context, videoUrl);

        startPlayer();
    }

    private void dismiss() {
        LogUtils.logLocated("dev", TAG + "...dismiss");
        KeyguardOverlayManager.getInstance().dismiss();
    }

    /**
     * Field initializers run before the constructor body, so the handler already exists when
     * startPlayer registers the listener. Handler(Callback) binds to the constructing thread's
     * looper, so adjustPlayerView runs on that thread. Returning false also passes the message to
     * the Handler's own handleMessage.
     */
    private Handler handler = new Handler(this::handleMessage);

    private boolean handleMessage(Message msg) {
        if (msg.what == 2) {
            adjustPlayerView(-1, -1);
        }
        return false;
    }

    private void startPlayer() {
        try {
            hardwareDecode = VideoWallpaperHelper.isH265Video(videoUrl);

            TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
            mPlayConfig.setProgressInterval(50);

            player = new TXVodPlayer(GlobalApp.getAppContext());
            player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            player.setLoop(true);
            player.setMute(true);
            player.enableHardwareDecode(hardwareDecode);
            player.setRequestAudioFocus(false);
            player.setVodListener(this);
            player.setConfig(mPlayConfig);

            player.setAutoPlay(true);

            // The player is built with the application context, but its view uses the context this
            // layout was created with.
            TXCloudVideoView superPlayerView = new TXCloudVideoView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            superPlayerView.setLayoutParams(params);
            playerContainer.addView(superPlayerView);
            player.setPlayerView(superPlayerView);

            player.startPlay(videoUrl);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initViews(Context context, String videoUrl) {
        try {
            this.context = context;
            this.videoUrl = videoUrl;
            LayoutInflater.from(context).inflate(R.layout.view_wechat_show_ex, this);
            container = findViewById(R.id.cl_container);
            playerContainer = findViewById(R.id.rl_player);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The container is made visible first. Videos with height under 1.6 times their width switch
     * from full-fill to adjust-resolution, so a 1920x1080 video (ratio 0.5625) is fitted, while a
     * 1080x1920 video (ratio 1.78) keeps filling and cropping.
     */
    private void adjustPlayerView(int defaultWidth, int defaultHeight) {
        try {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
            if (player != null) {
                int videoWidth = player.getWidth();
                int videoHeight = player.getHeight();
                if (videoWidth > 0 && videoHeight > 0) {
                    if (videoHeight / (double) videoWidth < 1.6) {
                        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                    }
                }
            } else {
                dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Passing -1 for both defaults makes the player container MATCH_PARENT in each
            // dimension.
            setContainerSize(defaultWidth, defaultHeight);
        }
    }

    private void setContainerSize(int width, int height) {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerContainer.setLayoutParams(params);
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void stop() {
        try {
            if (player != null) {
                player.stopPlay(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // Only event 2013 is acted on; the resize is handed to the handler rather than run inside
        // the callback.
        if (event == 2013) {
            try {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle stats) {

    }
}
