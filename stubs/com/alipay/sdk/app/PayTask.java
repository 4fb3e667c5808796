package com.alipay.sdk.app;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Alipay SDK's PayTask: no payment page exists here, so every order answers
 * unpaid ("6001", user cancelled) unless a test sets another status. */
public class PayTask {
    private static volatile String statusForTest;
    private final Activity activity;
    /** The SDK's loading dialog slot; dismissed if showing when the pay flow ends. */
    public Dialog b;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Only tests call this; null restores the unpaid answer. */
    public static void setResultStatusForTest(String resultStatus) {
        statusForTest = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String status = statusForTest != null ? statusForTest : "6001";
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        final Dialog dialog = b;
        if (dialog != null && activity != null) {
            activity.runOnUiThread(() -> {
                if (dialog.isShowing()) dialog.dismiss();
            });
        }
        return result;
    }
}
