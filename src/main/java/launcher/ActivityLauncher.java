package launcher;

import android.content.Context;
import android.content.Intent;

import com.android.dmbz.xiu.app.GlobalApp;

import common.DensityUtils;
import common.ToastUtils;

/** Starts screens from the application context, shows short messages, converts dp. */
public class ActivityLauncher {

    protected ActivityLauncher() {
    }

    public static void startActivity(Intent intent) {
        Context context = GlobalApp.getAppContext();
        if (context == null || intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Intent intent) {
        startActivity(intent);
    }

    public static void start(Intent intent) {
        startActivity(intent);
    }

    public static void showToast(String message) {
        ToastUtils.show(message);
    }

    public static void showMessage(String message) {
        ToastUtils.show(message);
    }

    public static void showText(String message) {
        ToastUtils.show(message);
    }

    public static void showSnackbar(String message) {
        ToastUtils.show(message);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
