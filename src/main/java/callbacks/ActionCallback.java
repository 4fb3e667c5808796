package callbacks;

/** A single action to run (e.g. when a dialog is confirmed or cancelled). */
public interface ActionCallback {
    void callback();
}
