package app.callback.base;

/** Told about an error. */
public interface ErrorCallback<T> {
    void onError(T error);
}
