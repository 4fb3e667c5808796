package com.android.dmbz.xiu.core.permission;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import accessibility.actions.AccessibilityController;

/**
 * The app's accessibility service. Its being enabled is what BasePermissionChecker looks for;
 * connecting clears the "service disabled / repair abandoned" state of the permission flow.
 */
public class InCallShowAccessibilityService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityController.getInstance().onServiceConnected();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
