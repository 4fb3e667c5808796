package callback;

/** Reports a code (what happened) with its values. */
public interface CallBack<T, R> {
    @SuppressWarnings("unchecked")
    void onCallBack(T what, R... values);
}
