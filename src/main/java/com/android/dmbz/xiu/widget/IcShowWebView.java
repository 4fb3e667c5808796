/*
 * A WebView that, when built through its three-argument constructor, opens each link it navigates
 * to inside itself and turns on JavaScript, DOM storage and zoom. On each scroll change it calls
 * the base handler, then compares the scaled content height with the visible bottom edge to tell
 * whether the end of the page is reached.
 */
package com.android.dmbz.xiu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class IcShowWebView extends WebView {

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
		super.onScrollChanged(scrollX, scrollY, oldX, oldY);

		// getContentHeight is unscaled, so it is multiplied by the zoom scale. For example, 1000
		// at scale 1.5 gives 1500, and the bottom counts as reached when height plus scrollY comes
		// within 1 of that.
		float contentHeight = (float) getContentHeight() * getScale();
		// not scrolled to the bottom
		if (!(Math.abs(contentHeight - (getHeight() + getScrollY())) < 1)) {
			getScrollY();
		}
	}

	public void setOnScrollChangeCallback(OnScrollChangeCallback onScrollChangeCallback) {
	}

	public interface OnScrollChangeCallback {
	}

	/**
	 * Loads every requested URL in the same view and returns true, so navigation stays in this
	 * WebView. As a field initializer, it is already set when the constructor body passes it to
	 * setWebViewClient.
	 */
	private WebViewClient webViewClient = new WebViewClient() {
		@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	};

	public IcShowWebView (Context context) {
		super(context);
	}
	public IcShowWebView (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor installs the client and the settings. The one- and two-argument
	 * constructors keep the stock WebView behavior.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public IcShowWebView (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWebViewClient(webViewClient);
		configureSettings();
		setClickable(true);
	}

	private void configureSettings() {
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//webView适配分辨率
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);//支持放大
		webSettings.setBuiltInZoomControls(true);//设置出现放大缩小工具
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setJavaScriptEnabled(true);//设置打开js交互
	}

}
