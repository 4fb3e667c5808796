package util;

import app.util.ToastHelper;

/** The app's toast helper under the name some callers use. */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static ToastHelper getInstance() {
        return ToastHelper.getInstance();
    }
}
