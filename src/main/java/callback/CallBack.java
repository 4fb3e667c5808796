package callback;

/** ResultCallback under the name some callers use. */
public interface CallBack<T, R> extends ResultCallback<T, R> {
}
