package manager;

import accessibility.actions.AccessibilityController;

/**
 * Routes the app back after a system settings page: the permission entries are read again, so the
 * next check sees what the user changed there.
 */
public final class AppRouter {
    private static final AppRouter INSTANCE = new AppRouter();

    private AppRouter() {
    }

    public static AppRouter getInstance() {
        return INSTANCE;
    }

    public void onReturnFromSettings() {
        AccessibilityController.getInstance().refreshPermissionEntity();
    }
}
