package common;

import toast.ToastUtil;

/** Short text toasts (see toast.ToastUtil). */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void show(int resId) {
        showRes(resId);
    }

    public static void showMsg(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showText(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showToast(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showRes(int resId) {
        if (com.android.dmbz.xiu.app.GlobalApp.getAppContext() != null) {
            ToastUtil.show(com.android.dmbz.xiu.app.GlobalApp.getAppContext().getString(resId));
        }
    }

    public static void showShort(int resId) {
        showRes(resId);
    }
}
