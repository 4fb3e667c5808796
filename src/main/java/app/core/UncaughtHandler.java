/*
 * Installs one process-wide handler for uncaught exceptions and for RxJava errors that have no
 * subscriber to receive them. install saves the previous default handler, sets this instance in
 * its place and registers handleRxError with RxJavaPlugins, so it must be called before either
 * kind of error can occur. Any uncaught throwable that is not null leads to a three-second pause
 * and then the process being killed.
 */
package app.core;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;

import app.util.LogUtils;
import app.util.ThreadUtils;

/**
 * 全局未捕获异常处理器。
 */
public class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    public static UncaughtHandler getInstance() {
        return SingletonHolder.get();
    }

    private boolean hasThrowable(Throwable ex) {
        return ex != null;
    }


    /**
     * Errors wrapped in UndeliverableException are unwrapped to their cause first. IO, socket,
     * interrupt, null-pointer, illegal-argument and illegal-state errors are dropped silently, and
     * anything else is only logged.
     */
    private static void handleRxError(Throwable throwable) throws Exception {
        if (throwable instanceof UndeliverableException) {
            throwable = throwable.getCause();
        }

        if ((throwable instanceof IOException) || (throwable instanceof SocketException)) {
            return;
        }

        if (throwable instanceof InterruptedException) {
            return;
        }

        if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
            return;
        }
        if (throwable instanceof IllegalStateException) {
            return;
        }

        LogUtils.logLocated("Undeliverable exception received, not sure what to do", throwable.getMessage());
    }
    /**
     * 系统默认的UncaughtException处理类 
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The previous handler must be captured before this instance replaces it, or uncaughtException
     * would have no earlier handler to delegate to.
     */
    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        RxJavaPlugins.setErrorHandler(UncaughtHandler::handleRxError);

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Delegation to the previous handler happens only when ex is null. For any real throwable
        // the else branch runs and the process always ends.
        if (!hasThrowable(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // The thread waits three seconds before killing the process. System.exit follows in
            // case killProcess returns.
            ThreadUtils.sleepQuietly(3000L);

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);

        }
    }


    private UncaughtHandler() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which makes creation lazy and
     * thread-safe without explicit locking.
     */
    private static class SingletonHolder {

        private static final UncaughtHandler INSTANCE = new UncaughtHandler();

        static UncaughtHandler get() {
            return SingletonHolder.INSTANCE;
        }
    }
}
