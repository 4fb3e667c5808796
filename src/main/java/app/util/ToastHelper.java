/*
 * Shows toasts in several styles, funnelling every failure into a printed stack trace so callers
 * never see an exception. Plain text and string-resource messages go through ToastUtil and are
 * centred. The accessibility toast inflates its own view and, on API 25, swaps the Handler inside
 * Toast's TN object for a ToastHandlerWrapper before showing. The success, collect, auto-success
 * and guide toasts are built with ToastBuilder on an Activity and are skipped when ActivityUtils
 * reports that activity invalid.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.permission.RomUtils;

import callback.ResultCallback2;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;

import compat.ToastHandlerWrapper;

import java.lang.reflect.Field;

import toast.ToastUtil;

import customtoast.ToastBuilder;

/**
 * 自定义 toast，有多种样式
 */
public class ToastHelper {

    /**
     * Created eagerly; getInstance only rebuilds it if it is ever null.
     */
    private static ToastHelper instance = new ToastHelper();
    /**
     * Reflected fields cached after the first lookup, so later hooks skip the reflection search.
     */
    private static Field tnField = null;
    private static Field handlerField = null;

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }

        return instance;
    }

    /**
     * 在 Android 7.1 上替换 Toast 内部 TN 的 Handler
     */
    private void hookToastHandler(Toast toast) {
        // Only API 25 is patched: TN's mHandler is read from this toast and replaced by a wrapper
        // around it. Any reflection failure is printed and the toast is shown unhooked.
        try {
            if (Build.VERSION.SDK_INT == 25) {//7.1版本
                if (tnField == null) {
                    tnField = Toast.class.getDeclaredField("mTN");
                    tnField.setAccessible(true);
                }
                if (handlerField == null) {
                    handlerField = tnField.getType().getDeclaredField("mHandler");
                    handlerField.setAccessible(true);
                }
                Object tn = tnField.get(toast);
                Handler sourceHandler = (Handler) handlerField.get(tn);
                handlerField.set(tn, new ToastHandlerWrapper(sourceHandler));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void resText(int resId) {
        // Resolves the string through the application context, so no Activity is needed.
        Context context = GlobalApp.getAppContext();
        showText(context.getString(resId));
    }

    private void showText(String msg) {
        // The gravity is set after the show call.
        ToastUtil.show(msg);
        ToastUtil.setGravity(Gravity.CENTER);
    }

    /**
     * This method, showResToastSilently and showResToastQuietly all run the same resText path and
     * catch the same way.
     */
    public void showResToast(int resId) {
        try {
            resText(resId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This method, showTextToastSilently, showTextToastQuietly and showTextToastSafe all run
     * showText identically.
     */
    public void showTextToast(String msg) {
        try {
            showText(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showResToastSilently(int resId) {
        try {
            resText(resId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showTextToastSilently(String msg) {
        try {
            showText(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showAccessibilityToast(Context context, String msg) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View msgView = inflater.inflate(R.layout.layout_toast_accessbility, null);
            TextView tvMsg = (TextView) msgView.findViewById(com.nordedor.xiu.R.id.tv_title);
            // The message is parsed as HTML, so markup in it is rendered as styled text.
            tvMsg.setText(Html.fromHtml(msg));
            Toast toast = new Toast(context);
            toast.setView(msgView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);


            // The hook must run before show so the wrapped handler is in place when the toast is
            // displayed.
            hookToastHandler(toast);
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void showTextToastQuietly(String msg) {
        try {
            showText(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showSuccessToast(Activity activity, String text) {
        try {
            if (ActivityUtils.isActivityInvalid(activity)) {
                return;
            }
            // A one-second centred toast showing the text in the success layout.
            new ToastBuilder<>(activity)
                    .setDuration(1000)
                    .setLayout(R.layout.view_toast_success)
                    .setText(R.id.tv_message, text)
                    .setGravity(Gravity.CENTER)
                    .show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void showCollectToast(Activity activity, String text) {
        try {
            if (ActivityUtils.isActivityInvalid(activity)) {
                return;
            }
            // Same as the success toast but with the collect layout and its tip text view.
            new ToastBuilder<>(activity)
                    .setDuration(1000)
                    .setLayout(R.layout.ring_toast_collect)
                    .setText(R.id.tv_tip, text)
                    .setGravity(Gravity.CENTER)
                    .show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * The toast and view are ignored; a click only reports an empty string to the callback, and a
     * null callback makes it a no-op.
     */
    private static void onToastClick(ResultCallback2 resultCallback, ToastBuilder toastBuilder, View view) {
        if (resultCallback != null) {
            resultCallback.onResult("");
        }
    }

    public void showAutoSuccessToast(Activity activity, ResultCallback2<String> resultCallback) {
        try {
            if (ActivityUtils.isActivityInvalid(activity)) {
                return;
            }

            // A two-second toast offset 300 from the bottom whose click is forwarded to the
            // callback.
            new ToastBuilder<>(activity)
                    .setDuration(2000)
                    .setLayout(R.layout.toast_set_auto_success)
                    .setGravity(Gravity.BOTTOM)
                    .setOffset(300)
                    .setClickListener((toast, view) -> onToastClick(resultCallback, toast, view))
                    .show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void showResToastQuietly(int resId) {
        try {
            resText(resId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showTextToastSafe(String msg) {
        try {
            showText(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 寻找ICShow
     */
    public void showFindIcshowGuide(Activity activity) {
        try {
            if (ActivityUtils.isActivityInvalid(activity)) {
                return;
            }

            // Defaults to the scroll hint; EMUI or Honor devices below API 28 get the other hint
            // text instead.
            String autoHintMsg = activity.getString(R.string.text_scroll_find_icshow);
            if (RomUtils.isEmuiOrHonor() && Build.VERSION.SDK_INT < 28) {
                autoHintMsg = activity.getString(R.string.text_find_icshow);
            }

            // The guide stays five seconds at the top with a 15 margin and 120 offset.
            new ToastBuilder<>(activity)
                    .setDuration(5000)
                    .setLayout(R.layout.accessibility_guide_dialog)
                    .setText(R.id.tv_content, autoHintMsg)
                    .setGravity(Gravity.TOP)
                    .setMargin(15)
                    .setOffset(120)
                    .show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
