/*
 * Shows a telecom payment page in a full-screen dialog that wraps a bridge web view, and passes
 * the outcome to the caller's OrderCallback and to user action logs. show2 stores the caller's
 * activity, item and callback in fields of one process-wide instance, rebuilds the dialog and web
 * view, shows a loading dialog and loads the URL. The dialog stays hidden until the web view
 * client reports the confirm page, and the chrome client dismisses the loading dialog a second
 * after progress reaches 100. Closing by button or back key notifies the callback, logs, then
 * destroys the web view and clears stored references.
 */
package pay.telecom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.log.LogReporter;
import app.ui.BaseController;

import com.github.lzyzsd.jsbridge.DefaultHandler;

import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.ui.activity.IcShowOrderActivity;

import java.util.Objects;

import common.ActivityGuard;
import common.KeyboardUtils;

import app.util.StringUtils;
import app.util.ThreadUtils;

import app.dialog.LoadingDialog2;

/**
 * Because there is only one instance, a new show2 call overwrites the fields of any page already
 * open, and the dismissOrderDialog call at its start closes the old dialog first.
 */
public class TelecomOrderDialog extends BaseController implements DialogInterface.OnKeyListener, View.OnClickListener {

	private String tag = TelecomOrderDialog.class.getSimpleName();
	private Activity activity;
	private LoadingDialog2 loadingDialog;
	private ImageView closeButton;
	private BridgeWebView webView;
	private AlertDialog dialog;
	private Window window;
	private ProgressBar progressBar;
	private String loadingText;
	private RingItem ringItem;
	private Integer orderFrom;
	private Integer payChannel;
	/**
	 * Null-checked before every call, since releasePage clears it and show2 may be given null.
	 */
	private OrderCallback callback;
	
	/**
	 * Private so the only instance is the one InstanceHolder creates.
	 */
	private TelecomOrderDialog() {}

	/**
	 * onPaySuccess receives the values show2 stored, read when the success page finishes loading;
	 * onClose fires only when the host activity is an IcShowOrderActivity.
	 */
	public interface OrderCallback {
		
		public void onPaySuccess(Activity activity, RingItem item, Integer payChannel, Integer orderFrom);
		
		public void onPayFailed();
		
		public void onClose();
		
	}
	
	public static TelecomOrderDialog getInstance() {
		
		return InstanceHolder.getInstance();
		
	}

