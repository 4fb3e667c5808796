package compat;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/** Wraps a toast's internal handler so that a window-token crash (Android 7.1) is swallowed. */
public class ToastHandlerWrapper extends Handler {

    private final Handler source;

    public ToastHandlerWrapper(Handler source) {
        this.source = source;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            source.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
