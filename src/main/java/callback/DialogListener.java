package callback;

/**
 * What a set dialog reports back: the result, an error code, and its closing.
 * Each slot goes by several names; a call to one name reaches the next name down the
 * chain unless the receiver overrides it.
 */
public interface DialogListener {

    default void onResult(Boolean result) {
        onSuccess(result);
    }

    default void onSuccess(Boolean result) {
    }

    default void onError(int code) {
    }

    default void dismiss() {
    }
}
