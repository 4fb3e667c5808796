/*
 * Configures a WebView that watches a page for video sources and reports them through
 * WebViewCallback. Each resource request whose URL starts with http and contains a fixed marker
 * sets videoFound and is passed to onVideoUrl. If the current page finishes with no such match,
 * getHtml injects a script that sends the page markup to the java_obj bridge every second until a
 * video element appears. onPageStarted clears videoFound for each navigation, and links that are
 * not web links are handed to other apps.
 */
package com.android.dmbz.xiu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.util.LogUtils;

import text.StringUtils;

@SuppressLint("SetJavaScriptEnabled")
public class WaterMarkWebView extends WebView {
    private WebViewCallback callback;
    /**
     * Volatile because shouldInterceptRequest and the JavaScript bridge, which WebView calls off
     * the UI thread, write it, and onPageFinished reads it.
     */
    private volatile boolean videoFound;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public WaterMarkWebView(Context context) {
        super(context);
        initWebView();
    }

    public WaterMarkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public WaterMarkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    private void initWebView() {
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Exposes JsBridge to page scripts as window.java_obj; the injected script calls its
        // getSource.
        addJavascriptInterface(new JsBridge(this), "java_obj");

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.logLocated("WaterMark", "onPageFinished -> url: " + url);
                if (!videoFound) {
                    // Only the finish event for the WebView's current URL triggers injection, so
                    // finishes reported for other URLs are skipped.
                    if (TextUtils.equals(url, view.getUrl())) {
                        getHtml();
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                videoFound = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error; a throw from cancel is swallowed.
                if (handler != null)
                    try {
                        handler.cancel();
                    } catch (Throwable e) {
                        // ignored
                    }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    // The request still proceeds through the default handling below. A match only
                    // sets the flag and reports the URL.
                    if (url.startsWith("http") && url.contains("douyinvod")) {
                        LogUtils.logLocated("WaterMark", "shouldInterceptRequest -> url: " + request.getUrl());
                        videoFound = true;
                        if (callback != null) {
                            callback.onVideoUrl(url);
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this view. Any other scheme opens through an ACTION_VIEW
                // intent limited to browsable activities, with component and selector cleared. If
                // starting the activity throws, the exception is printed and false lets the
                // WebView handle the URL.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        WaterMarkWebView.this.getContext().startActivity(intent);
                        return true;
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    class JsBridge {
        public WaterMarkWebView webView;

        public JsBridge(WaterMarkWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void getSource(String source) {
            // A non-empty source containing "video" sets the flag. Any other source clears it,
            // even after a request match has set it.
            videoFound = StringUtils.isNotEmpty(source) && source.contains("video");
            if (callback != null) {
                // The boolean returned by onPageSource is ignored.
                callback.onPageSource(source);
            }
        }
    }

    private synchronized void getHtml() {
        try {
            // window.videoTimerId keeps one interval per page. Each tick sends '<head>' plus the
            // html element's inner markup to getSource. The first tick that sees a video element
            // mutes every video, clears the interval and still sends once more, and then sending
            // stops.
            loadUrl("javascript:(function(){ if(!window.videoTimerId){ window.videoTimerId=window.setInterval(function(){ var videos=document.getElementsByTagName('video');if(videos && videos.length>0){ if(window.videoTimerId){ window.clearInterval(window.videoTimerId); } for(var i=0;i<videos.length;i++){ videos[i].muted = true; } } window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'); }, 1000); } })()");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Both callbacks can arrive on WebView background threads rather than the UI thread.
     */
    public interface WebViewCallback {
        boolean onPageSource(String source);

        void onVideoUrl(String url);
    }
}
