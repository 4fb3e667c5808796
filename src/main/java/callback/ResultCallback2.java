package callback;

/** Hands back one result. */
public interface ResultCallback2<T> {
    void onResult(T result);
}
