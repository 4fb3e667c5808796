package listener;

/** callback.ResultCallback under the name some callers use. */
public interface CallBackListener<T, R> extends callback.ResultCallback<T, R> {
}
