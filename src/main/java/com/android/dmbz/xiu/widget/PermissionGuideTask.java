/*
 * Runnable that starts PermissionGuideActivity with the application context, so it needs no
 * Activity reference.
 */
package com.android.dmbz.xiu.widget;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.permission.PermissionGuideActivity;

public class PermissionGuideTask implements Runnable {

    @Override
    public void run() {
        PermissionGuideActivity.start(GlobalApp.getAppContext());
    }
}
