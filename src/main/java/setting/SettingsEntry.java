package setting;

import android.content.Intent;

import permission.PermissionEntity;

/**
 * The settings screen to open next in the permission flow: the guide entry still off, and the
 * intent of its settings page.
 */
public class SettingsEntry {
    private final PermissionEntity entity;

    public SettingsEntry(PermissionEntity entity) {
        this.entity = entity;
    }

    public PermissionEntity getEntity() {
        return entity;
    }

    public Intent getIntent() {
        return entity == null ? null : entity.getSettingsIntent();
    }
}
