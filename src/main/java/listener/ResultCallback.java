package listener;

/** callback.ResultCallback under the name some callers use. */
public interface ResultCallback<T, R> extends callback.ResultCallback<T, R> {
}
