package callback;

/** Told when something (a dialog, a panel) is closed. */
public interface CloseCallback {
    default void onClose() {
    }
}
