package callback;

/** Hands back one result; onSuccess is another name for onResult. */
public interface ResultCallback2<T> extends result.ResultCallback<T> {

    default void onSuccess(T result) {
        onResult(result);
    }
}
