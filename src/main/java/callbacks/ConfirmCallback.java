package callbacks;

/** Told when the user confirms. */
public interface ConfirmCallback {
    void callback();
}
