package toast;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.android.dmbz.xiu.app.GlobalApp;

/** Shows short toasts from any thread; setGravity places the following ones. */
public final class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int gravity = Gravity.BOTTOM;
    private static Toast current;

    private ToastUtil() {
    }

    public static void setGravity(int g) {
        gravity = g;
        if (current != null) current.setGravity(g, 0, 0);
    }

    public static void show(CharSequence text) {
        if (text == null || GlobalApp.getAppContext() == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (current != null) current.cancel();
        current = Toast.makeText(GlobalApp.getAppContext(), text, Toast.LENGTH_SHORT);
        if (gravity != Gravity.BOTTOM) current.setGravity(gravity, 0, 0);
        current.show();
    }
}
