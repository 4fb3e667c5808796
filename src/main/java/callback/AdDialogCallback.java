package callback;

/** The two buttons of an ad prompt. */
public interface AdDialogCallback {
    void sure();

    void cancel();
}
