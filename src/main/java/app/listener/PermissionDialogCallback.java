package app.listener;

public interface PermissionDialogCallback {
}
