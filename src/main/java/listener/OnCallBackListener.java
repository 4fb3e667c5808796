package listener;

/** callback.ResultCallback under the name some callers use. */
public interface OnCallBackListener<T, R> extends callback.ResultCallback<T, R> {
}
