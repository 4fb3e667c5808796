/*
 * Abstract activity base that runs a permission flow for a click type until it calls the
 * subclass's onPermissionFlowFinished, or stops with a toast or a failure result.
 * startPermissionCheck is the entry point: it reads the click type, requests the storage group
 * when overlay permission is missing, and then tryEnablePermissions chooses between a runtime
 * request, the permission activity (request codes 999 and 998) or finishing at once. Runtime
 * results pass through checkPermissionState, which shows MainfestPermissionDialog or the
 * permission activity, and onActivityResult closes the loop for both request codes. The clickType
 * field and the AccessibilityController singleton are the state these steps share.
 */
package com.android.dmbz.xiu.app.wallpaper.restore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.permission.PermissionGuide;
import rom.RomUtils;

import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ToastHelper;

import callback.ActionCallback;
import callback.PermissionCallback;

import permission.PermissionEntity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseActivity;

import accessibility.actions.AccessibilityController;

import permissions.Permission;
import request.PermissionChecker;
import request.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.PermissionConstants;

public abstract class RestoreBaseActivity extends BaseActivity implements ActionCallback, PermissionCallback {
    /**
     * Shared click type. startPermissionCheck overwrites it, and tryEnablePermissions (for its
     * request code), onAllGranted, onDeny and the storage-result handlers read this field, while
     * the other helpers use their own clickType parameter instead.
     */
    private int clickType = EnumVideoBtnClickType.设来电秀.getValue();

