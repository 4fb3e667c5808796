package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

/**
 * Stand-in for the Tencent player SDK's TXCloudVideoView: a FrameLayout hosting a TextureView
 * whose surface the attached TXVodPlayer renders into, laid out by render mode and rotation.
 */
public class TXCloudVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private Surface surface;
    private TXVodPlayer player;
    private int videoWidth;
    private int videoHeight;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private int rotation;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Called by TXVodPlayer.setPlayerView; a view serves one player at a time. */
    public void attachPlayer(TXVodPlayer newPlayer) {
        if (player != null && player != newPlayer) {
            player.onViewSurfaceChanged(this, null);
        }
        player = newPlayer;
        if (player != null && surface != null) {
            player.onViewSurfaceChanged(this, surface);
        }
    }

    public void detachPlayer(TXVodPlayer oldPlayer) {
        if (player == oldPlayer) {
            player = null;
        }
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        requestLayout();
    }

    public void setRenderRotation(int degrees) {
        rotation = degrees;
        textureView.setRotation(degrees);
        requestLayout();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (player != null) {
            player.onViewSurfaceChanged(this, null);
            player = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        boolean swap = rotation % 180 != 0;
        int vw = swap ? videoHeight : videoWidth;
        int vh = swap ? videoWidth : videoHeight;
        int cw = w;
        int ch = h;
        if (vw > 0 && vh > 0 && w > 0 && h > 0) {
            float scale = renderMode == TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN
                    ? Math.max((float) w / vw, (float) h / vh) : Math.min((float) w / vw, (float) h / vh);
            cw = Math.round(vw * scale);
            ch = Math.round(vh * scale);
        }
        // The texture keeps the unrotated size; rotation is applied around its centre.
        int tw = swap ? ch : cw;
        int th = swap ? cw : ch;
        int l = (w - tw) / 2;
        int t = (h - th) / 2;
        textureView.measure(MeasureSpec.makeMeasureSpec(tw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(th, MeasureSpec.EXACTLY));
        textureView.layout(l, t, l + tw, t + th);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.onViewSurfaceChanged(this, surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.onViewSurfaceChanged(this, null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
