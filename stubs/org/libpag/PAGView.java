package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** Stand-in for libpag's PAGView: keeps composition and play settings; PAG rendering is not rebuilt. */
public class PAGView extends TextureView {
    private PAGComposition composition;
    private int repeatCount = 1;
    private int scaleMode;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    /** 0 repeats forever. */
    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void setScaleMode(int mode) {
        scaleMode = mode;
    }

    public void play() {
        playing = composition != null;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
