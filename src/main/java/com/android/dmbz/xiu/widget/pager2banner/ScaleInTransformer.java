package com.android.dmbz.xiu.widget.pager2banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** Shrinks the pages beside the current one down to MIN_SCALE, growing them as they move in. */
public class ScaleInTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    private final float minScale;

    public ScaleInTransformer() {
        this(MIN_SCALE);
    }

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        page.setElevation(-Math.abs(position));
        page.setPivotY(page.getHeight() / 2f);
        if (position < -1) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(width);
        } else if (position <= 1) {
            // position in [-1, 1]: 0 is the current page at full size.
            float scale = minScale + (1 - minScale) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Pages scale towards the centre page: left pages pivot on their right part.
            page.setPivotX(position < 0 ? width * (0.5f - 0.5f * position) : width * 0.5f * (1 - position));
        } else {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(0);
        }
    }
}
