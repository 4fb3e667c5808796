/*
 * Requires fl_ad_container in source to be a FrameLayout, which the lookup checks, then throws a
 * NullPointerException through throw null whatever the lookup returned. unbind throws
 * IllegalStateException on every call.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class ExitAdDialog_ViewBinding implements Unbinder {

    @UiThread
    public ExitAdDialog_ViewBinding(ExitAdDialog target, View source) {
        FrameLayout adContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mLayoutAdContainer'", FrameLayout.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
