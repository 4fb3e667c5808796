package listener;

/** Hands back what was loaded (a ResultCallback2 whose result arrives as onLoaded). */
public interface LoadCallback<T> extends callback.ResultCallback2<T> {
    void onLoaded(T result);

    @Override
    default void onResult(T result) {
        onLoaded(result);
    }
}
