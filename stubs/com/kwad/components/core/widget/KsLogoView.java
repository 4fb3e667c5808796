package com.kwad.components.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the Kuaishou ad SDK's KsLogoView: an empty placeholder view. */
public class KsLogoView extends FrameLayout {
    public KsLogoView(Context context) {
        super(context);
    }

    public KsLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
