package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for cptr's PtrClassicFrameLayout: PtrFrameLayout with a plain text header behind the content. */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private final TextView headerText;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        int h = (int) (60 * context.getResources().getDisplayMetrics().density);
        addView(headerText, 0, new LayoutParams(LayoutParams.MATCH_PARENT, h, Gravity.TOP));
        setHeaderView(headerText);
        onPullChanged(false, false);
    }

    @Override
    protected void onPullChanged(boolean overThreshold, boolean refreshing) {
        headerText.setText(refreshing ? "正在刷新..." : overThreshold ? "松开刷新" : "下拉刷新");
    }
}
