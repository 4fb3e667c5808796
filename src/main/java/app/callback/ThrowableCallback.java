/*
 * An error callback whose error type is fixed to Throwable.
 */
package app.callback;

import app.callback.base.ErrorCallback;

public interface ThrowableCallback extends ErrorCallback<Throwable> {
}
