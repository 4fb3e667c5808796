package config.permission;

import android.Manifest;

/** Permissions the non-call set actions (lock screen, chat skins, charging video) need: storage only. */
public class PermissionConstants {
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
