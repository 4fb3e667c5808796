/*
 * Web view client for the order page. It feeds page events into OrderState and MobileOrderManager
 * and keeps the jsbridge handling through the super calls. A finished URL containing "mobile/sdk"
 * starts OrderState's check timer, and any load error marks OrderState pending. A request to the
 * policy info path marks it closed, and a request to the SMS code path asks MobileOrderManager to
 * save an SMS log. SSL errors cancel the load.
 */
package app.mobileorder;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import app.util.LogUtils;
import app.util.ThreadUtils;

public class MobileOrderWebClient extends BridgeWebViewClient {
    private String tag;

    public MobileOrderWebClient(BridgeWebView webView, String tag) {
        super(webView);
        this.tag = tag;
    }

    /**
     * 保存短信日志
     */
    private static void saveSmsLog() {
        // Passes the event by name; the manager decides what saving involves.
        MobileOrderManager.getInstance().handleEvent("save_sms_log");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // SDK 页面加载完成后开始检查状态
        if (url.contains("mobile/sdk")) {
            OrderState.getInstance().startTimer();
        }
        LogUtils.logLocated("MOBILE_ORDER", tag + " -> onPageFinished -> url: " + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Raises the priority of the thread that delivers page-start events before the bridge
        // setup in super runs.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.logLocated("MOBILE_ORDER", tag + " -> errorCode: " + errorCode + ", description: " + description + ", failingUrl: " + failingUrl);
        // Every error sets pending, not only network errors; the check below only adds a log line
        // for SDK page failures.
        OrderState.getInstance().setPending(true);
        if ((errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) && failingUrl.contains("mobile/sdk")) {
            LogUtils.logLocated("MOBILE_ORDER", tag + " -> loaded sdk html error");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            // 证书错误时取消加载
            try {
                // Cancelling stops the load instead of continuing over a certificate error.
                handler.cancel();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // WebView calls this overload on a background thread for each resource request on API 21
        // and later.
        String url = request.getUrl().toString();
        LogUtils.logLocated("MOBILE_ORDER", tag + " -> shouldInterceptRequest -> url: " + url);
        // 请求短信验证码时保存短信日志
        if (url.contains("migunetsdk/verifiCode/smsReq")) {
            // Hands the log save to ThreadUtils with zero delay instead of running it on the
            // request thread.
            ThreadUtils.postDelayed(() -> saveSmsLog(), 0);
        }
        // Goes on to the String overload so both API paths share the policy check. On this path
        // the URL is therefore logged twice.
        return shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // An empty URL skips logging and the policy check.
            if (TextUtils.isEmpty(url))
                return super.shouldInterceptRequest(view, url);
            LogUtils.logLocated("MOBILE_ORDER", tag + " -> shouldInterceptRequest -> url: " + url);
            if (url.contains("policy/getPolicyInfo")) {
                OrderState.getInstance().setClosed(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The response always comes from the superclass; requests are only observed here, not
        // replaced.
        return super.shouldInterceptRequest(view, url);
    }
}
