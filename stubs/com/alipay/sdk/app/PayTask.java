package com.alipay.sdk.app;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Alipay SDK's PayTask: no payment page exists here, so every order answers
 * unpaid ("6001", user cancelled). */
public class PayTask {
    private final Activity activity;
    /** The SDK's loading dialog slot; dismissed if showing when the pay flow ends. */
    public Dialog b;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        final Dialog dialog = b;
        if (dialog != null && activity != null) {
            activity.runOnUiThread(() -> {
                if (dialog.isShowing()) dialog.dismiss();
            });
        }
        return result;
    }
}
