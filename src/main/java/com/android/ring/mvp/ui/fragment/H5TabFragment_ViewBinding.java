/*
 * Generated view binding that assigns the progress bar and WebView by ID into the fragment and
 * clears them on unbind; findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.android.ring.mvp.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class H5TabFragment_ViewBinding implements Unbinder {
    private H5TabFragment target;

    @UiThread
    public H5TabFragment_ViewBinding(H5TabFragment target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5TabFragment target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mWebView = null;
    }
}