    /**
     * Opens the primary node's intent, then builds a ROM-specific guide text, appends a step line
     * and one line per permission label when any are present, stores the text on the node and
     * opens its guide intent with code 998 for onActivityResult. Nothing happens while finishing,
     * and any exception is only printed.
     */
    private void showPermissionGuide(List<String> permissions) {
        try {
            if (!isFinishing()) {
                PermissionEntity primaryNode = AccessibilityController.getInstance().getPrimaryNode();
                startActivity(primaryNode.getIntent());
                List<String> labels = PermissionGuide.getPermissionLabels(getApplicationContext(), permissions);
                StringBuilder guideDesc = new StringBuilder();
                Context context = GlobalApp.getAppContext();
                if (RomUtils.isColorOs()) {
                    guideDesc.append(context.getString(R.string.common_permission_guide_basic_base_oppo));
                } else if (RomUtils.isFuntouchOs()) {
                    guideDesc.append(context.getString(R.string.common_permission_guide_basic_vivo));
                } else {
                    guideDesc.append(context.getString(R.string.common_permission_guide_basic_huawei));
                }
                if (labels.size() > 0) {
                    guideDesc.append(String.format(context.getString(R.string.position), 2));
                    for (int i = 0; i < labels.size(); i++) {
                        // The first label uses the basic_permission_guide_vivo format and every
                        // later one the _expand format, so labels [A, B, C] give one base line and
                        // two expand lines.
                        if (i == 0) {
                            guideDesc.append(String.format(context.getString(R.string.basic_permission_guide_vivo), labels.get(i)));
                        } else {
                            guideDesc.append(String.format(context.getString(R.string.basic_permission_guide_vivo_expand), labels.get(i)));
                        }
                    }
                    // Only the closing sentence differs for FuntouchOS on Android 11 or later.
                    if (RomUtils.isFuntouchAndroid11Plus()) {
                        guideDesc.append(context.getString(R.string.basic_permission_open_vivo));
                    } else {
                        guideDesc.append(context.getString(R.string.basic_permission_open));
                    }
                }
                primaryNode.setGuideDesc(guideDesc.toString());
                startActivityForResult(primaryNode.getGuideIntent(), 998);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A grant and a denial of the storage request from startPermissionCheck both continue into
     * tryEnablePermissions, so refusing storage does not stop the flow.
     */
    private void onBasicPermissionGranted(List<String> list) {
        tryEnablePermissions(clickType);
    }

    private void onBasicPermissionDenied(List<String> list) {
        tryEnablePermissions(clickType);
    }

    /**
     * Result of the storage-only request made for 设锁屏 or EMUI 9.1: the permission activity opens
     * with code 999 if needsPermissionGuide still holds, otherwise the flow ends.
     */
    private void onSystemPermissionGranted(int clickType, List<String> list) {
        if (needsPermissionGuide(clickType)) {
            ActivityUtils.startPermissionActivity(this, 999, false);
        } else {
            onPermissionFlowFinished();
        }
    }

    private void onSystemPermissionDenied(int clickType, boolean hasBasicPermissions, List<String> list) {
        checkPermissionState(clickType, list, hasBasicPermissions);
    }

    /**
     * On EMUI 9.1, non-EMUI/Honor ROMs, or when phone permissions aren't needed, this acts like
     * onSystemPermissionGranted. Otherwise it re-checks with a fresh mutable list, because
     * checkPermissionState may append any PHONE_PERMISSIONS entries not yet granted.
     */
    private void onPhonePermissionGranted(int clickType, boolean hasSystemPermissions, List<String> list) {
        if (RomUtils.isEmui91() || !RomUtils.isEmuiOrHonor() || !RomUtils.needsPhonePermissions()) {
            if (needsPermissionGuide(clickType)) {
                ActivityUtils.startPermissionActivity(this, 999, false);
            } else {
                onPermissionFlowFinished();
            }
        } else {
            checkPermissionState(clickType, new ArrayList<>(), hasSystemPermissions);
        }
    }

    private void onPhonePermissionDenied(int clickType, boolean hasSystemPermissions, List<String> list) {
        checkPermissionState(clickType, list, hasSystemPermissions);
    }

    /**
     * Called from tryEnablePermissions with both flags equal to !needsPermissionGuide. The click
     * type is stored on the controller before anything is requested.
     */
    private void requestPermissions(int clickType, boolean skipDialog, boolean includeFallbackPermissions) {
        try {
            AccessibilityController.getInstance().setClickType(clickType);
            // Lock screen or EMUI 9.1 requests only the Permission.Group.STORAGE group; other types either
            // request all groups now or show the manifest dialog.
            if (clickType != EnumVideoBtnClickType.设锁屏.getValue() && !RomUtils.isEmui91()) {
                // The manifest dialog receives this activity as its fourth argument only when
                // includeFallbackPermissions is true; otherwise it receives this null.
                RestoreBaseActivity fallbackActivity = null;
                // The runtime request runs when skipDialog is true, the ROM needs an auto-start
                // check, or the platform is unsupported and fallback permissions are included; in
                // every other case the manifest dialog is shown.
                if (skipDialog || RomUtils.isAutoStartCheckRequired() || (RomUtils.isUnsupportedPlatform() && includeFallbackPermissions)) {
                    String[] systemPermissions = PermissionConstants.PHONE_PERMISSIONS;
                    if (RomUtils.isEmui91()) {
                        if (RomUtils.isEmui()) {
                            systemPermissions = new String[0];
                        } else {
                            systemPermissions = new String[]{"android.permission.READ_CALL_LOG"};
                        }
                    } else if (RomUtils.isEmuiOrHonor() && RomUtils.needsPhonePermissions()) {
                        if (RomUtils.isEmui()) {
                            systemPermissions = new String[]{"android.permission.READ_PHONE_STATE"};
                        } else {
                            systemPermissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG"};
                        }
                    }
                    String[] callShowPermissions = null;
                    // CALL_SHOW_PERMISSIONS are requested except for 设锁屏, 设铃声 and 设闹铃, for which
                    // the third group stays null.
                    if (!(clickType == EnumVideoBtnClickType.设锁屏.getValue() || clickType == EnumVideoBtnClickType.设铃声.getValue() || clickType == EnumVideoBtnClickType.设闹铃.getValue())) {
                        callShowPermissions = PermissionConstants.CALL_SHOW_PERMISSIONS;
                    }
                    PermissionRequest request = PermissionChecker.with(this).runtime();
                    // Groups are storage (null on unsupported platforms), system/phone, and
                    // call-show, passed to groups() with any null entries as they are.
                    String[][] groups = new String[3][];
                    groups[0] = !RomUtils.isUnsupportedPlatform() ? Permission.Group.STORAGE : null;
                    groups[1] = systemPermissions;
                    groups[2] = callShowPermissions;
                    // Both outcomes pass includeFallbackPermissions on, where checkPermissionState
                    // uses it to choose the dialog's fourth argument.
                    request.groups(groups)
                            .onGranted(list -> onPhonePermissionGranted(clickType, includeFallbackPermissions, list))
                            .onDenied(list -> onPhonePermissionDenied(clickType, includeFallbackPermissions, list))
                            .start();
                } else {
                    new MainfestPermissionDialog(this, clickType, this, includeFallbackPermissions ? this : fallbackActivity).show();
                }
            } else {
                PermissionChecker.with(this).runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(list -> onSystemPermissionGranted(clickType, list))
                        .onDenied(list -> onSystemPermissionDenied(clickType, includeFallbackPermissions, list))
                        .start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list of permissions still missing and picks the next step. A non-empty list shows
     * MainfestPermissionDialog, unless additional permissions are needed and
     * isPermissionIncomplete holds, in which case the permission activity opens. An empty list
     * opens the permission activity only when needsPermissionGuide holds; otherwise the flow ends.
     */
    private void checkPermissionState(int clickType, List<String> permissionList, boolean includeFallbackPermissions) {
        // From API 28, READ_PHONE_STATE is removed when checkSelfPermission reports it granted (0
        // is PERMISSION_GRANTED). The loop stops at the first match, so [READ_PHONE_STATE,
        // READ_CALL_LOG] with phone state granted becomes [READ_CALL_LOG].
        if (Build.VERSION.SDK_INT >= 28 && permissionList.size() > 0) {
            List<String> grantedPermissions = new ArrayList<>();
            try {
                for (int i = 0; i < permissionList.size(); i++) {
                    if (TextUtils.equals(permissionList.get(i), "android.permission.READ_PHONE_STATE") && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), permissionList.get(i)) == 0) {
                        grantedPermissions.add(permissionList.get(i));
                        break;
                    }
                }
                permissionList.removeAll(grantedPermissions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On non-9.1 EMUI/Honor ROMs needing phone permissions, and not for 设锁屏, each
        // PHONE_PERMISSIONS entry that is both ungranted and not already listed is appended, so
        // this step adds no duplicates.
        if (!RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.needsPhonePermissions() && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            if (permissionList == null) {
                permissionList = new ArrayList<>();
            }
            List<String> requiredPermissions = Arrays.asList(PermissionConstants.PHONE_PERMISSIONS);
            for (int i = 0; i < requiredPermissions.size(); i++) {
                if (!permissionList.contains(requiredPermissions.get(i)) && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), requiredPermissions.get(i)) != 0) {
                    permissionList.add(requiredPermissions.get(i));
                }
            }
        }
        if (permissionList != null && permissionList.size() != 0) {
            boolean hasAdditionalPermissions = PermissionGuide.needsAdditionalPermissions(GlobalApp.getAppContext(), permissionList);
            RestoreBaseActivity fallbackActivity = null;
            if (hasAdditionalPermissions) {
                if (isPermissionIncomplete()) {
                    ActivityUtils.startPermissionActivity(this, 999, false);
                } else {
                    new MainfestPermissionDialog(this, clickType, this, includeFallbackPermissions ? this : fallbackActivity).show();
                }
            } else {
                new MainfestPermissionDialog(this, clickType, this, includeFallbackPermissions ? this : fallbackActivity).show();
            }
        } else if (needsPermissionGuide(clickType)) {
            ActivityUtils.startPermissionActivity(this, 999, false);
        } else {
            onPermissionFlowFinished();
        }
    }

    /**
     * True when the controller reports every permission done, or reports the given activity as not
     * ready; tryEnablePermissions and onActivityResult both treat that as no further guide being
     * needed.
     */
    public boolean isSkipGuideAllowed(Activity activity) {
        return AccessibilityController.getInstance().checkAllPermissions() || !AccessibilityController.getInstance().isActivityReady(activity);
    }

    /**
     * Uses controller checks to decide whether the permission activity must still open. 设锁屏 needs
     * checkPermissionV, scrollFindExtra and checkPermissionT to pass. EMUI 9.1 needs
     * checkPermissionX and checkPermissionV. Every other case needs scrollFindDefault, V,
     * scrollFindExtra, X and T.
     */
    public boolean needsPermissionGuide(int clickType) {
        boolean needsGuide;
        boolean defaultGroupVisible = AccessibilityController.getInstance().scrollFindDefault();
        boolean overlayPermissionGranted = AccessibilityController.getInstance().checkPermissionV();
        boolean deviceCompatible = AccessibilityController.getInstance().checkPermissionX();
        boolean airClickSupported = AccessibilityController.getInstance().checkPermissionT();
        boolean ignoreBatteryOptimizationEnabled = AccessibilityController.getInstance().checkBatteryPermission();
        boolean extraGroupVisible = AccessibilityController.getInstance().scrollFindExtra();
        boolean needsGuide2 = false;
        if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            if (!overlayPermissionGranted || !extraGroupVisible || !airClickSupported) {
                needsGuide2 = true;
            }
            LogUtils.logLocated("wzwTag", "isGotoPermissionGuide 设锁屏");
            needsGuide = needsGuide2;
        } else if (RomUtils.isEmui91()) {
            if (!deviceCompatible || !overlayPermissionGranted) {
                needsGuide2 = true;
            }
            // Battery optimization counts on EMUI 9.1 only when accessibility is enabled and
            // isBelowCurrentVersion("10.0.0") is true. Example: both true, X and V passing,
            // battery check false gives true.
            needsGuide = !AccessibilityController.getInstance().checkAccessibilityEnabled() || !StringUtils.isBelowCurrentVersion("10.0.0") ? needsGuide2 : needsGuide2 || !ignoreBatteryOptimizationEnabled;
        } else {
            if (!defaultGroupVisible || !overlayPermissionGranted || !extraGroupVisible || !deviceCompatible || !airClickSupported) {
                needsGuide2 = true;
            }
            needsGuide = needsGuide2;
        }
        LogUtils.logLocated("wzwTag", "isGotoPermissionGuide flag->" + needsGuide);
        return needsGuide;
    }

    /**
     * Mirrors needsPermissionGuide, but the lock-screen case is keyed on the controller's
     * isLockScreenType. The general case also fails when the battery check is false, unless the
     * controller's click type isn't default or hasAccessibilityGiveUp holds.
     */
    public boolean isPermissionIncomplete() {
        boolean defaultGroupVisible = AccessibilityController.getInstance().scrollFindDefault();
        boolean overlayPermissionGranted = AccessibilityController.getInstance().checkPermissionV();
        boolean deviceCompatible = AccessibilityController.getInstance().checkPermissionX();
        boolean airClickSupported = AccessibilityController.getInstance().checkPermissionT();
        boolean ignoreBatteryOptimizationEnabled = AccessibilityController.getInstance().checkBatteryPermission();
        boolean autoStartCompatible = ignoreBatteryOptimizationEnabled || !AccessibilityController.getInstance().isClickTypeDefault() || RomUtils.hasAccessibilityGiveUp();
        boolean extraGroupVisible = AccessibilityController.getInstance().scrollFindExtra();
        if (AccessibilityController.getInstance().isLockScreenType()) {
            return !overlayPermissionGranted || !extraGroupVisible || !airClickSupported;
        }
        if (RomUtils.isEmui91()) {
            return !deviceCompatible || !overlayPermissionGranted;
        }
        return !defaultGroupVisible || !overlayPermissionGranted || !extraGroupVisible || !deviceCompatible || !airClickSupported || !autoStartCompatible;
    }

    /**
     * Ends the flow when checkPermissionX passes. Otherwise it shows a toast, returns RESULT_OK
     * (-1) with set_status as BREAK_SETTING's ordinal, a reason and the click type, then finishes
     * the activity.
     */
    @Override
    public void onAllGranted() {
        if (AccessibilityController.getInstance().checkPermissionX()) {
            onPermissionFlowFinished();
            return;
        }
        ToastHelper.getInstance().showTextToastSilently("设置失败");
        Intent result = new Intent();
        result.putExtra("set_status", LogEnums.SET_STATE.BREAK_SETTING.ordinal());
        result.putExtra("set_reason", "修改系统设置权限未开通");
        result.putExtra("click_type", clickType);
        setResult(-1, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are started by this class: 999 by the permission activity, 998 by it or by
        // showPermissionGuide. Success needs overlay permission and isSkipGuideAllowed; otherwise
        // only a toast is shown.
        if (requestCode == 999 || requestCode == 998) {
            LogUtils.logLocated("neil", "onActivityResult->锁屏权限允许");
            if (AccessibilityController.getInstance().checkOverlayPermission() && isSkipGuideAllowed(this)) {
                onPermissionFlowFinished();
            } else {
                ToastHelper.getInstance().showTextToastSilently("权限授予失败，请重试！");
            }
        }
    }

    /**
     * riskType 0 opens the permission activity when a presenter exists and isPermissionIncomplete
     * holds. riskType 1 reopens the manifest dialog with null as its fourth argument. Every other
     * case, including 0 when either condition fails, goes to showPermissionGuide with the denied
     * list.
     */
    @Override
    public void onDeny(List<String> deniedPermissions, int riskType) {
        if (riskType == 0 && mPresenter != null && isPermissionIncomplete()) {
            ActivityUtils.startPermissionActivity(this, 999, false);
        } else if (riskType == 1) {
            new MainfestPermissionDialog(this, clickType, this, null).show();
        } else {
            showPermissionGuide(deniedPermissions);
        }
    }

    @Override
    public void onDismiss() {
        // Only a toast is shown; the flow neither continues nor finishes here.
        ToastHelper.getInstance().showTextToastSilently("修复失败");
    }

    /**
     * Returns true after starting a request or the permission activity, and false after finishing
     * at once or while finishing. Example: on a Huawei EMUI 4–10 ROM with a guide needed, the
     * first test fails and the permission activity opens. With no guide needed and skipping
     * allowed, onPermissionFlowFinished runs.
     */
    public boolean tryEnablePermissions(int clickType) {
        boolean guideEnabled = RomUtils.isHuaweiEmui4To10();
        boolean needsGuide = needsPermissionGuide(clickType);
        if ((!guideEnabled || !needsGuide) && !isSkipGuideAllowed(this)) {
            if (isFinishing()) {
                return false;
            }
            // needsGuide ^ true equals !needsGuide, so both flags of requestPermissions are true
            // exactly when no guide is needed.
            requestPermissions(clickType, needsGuide ^ true, needsGuide ^ true);
            return true;
        } else if (needsGuide) {
            AccessibilityController.getInstance().setClickType(clickType);
            // The request code depends on the clickType field, not the parameter: 999 for 设锁屏, 998
            // otherwise.
            if (this.clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                ActivityUtils.startPermissionActivity(this, 999, false);
            } else {
                ActivityUtils.startPermissionActivity(this, 998, false);
            }
            return true;
        } else {
            onPermissionFlowFinished();
            return false;
        }
    }

    /**
     * Called by each path that finds nothing left to request.
     */
    public abstract void onPermissionFlowFinished();

    /**
     * Read once, at the start of startPermissionCheck, into the clickType field.
     */
    public abstract int getDefaultClickType();

    /**
     * Entry point. Until it runs, the clickType field keeps its 设来电秀 default, so it must be called
     * before the callbacks that read that field.
     */
    public void startPermissionCheck() {
        clickType = getDefaultClickType();
        // Without overlay permission the Permission.Group.STORAGE group is requested first; either outcome then
        // calls tryEnablePermissions.
        if (!AccessibilityController.getInstance().checkOverlayPermission()) {
            PermissionChecker.with(this).runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(list -> onBasicPermissionGranted(list))
                    .onDenied(list -> onBasicPermissionDenied(list))
                    .start();
        } else {
            tryEnablePermissions(clickType);
        }
    }
}
