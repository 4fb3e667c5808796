package com.android.dmbz.xiu.app.permission.vivo;

import android.content.Intent;

import com.android.dmbz.xiu.app.permission.PermissionActivity;

import permission.AutoStartPermission;
import permission.OverlayPermission;
import permission.PermissionEntity;
import vivopermission.VivoPermissionViewContract;

/**
 * Permission repair on vivo (FuntouchOS/OriginOS): auto start and floating windows are switched in
 * vivo's own permission manager, so those rows open it; other rows as on every ROM.
 */
public class VivoPermissionActivity extends PermissionActivity implements VivoPermissionViewContract {

    @Override
    protected void openEntry(PermissionEntity entity) {
        if (!entity.isOpened() && (entity instanceof AutoStartPermission || entity instanceof OverlayPermission)) {
            Intent intent = new Intent();
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            intent.putExtra("packagename", getPackageName());
            try {
                startActivityForResult(intent, entity.getRequestCode());
                return;
            } catch (Exception ignore) {
                // not vivo's manager on this device: the entry's own page below
            }
        }
        super.openEntry(entity);
    }
}
