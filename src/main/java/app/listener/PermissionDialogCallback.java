package app.listener;

import callback.PermissionCallback;

/** callback.PermissionCallback whose granted step goes by onPermissionRetry. */
public interface PermissionDialogCallback extends PermissionCallback {

    void onPermissionRetry();

    @Override
    default void onAllGranted() {
        onPermissionRetry();
    }
}
