/*
 * Hosts an OpenGL ES 2.0 surface that draws through a GLViewRenderer. Its public control methods
 * (clear, register, unRegister, start) forward to that renderer when it exists. The pause and
 * resume overrides only add logging around the superclass calls.
 */
package com.de.dmbz.wallpager.parallax;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import app.util.LogUtils;

public class SetWallpaperSurfaceView extends GLSurfaceView {
    private GLViewRenderer mRenderer;
    private Context mContext;
    private static final String TAG = "SetWallpaperSurfaceView";


    public void clear(){
        if (mRenderer != null) {
            mRenderer.clear();
        }
    }

    public SetWallpaperSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyle is only logged: GLSurfaceView's constructor takes just a context and attributes, so
     * the style never reaches the superclass.
     */
    public SetWallpaperSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        LogUtils.logLocated("kai", " -> SetWallpaperSurfaceView : " + defStyle);
        mContext = context;

        // Must run before setRenderer, because GLSurfaceView fixes the client version when the
        // renderer starts its GL thread.
        setEGLContextClientVersion(2);

        /**
         * 让画面可以持续
         */
        setPreserveEGLContextOnPause(true);

        mRenderer = new GLViewRenderer(mContext, true);
        // setRenderer may be called only once per GLSurfaceView and starts the render thread, so
        // this renderer serves the view for its whole life.
        setRenderer(mRenderer);

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logLocated("kai", TAG + " -> onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logLocated("kai", TAG + " -> onResume");
    }

    public void unRegister() {
        if (mRenderer != null) {
            mRenderer.unRegister();
        }
    }

    public void register() {
        if (mRenderer != null) {
            mRenderer.register();
        }
    }

    public void start(int mode) {
        if (mRenderer != null) {
            mRenderer.start(mode);
        }
    }

}
