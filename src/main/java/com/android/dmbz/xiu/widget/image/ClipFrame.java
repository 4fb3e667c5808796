package com.android.dmbz.xiu.widget.image;

import android.graphics.RectF;

/** The crop frame both clip views share: full width minus the padding, height from the aspect ratio, centred. */
final class ClipFrame {
    private ClipFrame() {
    }

    static RectF of(int viewWidth, int viewHeight, int horizontalPadding, float aspectRatio) {
        float ratio = aspectRatio > 0 ? aspectRatio : 1f;
        float w = Math.max(1, viewWidth - 2 * horizontalPadding);
        float h = w / ratio;
        if (h > viewHeight) {
            h = viewHeight;
            w = h * ratio;
        }
        float left = (viewWidth - w) / 2f;
        float top = (viewHeight - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }
}
