package callback;

/** A set dialog's callback: the same slots as DialogCallback (result, error code, closing). */
public interface DialogListener extends DialogCallback {
}
