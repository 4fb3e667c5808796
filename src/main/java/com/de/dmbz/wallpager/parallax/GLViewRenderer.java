package com.de.dmbz.wallpager.parallax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import com.de.dmbz.wallpager.GLWallpaperRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.util.AppPaths;

/**
 * Draws a gravity wallpaper: the layer images of package resId (AppPaths.getGravityParallaxDir,
 * back to front by file name) shifted by the device tilt, nearer layers further.
 */
public class GLViewRenderer implements GLSurfaceView.Renderer, SensorEventListener {

    private final Context mContext;
    private final boolean mPreview;
    private final List<Bitmap> mLayers = new ArrayList<>();
    private float mTiltX, mTiltY, mOffsetX;
    private int mResId;
    private static final String LAYER_FRAGMENT_SHADER = "precision mediump float; uniform sampler2D sTexture; varying vec2 vTex;"
            + " void main() { gl_FragColor = texture2D(sTexture, vTex); }";
    /** Bitmap rows run top down: texture y is flipped. */
    private static final float[] FLIP_Y = {1f, 0f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 1f};
    private int mProgram, mWidth, mHeight;
    private int[] mTextures = new int[0];
    private boolean mUploaded;

    public GLViewRenderer(Context context, boolean preview) {
        mContext = context;
        mPreview = preview;
    }

    /** Loads the layers of package resId. */
    public synchronized void start(int resId) {
        clear();
        mResId = resId;
        File dir = new File(AppPaths.getGravityParallaxDir(String.valueOf(resId)));
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            if (bitmap != null) {
                mLayers.add(bitmap);
            }
        }
    }

    public int getResId() {
        return mResId;
    }

    public int getLayerCount() {
        return mLayers.size();
    }

    /** Layer i is moved by this many pixels along x and y. */
    public float[] getLayerShift(int i) {
        float depth = (i + 1f) / Math.max(1, mLayers.size());
        return new float[]{(mTiltX * 20f + mOffsetX * 40f) * depth, mTiltY * 20f * depth};
    }

    public void register() {
        SensorManager sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unRegister() {
        SensorManager sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(this);
        }
    }

    public synchronized void clear() {
        for (Bitmap b : mLayers) {
            b.recycle();
        }
        mLayers.clear();
        mUploaded = false;   // the next frame uploads the new layers
    }

    public void release() {
        unRegister();
        clear();
    }

    public void offSetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        mOffsetX = xOffset - 0.5f;
    }

    public void onTouchEvent(MotionEvent event) {
        if (mPreview && event.getAction() == MotionEvent.ACTION_UP) {
            mTiltX = 0;
            mTiltY = 0;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        mTiltX = Math.max(-1f, Math.min(1f, event.values[0] / SensorManager.GRAVITY_EARTH));
        mTiltY = Math.max(-1f, Math.min(1f, event.values[1] / SensorManager.GRAVITY_EARTH));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mProgram = GLWallpaperRenderer.buildProgram(LAYER_FRAGMENT_SHADER);
        mTextures = new int[0];   // a new context holds none of the old textures
        mUploaded = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mWidth = width;
        mHeight = height;
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!mUploaded) {
            GLES20.glDeleteTextures(mTextures.length, mTextures, 0);
            mTextures = new int[mLayers.size()];
            GLES20.glGenTextures(mTextures.length, mTextures, 0);
            for (int i = 0; i < mTextures.length; i++) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mLayers.get(i), 0);
            }
            mUploaded = true;
        }
        // back to front, each layer moved by its shift (pixels; the screen spans 2 in GL units)
        for (int i = 0; i < mTextures.length && mWidth > 0 && mHeight > 0; i++) {
            float[] shift = getLayerShift(i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLWallpaperRenderer.drawQuad(mProgram, 1f, 1f, shift[0] * 2f / mWidth, -shift[1] * 2f / mHeight, FLIP_Y);
        }
    }
}
