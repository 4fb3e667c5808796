package callback;

/** The answer of a request (app.request.ResultCallback) under the name some callers use. */
public interface UiResultCallback<T> extends app.request.ResultCallback<T> {
}
