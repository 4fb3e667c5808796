/*
 * Binds FaqFragment's progress bar and web view from the inflated view, each required and
 * type-checked, and sets no listeners. unbind nulls both fields and throws if called after the
 * bindings were already cleared.
 */
package com.android.dmbz.xiu.app.question;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.view.CustomX5WebView;

public class FaqFragment_ViewBinding implements Unbinder {
    private FaqFragment target;

    @UiThread
    public FaqFragment_ViewBinding(FaqFragment target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'mWebView'", CustomX5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaqFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is set to null first, which is what makes a second unbind fail.
        this.target = null;

        target.mProgressBar = null;
        target.mWebView = null;
    }
}
