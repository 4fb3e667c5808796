/*
 * Plays a local video file, muted and looping, in a TextureView as overlay content. Playback
 * starts only once the TextureView reports its SurfaceTexture: a Surface is wrapped around it and
 * a MediaPlayer prepares asynchronously. When preparation finishes, playback starts and the view
 * is sized to the video. Destroying the texture or calling stop halts the player, then releases it
 * and the Surface 200 ms later. Setup failures ask KeyguardOverlayManager to dismiss the overlay.
 */
package com.android.dmbz.xiu.core.wechat;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.nordedor.xiu.R;

import app.wechat.overlay.KeyguardOverlayManager;

import app.util.LogUtils;
import app.util.ScreenUtils;
import app.util.ThreadUtils;

public class WeChatShowContentView extends WeChatShowLayout implements MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener {
    public static final String TAG = WeChatShowContentView.class.getSimpleName();

    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private RelativeLayout container;
    private String videoPath;
    /**
     * Kept so releasePlayer can release the Surface it wrapped around the texture.
     */
    private Surface videoSurface;

    public WeChatShowContentView(Context context, String videoPath) {
        super(context);
        init(context, videoPath);
    }

    private void dismiss() {
        LogUtils.logLocated("dev", TAG + "...dismiss");
        KeyguardOverlayManager.getInstance().dismiss();
    }

    private void init(Context context, String videoPath) {
        try {
            this.videoPath = videoPath;

            LayoutInflater.from(context).inflate(R.layout.view_wechat_show, this);
            container = findViewById(R.id.rl_container);
            textureView = findViewById(R.id.vv_video);

            textureView.setSurfaceTextureListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling both fields makes repeated calls do nothing, which matters because the delayed
     * release from stop and the error paths can both reach this method.
     */
    private void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Once prepareAsync returns, onPrepared drives the rest of startup. A bad path or player error
     * here releases whatever was created and dismisses the overlay.
     */
    private void playVideo(Surface surface) {
        try {
            LogUtils.logLocated("dev", TAG + "...play");

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
            releasePlayer();
            dismiss();
        }
    }

    private void adjustVideoSize(int defaultWidth, int defaultHeight) {
        try {
            if (mediaPlayer != null) {
                int width = mediaPlayer.getVideoWidth();
                int height = mediaPlayer.getVideoHeight();
                if (width > 0 && height > 0) {
                    // Videos whose height is under 1.6 times their width fill the screen width at
                    // their own aspect ratio. For example, a 1280x720 video on a 1080-pixel-wide
                    // screen gets a height of 720*1080/1280 = 607. Taller videos are
                    // center-cropped by scaleVideo instead.
                    if (height / (double) width < 1.6) {
                        int metricsWidth = ScreenUtils.getMetricsWidth();
                        setContainerSize(metricsWidth, height * metricsWidth / width);
                    } else {
                        scaleVideo();
                    }
                } else {
                    // When the player reports unknown dimensions, the defaults are used;
                    // onPrepared passes -1, which is MATCH_PARENT.
                    setContainerSize(defaultWidth, defaultHeight);
                }
            } else {
                dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setContainerSize(-1, -1);
        }
    }

    /**
     * The TextureView is centred in its parent, and the container behind it is painted black so
     * letterbox bands show as black.
     */
    private void setContainerSize(int width, int height) {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureView.setLayoutParams(params);
            if (container != null) {
                container.setBackgroundColor(getResources().getColor(R.color.black));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * TextureView stretches frames to its bounds by default. The preScale shrinks them back to the
     * video's own size, preTranslate centres that size, and postScale enlarges it about the view
     * centre by the larger ratio, so the video covers the view and any overflow is cropped. For
     * example, a 720x1440 video in a 1080x1920 view uses scale max(1.5, 1.333) = 1.5, giving
     * 1080x2160 with 240 pixels cropped.
     */
    private void scaleVideo() {
        if (mediaPlayer != null) {

            int mVideoWidth = mediaPlayer.getVideoWidth();
            int mVideoHeight = mediaPlayer.getVideoHeight();

            float newDimensionX = getWidth();
            float newDimensionY = getHeight();
            float scaleX = newDimensionX / mVideoWidth;
            float scaleY = newDimensionY / mVideoHeight;
            float scale = Math.max(scaleX, scaleY);

            Matrix matrix = new Matrix();
            // The offsets use integer division before being converted to float, so an odd
            // difference loses half a pixel.
            matrix.preTranslate((getWidth() - mVideoWidth) / 2, (getHeight() - mVideoHeight) / 2);
            matrix.preScale(mVideoWidth / (float) getWidth(), mVideoHeight / (float) getHeight());
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

            textureView.setTransform(matrix);

            postInvalidate();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            videoSurface = new Surface(surface);
            playVideo(videoSurface);
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView it may release the SurfaceTexture, because no further
        // frames will be drawn into it.
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void stop() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            // Release waits 200 ms after stop. If stop throws, for example on a player that never
            // prepared, the release runs immediately instead.
            ThreadUtils.postDelayed(this::releasePlayer, 200);
        } catch (Throwable e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
            adjustVideoSize(-1, -1);
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }
    }
}
