package result;

/** Hands back one result (e.g. a pay status). */
public interface ResultCallback<T> {
    void onResult(T result);
}
