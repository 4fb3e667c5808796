package listener;

import android.view.View;

/** Told when a code input has all its digits. */
public interface PermissionManager {
    void inputComplete(View view);
}
