package com.android.dmbz.xiu.core.permission;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityWindowInfo;

import accessibility.actions.AccessibilityController;
import app.util.VideoFileUtils;
import app.wechat.overlay.KeyguardOverlayManager;
import com.android.dmbz.xiu.core.keeplive.CheckSkinService;
import core.wechat.overlay.WeChatShowOverlay;
import prefs.SpUtils;

/**
 * The app's accessibility service. Its being enabled is what BasePermissionChecker looks for;
 * connecting clears the "service disabled / repair abandoned" state of the permission flow.
 * While an input method window is up, it lays the chosen keyboard skin over it (WeChatShowOverlay,
 * the strip at the bottom of the screen); the skin goes when the keyboard does. A WeChat call shows
 * the chosen WeChat call video.
 */
public class InCallShowAccessibilityService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityController.getInstance().onServiceConnected();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            onScreenChanged(event);
            return;
        }
        // the keyboard comes and goes with the window list; content changes leave it as it is
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOWS_CHANGED) return;
        boolean shown = isKeyboardShown() && SpUtils.getBoolean("sp_enable_input_skin", true);
        String path = shown ? VideoFileUtils.getCurrentInputMethodPath(this) : null;
        WeChatShowOverlay overlay = WeChatShowOverlay.getInstance();
        if (path != null && canOverlay()) {
            if (overlay.init(this, false)) overlay.show(path);
        } else {
            overlay.dismiss();
        }
    }

    /**
     * WeChat's call screen (its voip pages) coming up shows the chosen WeChat call video over it, the
     * lock screen too (KeyguardOverlayManager, which also takes it away after 50 s); another screen
     * coming up takes it away.
     */
    private void onScreenChanged(AccessibilityEvent event) {
        String packageName = String.valueOf(event.getPackageName());
        if (packageName.equals(getPackageName())) return;
        boolean weChatCall = CheckSkinService.WECHAT_PACKAGE.equals(packageName) && String.valueOf(event.getClassName()).contains(".voip.");
        String path = weChatCall ? VideoFileUtils.getCurrentWeChatPath(this) : null;
        if (path != null && canOverlay()) {
            if (KeyguardOverlayManager.getInstance().init(this)) KeyguardOverlayManager.getInstance().show(path);
        } else {
            KeyguardOverlayManager.getInstance().dismiss();
        }
    }

    private boolean canOverlay() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    private boolean isKeyboardShown() {
        for (AccessibilityWindowInfo window : getWindows()) {
            if (window.getType() == AccessibilityWindowInfo.TYPE_INPUT_METHOD) return true;
        }
        return false;
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        WeChatShowOverlay.getInstance().dismiss();
        KeyguardOverlayManager.getInstance().dismiss();
        super.onDestroy();
    }
}
