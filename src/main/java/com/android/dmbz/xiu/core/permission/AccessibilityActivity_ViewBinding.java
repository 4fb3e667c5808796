package com.android.dmbz.xiu.core.permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

/**
 * Binds tv_guide_desc and iv_guide_gif, and routes ll_guide_root clicks to onClick.
 */
public class AccessibilityActivity_ViewBinding implements Unbinder {
    private AccessibilityActivity target;

    private View rootView;

    @UiThread
    public AccessibilityActivity_ViewBinding(final AccessibilityActivity target, View source) {
        this.target = target;
        target.mTvGuideDesc = Utils.findRequiredViewAsType(source, R.id.tv_guide_desc, "field 'mTvGuideDesc'", TextView.class);
        target.mIvGuideGif = Utils.findRequiredViewAsType(source, R.id.iv_guide_gif, "field 'mIvGuideGif'", ImageView.class);
        rootView = Utils.findRequiredView(source, R.id.ll_guide_root, "method 'onClick'");
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccessibilityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvGuideDesc = null;
        target.mIvGuideGif = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
