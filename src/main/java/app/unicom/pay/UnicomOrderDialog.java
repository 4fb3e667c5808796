package app.unicom.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;

import app.util.StringUtils;

/**
 * China Unicom order confirmation: the operator's H5 confirm page in a full-screen dialog. Only the
 * page itself can report success (it navigates to a pay/success address); closing it cancels.
 */
public class UnicomOrderDialog {

    public interface PayCallback {
        void onCancel();

        void onSuccess(Activity activity, RingItem item, Integer payChannel, Integer orderFrom);
    }

    private static final UnicomOrderDialog INSTANCE = new UnicomOrderDialog();

    private AlertDialog dialog;

    private UnicomOrderDialog() {
    }

    public static UnicomOrderDialog getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, String confirmUrl, RingItem item, Integer payChannel, Integer orderFrom, PayCallback callback) {
        if (StringUtils.isBlank(confirmUrl) || activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.pop_telecom_order);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.findViewById(R.id.iv_close).setOnClickListener(v -> cancel(callback));
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                cancel(callback);
            }
            return true;
        });
        WebView webView = (WebView) window.findViewById(R.id.wv_sdk);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.contains("pay/success")) {
                    dismiss();
                    if (callback != null) {
                        callback.onSuccess(activity, item, payChannel, orderFrom);
                    }
                    return true;
                }
                if (url != null && url.contains("pay/fail")) {
                    cancel(callback);
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(confirmUrl);
    }

    private void cancel(PayCallback callback) {
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        dialog = null;
    }
}
