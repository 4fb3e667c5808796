package callback;

/** Reports a result code (what happened) with its values. */
public interface ResultCallback<T, R> {
    @SuppressWarnings("unchecked")
    void onCallBack(T what, R... values);
}
