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
import android.view.MotionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a gravity wallpaper: the layer images of package resId (files/gravity/parallax/<resId>/,
 * back to front by file name) shifted by the device tilt, nearer layers further.
 */
public class GLViewRenderer implements GLSurfaceView.Renderer, SensorEventListener {

    private final Context mContext;
    private final boolean mPreview;
    private final List<Bitmap> mLayers = new ArrayList<>();
    private float mTiltX, mTiltY, mOffsetX;
    private int mResId;

    public GLViewRenderer(Context context, boolean preview) {
        mContext = context;
        mPreview = preview;
    }

    /** Loads the layers of package resId. */
    public synchronized void start(int resId) {
        clear();
        mResId = resId;
        File dir = new File(mContext.getFilesDir(), "gravity/parallax/" + resId);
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
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
