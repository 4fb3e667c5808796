package com.de.dmbz.wallpager;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** The engine's surface holder handed to the player: every call goes to the wrapped holder. */
public class VideoSurfaceHolder implements SurfaceHolder {

    private final SurfaceHolder holder;

    public VideoSurfaceHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override public void addCallback(Callback callback) { holder.addCallback(callback); }
    @Override public void removeCallback(Callback callback) { holder.removeCallback(callback); }
    @Override public boolean isCreating() { return holder.isCreating(); }
    @Override public void setType(int type) { holder.setType(type); }
    @Override public void setFixedSize(int width, int height) { holder.setFixedSize(width, height); }
    @Override public void setSizeFromLayout() { holder.setSizeFromLayout(); }
    @Override public void setFormat(int format) { holder.setFormat(format); }
    @Override public void setKeepScreenOn(boolean screenOn) { holder.setKeepScreenOn(screenOn); }
    @Override public Canvas lockCanvas() { return holder.lockCanvas(); }
    @Override public Canvas lockCanvas(Rect dirty) { return holder.lockCanvas(dirty); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { holder.unlockCanvasAndPost(canvas); }
    @Override public Rect getSurfaceFrame() { return holder.getSurfaceFrame(); }
    @Override public Surface getSurface() { return holder.getSurface(); }
}
