package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callback.ResultCallback;

/**
 * One-key login (operator number fetch). Stand-in for the operator one-key login SDK: no SDK is
 * present, so every fetch reports failure and callers fall back to phone + SMS code login.
 */
public class PhoneNumberFetcher {

    /** Result code for a failed fetch; VipOrderFlow routes it to its flow's failure path. */
    public static final int CODE_FETCH_FAILED = 31;

    private static final PhoneNumberFetcher INSTANCE = new PhoneNumberFetcher();

    private Context appContext;
    private String mobile = "";

    public static PhoneNumberFetcher getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Reports on the main thread, as the SDK callback would: params are {errCode, msg, mobile}. */
    public void startFetch(Activity activity, ResultCallback<Integer, String> callback) {
        init(activity);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onCallBack(CODE_FETCH_FAILED, new String[]{"-1", "one-key login unavailable", ""}));
    }

    public String getMobile() {
        return mobile;
    }

    public void clearMobile() {
        mobile = "";
    }
}
