package app.callback;

import androidx.annotation.NonNull;

/** A screen that can show a short message. */
public interface MessageView {
    void showMessage(@NonNull String message);
}
