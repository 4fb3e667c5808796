package app.permission;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jess.arms.base.BaseActivity;

/** Opens MIUI's per-app permission editor (where the overlay switch is); the platform screen otherwise. */
public class MiuiPermissionUtils {

    private static Intent editorIntent(String packageName) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", packageName);
        return intent;
    }

    public static void requestOverlayPermission(Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(editorIntent(fragment.requireContext().getPackageName()), requestCode);
        } catch (Exception e) {
            PermissionGuide.openOverlaySettings(fragment, requestCode);
        }
    }

    public static void requestOverlayPermissionFromActivity(BaseActivity activity, int requestCode) {
        try {
            activity.startActivityForResult(editorIntent(activity.getPackageName()), requestCode);
        } catch (Exception e) {
            PermissionGuide.openOverlaySettingsFromActivity(activity, requestCode);
        }
    }
}
