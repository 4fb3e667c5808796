package app.core2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Observer for presenter requests: failures go to the app's RxErrorHandler (ResponseErrorHandler).
 */
public abstract class ErrorHandleObserver<T> extends ErrorHandleSubscriber<T> {
    public ErrorHandleObserver(RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
    }

    /** Subclasses handle the value; they call this first. */
    @Override
    public void onNext(T t) {
    }
}
