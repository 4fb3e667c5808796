package callback;

/**
 * Told when the asked permissions are all granted. Callers use several names for it
 * (onGrant, onGranted, onPermissionGranted, ...); they all lead to onAllGranted. A failed
 * setting (onSettingFailed) does nothing unless the implementer handles it.
 */
public interface PermissionCallback {

    void onAllGranted();

    default void onGrant() { onAllGranted(); }
    default void onGranted() { onAllGranted(); }
    default void onPermissionGranted() { onAllGranted(); }
    default void onAction() { onAllGranted(); }
    default void onPermissionResult() { onAllGranted(); }
    default void onSettingFailed() { }
}
