package com.de.dmbz.wallpager;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.tencent.rtmp.TXVodPlayer;

/**
 * Renders the wallpaper video: the player writes into a SurfaceTexture bound to an external
 * texture, drawn scaled to cover the screen.
 */
public abstract class GLWallpaperRenderer implements GLSurfaceView.Renderer {

    protected final Context context;
    protected int screenWidth, screenHeight, videoWidth, videoHeight, videoRotation;
    protected SurfaceTexture surfaceTexture;
    protected TXVodPlayer player;

    protected GLWallpaperRenderer(Context context) {
        this.context = context;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setVideoSizeAndRotation(int width, int height, int rotation) {
        // A video turned by 90/270 degrees is shown with width and height swapped.
        if (rotation % 180 != 0) {
            videoWidth = height;
            videoHeight = width;
        } else {
            videoWidth = width;
            videoHeight = height;
        }
        videoRotation = rotation;
    }

    /** The player draws into this renderer's texture once the GL surface exists. */
    public void setSourcePlayer(TXVodPlayer player) {
        this.player = player;
        if (surfaceTexture != null && player != null) {
            player.setSurface(new Surface(surfaceTexture));
        }
    }

    /** Scale (x, y) that makes the video cover the screen. */
    public float[] coverScale() {
        if (screenWidth == 0 || screenHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            return new float[]{1f, 1f};
        }
        float sr = (float) screenWidth / screenHeight, vr = (float) videoWidth / videoHeight;
        return vr > sr ? new float[]{vr / sr, 1f} : new float[]{1f, sr / vr};
    }
}
