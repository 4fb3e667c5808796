package request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;


/** Runtime-permission checks (asked of the platform) and the start of a permission request. */
public class PermissionChecker {

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(fragment.requireActivity());
    }

    public static PermissionRequest withFragment(Fragment fragment) {
        return with(fragment);
    }

    public static PermissionRequest from(Context context) {
        return with(context);
    }

    public static PermissionRequest get(Context context) {
        return with(context);
    }

    public static PermissionRequest newRequest(Context context) {
        return with(context);
    }

    public static PermissionRequest request(Context context) {
        return with(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && permission != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) return false;
        if (permissions == null) return true;
        for (String p : permissions) {
            if (p != null && !hasPermission(context, p)) return false;
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        if (groups == null) return true;
        for (String[] g : groups) {
            if (!hasPermissions(context, g)) return false;
        }
        return true;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isPermissionGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isAllGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isAllGranted(Context context, List<String> permissions) {
        return permissions == null || hasPermissions(context, permissions.toArray(new String[0]));
    }

    /** True when one of the denied permissions was denied with "don't ask again". */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> denied) {
        if (!(context instanceof Activity) || denied == null) return false;
        for (String p : denied) {
            if (!hasPermission(context, p) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Context context, String... denied) {
        return denied != null && hasAlwaysDeniedPermission(context, java.util.Arrays.asList(denied));
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> denied) {
        return hasAlwaysDeniedPermission(fragment.getActivity(), denied);
    }

    public static boolean isPermanentlyDenied(Context context, List<String> denied) {
        return hasAlwaysDeniedPermission(context, denied);
    }

    public static boolean isAlwaysDenied(Context context, List<String> denied) {
        return hasAlwaysDeniedPermission(context, denied);
    }

    public static boolean hasDeniedPermission(Context context, List<String> permissions) {
        if (permissions == null) return false;
        for (String p : permissions) {
            if (!hasPermission(context, p)) return true;
        }
        return false;
    }
}
