package callbacks;

/** Told when the asked permissions are granted. */
public interface PermissionCallback {
    void onGranted();
}
