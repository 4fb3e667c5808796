package com.android.dmbz.xiu.app.permission;

import android.content.Context;
import android.content.Intent;

import com.android.dmbz.xiu.core.permission.AccessibilityActivity;

import accessibility.actions.AccessibilityController;
import setting.SettingsEntry;

/**
 * Guide shown over the settings page (PermissionGuideTask): the text and picture of the first
 * guide entry still off. Nothing is shown when every entry is on.
 */
public class PermissionGuideActivity extends AccessibilityActivity {

    public static void start(Context context) {
        SettingsEntry entry = AccessibilityController.getInstance().getSettingsEntry();
        if (context == null || entry == null) return;
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("guide_desc_text_id", entry.getEntity().getGuideDescRes());
        intent.putExtra("guide_gif", entry.getEntity().getGuideGif());
        context.startActivity(intent);
    }
}
