package permission;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;

import com.nordedor.xiu.R;

/** Storage (read/write external storage); also hands out the app-details, notification and photo-pick pages. */
public class StoragePermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return granted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public Intent getSettingsIntent() {
        return appDetailsIntent();
    }

    public int getStorageDescRes() { return R.string.permision_storage; }

    public Intent createGuideIntent() { return getSettingsIntent(); }
    public Intent createSettingsIntent() { return getSettingsIntent(); }
    public Intent getAppDetailIntent() { return getSettingsIntent(); }
    public Intent getDetailSettingsIntent() { return getSettingsIntent(); }
    public Intent getPermissionIntent() { return getSettingsIntent(); }
    public Intent getPermissionSettingsIntent() { return getSettingsIntent(); }
    public Intent getPrimaryIntent() { return getSettingsIntent(); }
    public Intent getSecondaryIntent() { return getSettingsIntent(); }
    public Intent getStorageIntent() { return getSettingsIntent(); }

    public Intent getNotificationSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context() == null ? "" : context().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Picks one image from the gallery. */
    public Intent getPhotoIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /** The mode a new entry starts in (0: ask at run time). */
    public int getDefaultMode() { return 0; }

    public int getDefaultConfig() { return getDefaultMode(); }

    public void applyConfig(int mode) { setMode(mode); }

    public void setDescription(int descRes) { setDesc(descRes); }
}
