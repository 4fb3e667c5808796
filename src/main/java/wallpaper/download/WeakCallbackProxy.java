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
     * Each slot goes by several names; a call to one name reaches the next name down the
     * chain unless the receiver overrides it.
     */
    public interface DownloadListener {
        default void onSuccess2(long ms) {
            onDownloadFinish(ms);
        }

        default void onDownloadFinish(long ms) {
            onSuccess(ms);
        }

        default void onSuccess(long ms) {
        }

        default void onProgress2(int progress) {
            onProgressUpdate(progress);
        }

        default void onProgressUpdate(int progress) {
            onProgress(progress);
        }

        default void onProgress(int progress) {
        }

        default void onError4(Exception e) {
            onDownloadError(e);
        }

        default void onDownloadError(Exception e) {
            onError(e);
        }

        default void onError(Exception e) {
        }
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
