/*
 * Watches page loads in the payment web view and turns finished URLs into PayPageListener events
 * by substring match: a confirm page, a success page or a fail page. On the fail page it also
 * decodes the URL, reads the order number and error fields from the query, and sends them to the
 * server on a background worker. SSL errors cancel the load, and load and request callbacks raise
 * the calling thread's priority before deferring to the bridge client.
 */
package pay.telecom;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.bridge.ContextBridge;
import app.task.AsyncWorker;

import biz.BizInterface;

import com.android.dmbz.xiu.app.GlobalApp;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.NotifyTelecomResultReq;

import java.util.Objects;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;

public class TelecomWebViewClient extends BridgeWebViewClient {

	private String pageUrl;	
	private PayPageListener listener;
	
	public interface PayPageListener {
		
		public void onPageShow();
		
		public void onPaySuccess();
		
		public void onPayFailed();
		
	}	
		
	/**
	 * super(webView) attaches the bridge client to the given web view; listener may be null, and
	 * every call to it is checked.
	 */
	public TelecomWebViewClient(BridgeWebView webView, String pageUrl, PayPageListener listener) {

		super(webView);
		this.pageUrl = pageUrl;
		this.listener = listener;
		
	}

	/**
	 * Sends the failure report off the calling thread: doInBackground stores the response in the
	 * callback's field and onComplete reads it. Exceptions raised there go to onError and are
	 * printed, and setup errors are caught here.
	 */
	private void reportResult(NotifyTelecomResultReq req) {
		try {
			BizInterface biz = ContextBridge.getManager(GlobalApp.getAppContext());
			AsyncWorker.start(new AsyncWorker.WorkCallback() {

				BaseRingResp result = null;

				@Override
				public void onError(Exception ex) {
					ex.printStackTrace();
				}

				@Override
				public void doInBackground() {
					result = biz.notifyTelecomResult(req);
				}

				@Override
				public void onComplete() {
					try {
						if (Objects.nonNull(result)) {
							result.isFlag();
						}
					} catch (Throwable th) {
						th.printStackTrace();
					}
				}

			});
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Checks run in order and the first match wins, so a URL containing both the confirm and fail
	 * paths fires only onPageShow. The confirm page also saves a preference flag marking the pay
	 * page as shown, even with no listener.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);	    
		LogUtils.logWarn("TELECOM_ORDER", "onPageFinished->url: " + url);	
		if (url.contains("payauth/confirm")) {
			if (Objects.nonNull(listener)) {
				listener.onPageShow();
			}
			PrefsStore.getInstance().putBoolean("has_shown_operatory_pay_page", true);
		}
		else if (url.contains("pay/success")) {
			if (Objects.nonNull(listener)) {
				listener.onPaySuccess();
			}
		} 
		else if (url.contains("pay/fail")) {
			// The whole URL is decoded before the order_no, errCode and errMsg query values are
			// read, and the report is started before the listener dismisses the dialog.
			url = StringUtils.urlDecode(url);
			String operateId = StringUtils.getQueryParam(url, "order_no");
			String errCode = StringUtils.getQueryParam(url, "errCode");
			String errMsg = StringUtils.getQueryParam(url, "errMsg");
			reportResult(new NotifyTelecomResultReq(operateId, errCode, errMsg));
			if (Objects.nonNull(listener)) {
				listener.onPayFailed();
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		//设置webview线程的优先级
		Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		LogUtils.logWarn("TELECOM_ORDER", "errorCode: " + errorCode + ", description: " + description + ", failingUrl: " + failingUrl);	
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		try {			
			handler.cancel();
		} catch (Throwable th) {			
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)          
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {        
		return shouldInterceptRequest(view, request.getUrl().toString());    
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
		if (TextUtils.isEmpty(url)) {
			return super.shouldInterceptRequest(view, url);
		}
		return super.shouldInterceptRequest(view, url);
	}

}
