package app.task;

import android.os.Handler;
import android.os.Looper;

/** A Handler bound to the given (usually the main) looper. */
public class MainHandler extends Handler {

    public MainHandler(Looper looper) {
        super(looper);
    }
}
