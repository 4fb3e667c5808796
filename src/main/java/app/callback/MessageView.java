package app.callback;

import androidx.annotation.NonNull;

/**
 * A screen that can show a short message to the user.
 */
public interface MessageView {
    void showMessage(@NonNull String message);
}
