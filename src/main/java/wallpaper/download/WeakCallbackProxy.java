package wallpaper.download;

import java.lang.ref.WeakReference;

/**
 *  以弱引用持有回调，避免泄漏
 */
public class WeakCallbackProxy implements DownloadCallback {
    /**
     * Only a weak reference is kept. Once the listener is collected, every event is dropped, so
     * the caller must hold it strongly.
     */
    private final WeakReference<DownloadListener> callbackRef;

    public WeakCallbackProxy(DownloadListener listener) {
        this.callbackRef = new WeakReference<>(listener);
    }

    /**
     * Not the same type as app.download.DownloadListener. This is what the proxy forwards to.
     */
    public interface DownloadListener {
        void onSuccess2(long ms);
        void onProgress2(int progress);
        void onError4(Exception e);
    }

    @Override
    public void onSuccess(long ms) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onSuccess2(ms);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onProgress2(progress);
        }
    }

    @Override
    public void onError2(Exception e) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onError4(e);
        }
    }
}
