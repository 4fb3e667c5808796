package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread Handler that passes messages to a listener it holds only weakly. */
public class WeakHandler extends Handler {

    public interface MessageListener {
        void onMessage(Message msg);
    }

    private final WeakReference<MessageListener> listener;

    public WeakHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener l = listener.get();
        if (l != null) l.onMessage(msg);
    }
}
