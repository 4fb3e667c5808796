package util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One shared timer on the main thread: a one-shot delay (startTimer) or a repeating tick
 * (startInterval, timer), each handing the tick count to the callback. Starting one cancels the
 * previous; cancel() stops it.
 */
public final class FloatWindowUtils {

    private static Disposable disposable;

    private FloatWindowUtils() {
    }

    public static synchronized void startTimer(long delayMs, Consumer<Long> onTick) {
        cancel();
        disposable = Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTick, Throwable::printStackTrace);
    }

    public static synchronized void startInterval(long periodMs, Consumer<Long> onTick) {
        cancel();
        disposable = Observable.interval(periodMs, periodMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTick, Throwable::printStackTrace);
    }

    public static void timer(long periodMs, Consumer<Long> onTick) {
        startInterval(periodMs, onTick);
    }

    public static synchronized void cancel() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        disposable = null;
    }

    public static void cancelTimer() {
        cancel();
    }
}
