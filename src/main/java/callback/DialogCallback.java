package callback;

/**
 * What a dialog reports back: a yes/no result, a chosen action or code, and its closing.
 * Each slot goes by several names; a call to one name reaches the next name down the
 * chain unless the receiver overrides it.
 */
public interface DialogCallback {

    default void onResult(Boolean result) {
        onConfirm(result);
    }

    default void onConfirm(Boolean result) {
        onNext(result);
    }

    default void onNext(Boolean result) {
        onSetResult(result);
    }

    default void onSetResult(Boolean result) {
        onSuccess(result);
    }

    default void onSuccess(Boolean result) {
        onSetRingResult(result);
    }

    default void onSetRingResult(Boolean result) {
    }

    default void onButtonClick(int code) {
        onAction(code);
    }

    default void onAction(int code) {
        onSelect(code);
    }

    default void onSelect(int code) {
        onStatus(code);
    }

    default void onStatus(int code) {
        onRingerTypeResult(code);
    }

    default void onRingerTypeResult(int code) {
        onSetSuccess(code);
    }

    default void onSetSuccess(int code) {
        onFailed(code);
    }

    default void onFailed(int code) {
        onError(code);
    }

    default void onError(int code) {
    }

    default void onProgress(int count) {
    }

    default void dismiss() {
    }
}
