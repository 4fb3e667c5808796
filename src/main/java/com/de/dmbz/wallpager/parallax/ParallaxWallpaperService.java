package com.de.dmbz.wallpager.parallax;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import prefs.SpUtils;

/**
 * Live wallpaper of a gravity (parallax) package: layers drawn by GLViewRenderer and moved by the
 * device's tilt and the home screen offsets. The package is the one stored under sp_4d_wallpaper_id.
 */
public class ParallaxWallpaperService extends BaseGLWallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ParallaxEngine();
    }

    class ParallaxEngine extends BaseGLEngine {

        private GLViewRenderer mRenderer;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            setTouchEventsEnabled(true);
            setOffsetNotificationsEnabled(true);
            mRenderer = new GLViewRenderer(mContext, false);
            setEGLContextClientVersion(2);
            setPreserveEGLContextOnPause(true);
            setRenderer(mRenderer);
            mRenderer.start(SpUtils.getInt("sp_4d_wallpaper_id", 0));
        }

        @Override
        public void onShow() {
            mRenderer.register();
        }

        @Override
        public void onHide() {
            mRenderer.unRegister();
        }

        @Override
        public void onRelease() {
            mRenderer.release();
            super.onRelease();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            mRenderer.offSetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            mRenderer.onTouchEvent(event);
        }
    }
}
