package com.de.dmbz.wallpager;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.tencent.rtmp.TXVodPlayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Renders the wallpaper video: the player writes into a SurfaceTexture bound to an external
 * texture, drawn scaled to cover the screen.
 */
public abstract class GLWallpaperRenderer implements GLSurfaceView.Renderer {

    protected final Context context;
    protected int screenWidth, screenHeight, videoWidth, videoHeight, videoRotation;
    protected SurfaceTexture surfaceTexture;
    protected TXVodPlayer player;
    protected int program;
    private final float[] textureMatrix = new float[16];

    /** A full-screen quad scaled by uScale and moved by uShift; its texture is read through uTexture. */
    public static final String VERTEX_SHADER = "attribute vec2 aPos; uniform vec2 uScale; uniform vec2 uShift; uniform mat4 uTexture;"
            + " varying vec2 vTex; void main() { gl_Position = vec4(aPos * uScale + uShift, 0.0, 1.0);"
            + " vTex = (uTexture * vec4(aPos * 0.5 + 0.5, 0.0, 1.0)).xy; }";
    static final String VIDEO_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;"
            + " uniform samplerExternalOES sTexture; varying vec2 vTex; void main() { gl_FragColor = texture2D(sTexture, vTex); }";
    private static final FloatBuffer QUAD = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});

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

    /** Draws the player's latest frame over the screen, scaled as coverScale says (GL thread). */
    protected void drawVideo() {
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(textureMatrix);
        float[] scale = coverScale();
        drawQuad(program, scale[0], scale[1], 0f, 0f, textureMatrix);
    }

    public static int buildProgram(String fragmentShader) {
        int program = GLES20.glCreateProgram();
        int[] types = {GLES20.GL_VERTEX_SHADER, GLES20.GL_FRAGMENT_SHADER};
        String[] sources = {VERTEX_SHADER, fragmentShader};
        for (int i = 0; i < 2; i++) {
            int shader = GLES20.glCreateShader(types[i]);
            GLES20.glShaderSource(shader, sources[i]);
            GLES20.glCompileShader(shader);
            GLES20.glAttachShader(program, shader);
        }
        GLES20.glLinkProgram(program);
        return program;
    }

    /** Draws the bound texture (unit 0) on the quad scaled by (scaleX, scaleY) and moved by (shiftX, shiftY). */
    public static void drawQuad(int program, float scaleX, float scaleY, float shiftX, float shiftY, float[] textureMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scaleX, scaleY);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uShift"), shiftX, shiftY);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexture"), 1, false, textureMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPos");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, QUAD.position(0));
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