	/**
	 * The dialog is not cancelable, so outside touches do not close it and back is handled in
	 * onKey. show() runs before setContentView, because an alert dialog installs its own content
	 * when first shown and would otherwise replace the custom layout.
	 */
	private void initDialog() {

		dialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
		dialog.setCancelable(false);

		showDialog();
		dialog.setOnKeyListener(this);
		window = dialog.getWindow();
		window.setContentView(R.layout.pop_telecom_order);
		window.setGravity(Gravity.CENTER);
		
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);
		// Clearing these flags lets the dialog window take focus and lets the soft keyboard appear
		// for input fields in the page.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		//+ 关闭按鈕
		closeButton = (ImageView) window.findViewById(com.nordedor.xiu.R.id.iv_close);
		closeButton.setOnClickListener(TelecomOrderDialog.this);
		
	}
	
	/**
	 * Only the first back press dismisses the loading dialog; held-key repeats are ignored, and
	 * returning false leaves the event to normal key handling.
	 */
	private boolean onLoadingKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {		
			dismissLoading();		
			return false;
		}
		return false;
	}	

	/**
	 * Hides the keyboard before dismissing; any error is printed and swallowed.
	 */
	public void dismissOrderDialog() {

		try {
			KeyboardUtils.hideKeyboard(webView);
			if (Objects.nonNull(this.dialog)) {
				this.dialog.dismiss();
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

	}

	public void dismissLoading() {
		try {
			if (ActivityGuard.isInvalid(activity)) {
				return;
			}
			if (Objects.nonNull(loadingDialog) && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds a fresh dialog and web view on each call. The dialog is shown during setup and hidden
	 * at the end, so only the loading dialog is visible until the confirm page fires onPageShow.
	 */
	public void initWebView() {

		try {			
			loadingText = activity.getString(R.string.txt_loading);

			initDialog();
			// Views are looked up through the dialog only after initDialog has set its content
			// view; a failure anywhere here is caught below and can leave webView null, which
			// show2 checks.
			webView = (BridgeWebView) dialog.findViewById(R.id.wv_sdk);
			progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
			
			webView.setDefaultHandler(new DefaultHandler());		
		 
			//硬件加速是指能够利用GPU的硬件加速特性来提高WebView的3D动画和Canvas动画的渲染性能。
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			
			WebSettings settings = webView.getSettings();
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			//适应屏幕、内容将自动缩放			
			//SINGLE_COLUMN 把所有内容放大webview等宽的一列中
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setAppCacheEnabled(false);
			// Caching is off, so each load fetches the order page fresh; JavaScript and DOM
			// storage are on for the page and the bridge.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setAllowFileAccess(false);
			settings.setDomStorageEnabled(true);
			//默认是false
			settings.setJavaScriptEnabled(true);
			settings.setTextSize(WebSettings.TextSize.NORMAL);
					
			webView.setWebViewClient(new TelecomWebViewClient(webView, tag, new TelecomWebViewClient.PayPageListener() {
			
				@Override
				public void onPageShow() {
					showDialog();
					// Shows the hidden dialog and logs a page-show event with the order source and
					// the pay type value.
					LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay_page_show").buildProperties("order_from", orderFrom).buildProperties("pay_type", EnumPayType.运营商.getValue()));
				}
				
				@Override
				public void onPaySuccess() {
					if (Objects.nonNull(callback)) {
						// The dialog is left open on success, and the callback gets the values
						// stored by show2.
						callback.onPaySuccess(activity, ringItem, payChannel, orderFrom);
					}
					LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay").buildProperties("order_from", orderFrom).buildProperties("pay_type", EnumPayType.运营商.getValue()).buildProperties("pay_status", 1));
				}
				
				@Override
				public void onPayFailed() {
		    		if (Objects.nonNull(callback)) {
		    			callback.onPayFailed();
					}
		    		// Failure dismisses the dialog but does not call releasePage, so the web view
		    		// and stored fields stay set.
		    		dismissOrderDialog();
		    		LogReporter.getInstance().setKeyPrefix("订购失败后的广告解锁");
					LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay").buildProperties("order_from", orderFrom).buildProperties("pay_type", EnumPayType.运营商.getValue()).buildProperties("pay_status", 2));
				}
				
			}));			
			webView.setWebChromeClient(chromeClient);
			
			// Hidden rather than dismissed, so onPageShow can show the same dialog later.
			dialog.hide();
			
		} catch (Throwable th) {

			th.printStackTrace();

		}

	}

	/**
	 * A shared field set on each new web view. At 100 percent the bar is hidden and the loading
	 * dialog is dismissed 1000 ms later; below 100 the bar shows the value, for example 40 shows
	 * as 40 percent.
	 */
	private WebChromeClient chromeClient = new WebChromeClient()  {
			
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			try {
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					
					ThreadUtils.postDelayed(() -> {
						dismissLoadingLater();
					}, 1000);
					
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			} catch (Throwable th) {
				th.printStackTrace();
			}
			
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		private void dismissLoadingLater() {
			dismissLoading();
		}
					
	};
	
	@Override
	public void onClick(View v) {

		if (v.getId() == com.nordedor.xiu.R.id.iv_close) {
			closePayPage();
		}
		
	}
	
	/**
	 * Steps run in order: dismiss the dialog, set a log key prefix, notify onClose for
	 * IcShowOrderActivity hosts only, log the close with orderFrom, then release. releasePage must
	 * come last because it nulls activity and callback, which the earlier steps read.
	 */
	private void closePayPage() {
		dismissOrderDialog();
		LogReporter.getInstance().setKeyPrefix("取消包月支付后的广告解锁");
		if (activity != null && activity instanceof IcShowOrderActivity) {
			if (Objects.nonNull(callback)) {
				callback.onClose();
			}
		}
		LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay_page_close").buildProperties("order_from", orderFrom).buildProperties("pay_type", EnumPayType.运营商.getValue()));
		releasePage();
	}
	
	/**
	 * webView.destroy frees the page, and nulling the fields drops the shared instance's
	 * references to the activity and views. orderFrom, payChannel, ringItem and loadingText are
	 * not cleared.
	 */
	private void releasePage() {
		dismissLoading();
		if (Objects.nonNull(webView)) {
			webView.destroy();
		}
		webView = null;
		dialog = null;
		window = null;
		closeButton = null;
		progressBar = null;
		loadingDialog = null;
		activity = null;
		callback = null;
	}
	
	/**
	 * Returns true for every key, so none reach default dialog handling; only the first back press
	 * closes the page, and held-key repeats are ignored.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {		 
			closePayPage();
		}

	    return true;
		
	}
	
	/**
	 * A blank URL returns before any state is touched. The previous dialog is dismissed before
	 * initWebView replaces the dialog field, and showLoading runs after the new dialog is hidden,
	 * so the loading dialog is what the user sees.
	 */
	public void show2(Activity activity, String orderUrl, RingItem item, Integer payChannel, Integer orderFrom, OrderCallback callback) {

		if (StringUtils.isBlank(orderUrl)) {
			return;
		}

		this.activity = activity;
		this.ringItem = item;
		this.payChannel = payChannel;
		this.orderFrom = orderFrom;
		this.callback = callback;		
			
		dismissOrderDialog();		
		initWebView();	
		showLoading();
		
		if(Objects.nonNull(webView)) {
			webView.loadUrl(orderUrl);
		} 
				
	}	
	
	public void showDialog() {
		try {
			if (Objects.nonNull(dialog)) {
				dialog.show();
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
	
	/**
	 * Skips when a loading dialog is already showing, so repeated calls keep one; otherwise it
	 * creates a new one for the current activity with its own back-key handler.
	 */
	public void showLoading() {
		try {			
			if (Objects.nonNull(loadingDialog) && loadingDialog.isShowing()) {
				return;
			}
			if (ActivityGuard.isInvalid(activity)) {
				return;
			}
			loadingDialog = new LoadingDialog2(activity, loadingText, true);
			loadingDialog.show();		
			loadingDialog.setOnKeyListener((dialog, keyCode, event) -> onLoadingKey(dialog, keyCode, event));
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
				
	/**
	 * Lazy holder: the instance is created when getInstance first loads this class, and class
	 * initialization makes that creation happen once.
	 */
	private static class InstanceHolder {
		
		private static TelecomOrderDialog instance = new TelecomOrderDialog();
		
		static TelecomOrderDialog getInstance() {
			
			return instance;
			
		}
		
	}
	
}
