package request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One runtime-permission request: the permissions, what to do when they are granted or denied,
 * and start(). Held permissions are not asked again; the others are asked through a headless
 * fragment of the FragmentActivity. Without such an activity the missing ones count as denied.
 */
public class PermissionRequest {

    public interface Action {
        void onAction(List<String> permissions);
    }

    private final Context context;
    private final Set<String> permissions = new LinkedHashSet<>();
    private Action granted;
    private Action denied;
    private boolean settings;

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public PermissionRequest(Context context) {
        this.context = context;
    }

    // The builder steps callers go through before naming the permissions.
    public PermissionRequest runtime() { return this; }
    public PermissionRequest request() { return this; }
    public PermissionRequest create() { return this; }
    public PermissionRequest options() { return this; }
    public PermissionRequest runtimeRequest() { return this; }
    public PermissionRequest newRequest() { return this; }

    /** Opens the app's settings page on start() instead of asking. */
    public PermissionRequest settings() {
        settings = true;
        return this;
    }

    public PermissionRequest setting() {
        return settings();
    }

    public PermissionRequest permission(String... perms) {
        if (perms != null) permissions.addAll(Arrays.asList(perms));
        return this;
    }

    public PermissionRequest permissions(String... perms) {
        return permission(perms);
    }

    public PermissionRequest request(String... perms) {
        return permission(perms);
    }

    public PermissionRequest groups(String[]... groups) {
        if (groups != null) {
            for (String[] g : groups) permission(g);
        }
        return this;
    }

    public PermissionRequest permissionGroups(String[]... groups) {
        return groups(groups);
    }

    public PermissionRequest onGranted(Action action) {
        granted = action;
        return this;
    }

    public PermissionRequest onDenied(Action action) {
        denied = action;
        return this;
    }

    /** Starts the request; the request code is not needed, as the answer comes to the actions. */
    public void start(int requestCode) {
        start();
    }

    public void start() {
        if (settings) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            deliver(new ArrayList<>(permissions), new ArrayList<>());
        } else if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            RequestFragment f = new RequestFragment();
            f.request = this;
            f.asked = missing.toArray(new String[0]);
            fm.beginTransaction().add(f, "permission_request").commitAllowingStateLoss();
        } else {
            List<String> held = new ArrayList<>(permissions);
            held.removeAll(missing);
            deliver(held, missing);
        }
    }

    void deliver(List<String> held, List<String> missing) {
        if (missing.isEmpty()) {
            if (granted != null) granted.onAction(held);
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    /** Asks for the missing permissions and passes the answer back to its request. */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, 0x5e);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] perms, @NonNull int[] results) {
            List<String> held = new ArrayList<>(request.permissions);
            List<String> missing = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (results.length <= i || results[i] != PackageManager.PERMISSION_GRANTED) missing.add(asked[i]);
            }
            held.removeAll(missing);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.deliver(held, missing);
        }
    }
}
