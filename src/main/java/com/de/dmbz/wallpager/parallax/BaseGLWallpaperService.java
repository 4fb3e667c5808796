package com.de.dmbz.wallpager.parallax;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Wallpaper service whose engines draw through a GLSurfaceView bound to the wallpaper surface.
 */
public abstract class BaseGLWallpaperService extends WallpaperService {

    protected Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    /** Engine that hosts a GLSurfaceView whose holder is the engine's surface. */
    public class BaseGLEngine extends Engine {

        private WallpaperGLSurfaceView glSurfaceView;
        private boolean rendererSet;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            glSurfaceView = new WallpaperGLSurfaceView(BaseGLWallpaperService.this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (rendererSet) {
                if (visible) {
                    glSurfaceView.onResume();
                    onShow();
                } else {
                    glSurfaceView.onPause();
                    onHide();
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            onRelease();
        }

        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            glSurfaceView.setRenderer(renderer);
            rendererSet = true;
        }

        protected void setEGLContextClientVersion(int version) {
            glSurfaceView.setEGLContextClientVersion(version);
        }

        protected void setPreserveEGLContextOnPause(boolean preserve) {
            glSurfaceView.setPreserveEGLContextOnPause(preserve);
        }

        public void onShow() {
        }

        public void onHide() {
        }

        public void onRelease() {
            if (glSurfaceView != null) {
                glSurfaceView.onDestroy();
            }
        }

        class WallpaperGLSurfaceView extends GLSurfaceView {

            WallpaperGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            void onDestroy() {
                super.onDetachedFromWindow();
            }
        }
    }
}
