package com.android.dmbz.xiu.app.webview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.base.core.ui.view.CustomX5WebView;
import com.nordedor.xiu.R;

/**
 * Binds tv_title, pb_progress and wv_web, and routes iv_back clicks to onClick.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View ivBackView;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'mWebView'", CustomX5WebView.class);
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvTitle = null;
        target.mProgressBar = null;
        target.mWebView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
