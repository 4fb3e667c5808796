package callback;

/**
 * Told when the asked permissions are all granted.
 * Each slot goes by several names; a call to one name reaches the next name down the
 * chain unless the receiver overrides it.
 */
public interface PermissionCallback {

    default void onAllGranted() {
        onGrant();
    }

    default void onGrant() {
        onGranted();
    }

    default void onGranted() {
        onPermissionGranted();
    }

    default void onPermissionGranted() {
        onAction();
    }

    default void onAction() {
        onPermissionResult();
    }

    default void onPermissionResult() {
        onSettingFailed();
    }

    default void onSettingFailed() {
    }
}
