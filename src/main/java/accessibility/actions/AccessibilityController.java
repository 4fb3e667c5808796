package accessibility.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;

import java.util.List;

import app.permission.Api22PermissionGuide;
import app.permission.BasePermissionChecker;
import app.permission.BasePermissionGuide;
import app.permission.DefaultPermissionGuide;
import app.permission.HuaweiPermissionGuide;
import app.permission.MiuiPermissionChecker;
import app.permission.MiuiPermissionGuide;
import app.permission.Oppo32PermissionGuide;
import app.permission.Oppo50PermissionGuide;
import app.permission.OverlayPermissionUtils;
import app.permission.PermissionChecker;
import app.util.PrefsStore;
import permission.CallPhonePermission;
import permission.ContactsPermission;
import permission.PermissionEntity;
import permission.UsageAccessPermission;
import rom.RomUtils;

/**
 * State of the permission set-up flow: which set action (click type) asked for it, the permission
 * guide of this ROM and its entries, and the permission checks (all asked of the platform or of
 * the ROM's permission checker).
 */
public class AccessibilityController {

    private static final AccessibilityController INSTANCE = new AccessibilityController();
    /** Set when the user gave up the permission repair. */
    public static boolean permissionAbandoned;

    private int clickType;
    private boolean setSuccess;
    private boolean serviceDisabled;
    private BasePermissionGuide guide;
    private BasePermissionChecker checker;

    public static AccessibilityController getInstance() {
        return INSTANCE;
    }

    private static Context ctx() {
        return GlobalApp.getAppContext();
    }

    /** The permission checker of this ROM. */
    public synchronized BasePermissionChecker checker() {
        if (checker == null) checker = RomUtils.isMiuiRom() ? new MiuiPermissionChecker() : new PermissionChecker();
        return checker;
    }

    /** The permission guide of this ROM, built on first use. */
    public synchronized BasePermissionGuide guide() {
        if (guide == null) {
            if (RomUtils.isEmuiOrHonor()) guide = new HuaweiPermissionGuide();
            else if (RomUtils.isMiuiRom()) guide = new MiuiPermissionGuide();
            else if (RomUtils.isColorOs()) guide = RomUtils.isAndroid9Plus() ? new Oppo50PermissionGuide() : new Oppo32PermissionGuide();
            else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) guide = new Api22PermissionGuide();
            else guide = new DefaultPermissionGuide();
        }
        return guide;
    }

    // --- the set action that started the flow ---

    public void setClickType(int clickType) { this.clickType = clickType; }
    public int getClickType() { return clickType; }
    public boolean isClickTypeDefault() { return clickType == 0; }
    public boolean isWeChatCallType() { return clickType == EnumVideoBtnClickType.设微信来电.getValue(); }
    public boolean isWeChatSkinType() { return clickType == EnumVideoBtnClickType.设微信皮肤.getValue(); }
    public boolean isQQSkinType() { return clickType == EnumVideoBtnClickType.设QQ皮肤.getValue(); }
    public boolean isKeyboardSkinType() { return clickType == EnumVideoBtnClickType.设键盘皮肤.getValue(); }
    public boolean isChargingVideoType() { return clickType == EnumVideoBtnClickType.设充电视频.getValue(); }
    public boolean isLockScreenType() {
        return clickType == EnumVideoBtnClickType.设锁屏.getValue() || clickType == EnumVideoBtnClickType.设文字锁屏.getValue();
    }
    public boolean isWidgetType() { return clickType == EnumVideoBtnClickType.设动态昵称.getValue(); }
    public boolean isWidgetFlag() { return isWidgetType(); }

    /** Set actions that run on top of other apps and so need the overlay and auto start. */
    public boolean isSpecialClickType() {
        return isWeChatCallType() || isWeChatSkinType() || isQQSkinType() || isKeyboardSkinType() || isChargingVideoType();
    }

    public void markSetSuccess() { setSuccess = true; }

    public void clearState() {
        clickType = 0;
        setSuccess = false;
    }

    public void finishSetting() {
        clearState();
        permissionAbandoned = false;
    }

    public void initStateProvider() {
        guide = null;
        checker = null;
    }

    public void onServiceConnected() {
        serviceDisabled = false;
        permissionAbandoned = false;
    }

    /** Stops using the accessibility service for the repair (it is left to the user to switch off). */
    public void disableAccessibilityService() { serviceDisabled = true; }

    public void refreshPermissionEntity() { guide().refreshEntries(); }
    public void prepareContactsEntity() { guide().reload(); }

    // --- single permission checks ---

    private boolean granted(String... permissions) {
        return request.PermissionChecker.hasPermissions(ctx(), permissions);
    }

    public boolean hasReadContacts() { return granted(Manifest.permission.READ_CONTACTS); }
    public boolean hasWriteContacts() { return granted(Manifest.permission.WRITE_CONTACTS); }
    public boolean hasContactsPermission() { return ctx() != null && checker().hasContactsPermission(ctx()); }
    public boolean hasStoragePermission() { return ctx() != null && checker().hasStoragePermission(ctx()); }
    public boolean checkPhoneStatePermission() { return ctx() != null && checker().hasPhoneStatePermission(ctx()); }
    public boolean checkCallPermission() { return ctx() != null && checker().hasCallPermissions(ctx()); }

    public boolean checkAccessibilityEnabled() {
        return !serviceDisabled && ctx() != null && checker().isAccessibilityServiceEnabled(ctx());
    }
    public boolean checkAccessibilityPermission() { return checkAccessibilityEnabled(); }
    public boolean hasAccessibilityPermission() { return checkAccessibilityEnabled(); }
    public boolean checkPermission() { return checkAccessibilityEnabled(); }

    public boolean checkOverlayPermission() {
        return ctx() != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(ctx()) : OverlayPermissionUtils.hasOverlayPermission(ctx()));
    }
    public boolean hasFloatPermission() { return checkOverlayPermission(); }
    public boolean checkPermissionX() { return checkOverlayPermission(); }
    public boolean scrollFindExtra() { return checkOverlayPermission(); }

    public boolean hasAutoStartPermission() { return ctx() != null && checker().hasAutoStartPermission(ctx()); }
    public boolean canAutoBoot() { return hasAutoStartPermission(); }
    public boolean checkPermissionV() { return hasAutoStartPermission(); }

    public boolean hasLockScreenShowPermission() { return ctx() != null && checker().isShowLockedEnabled(ctx()); }
    public boolean hasLockScreenPermission() { return hasLockScreenShowPermission(); }
    public boolean hasLockerPermission() { return hasLockScreenShowPermission(); }
    public boolean canShowLock() { return hasLockScreenShowPermission(); }
    public boolean checkPermissionT() { return hasLockScreenShowPermission(); }

    public boolean hasOtherPermission() { return ctx() != null && checker().isBackgroundPopEnabled(ctx()); }

    public boolean hasNotificationPermission() {
        return ctx() != null && NotificationManagerCompat.from(ctx()).areNotificationsEnabled();
    }
    public boolean hasPushPermission() { return hasNotificationPermission(); }

    public boolean hasWriteSettingsPermission() { return ctx() != null && OverlayPermissionUtils.hasWriteSettingsPermission(ctx()); }
    public boolean canWriteSettings() { return hasWriteSettingsPermission(); }
    public boolean hasWriteSettings() { return hasWriteSettingsPermission(); }
    public boolean hasSystemSettingsPermission() { return hasWriteSettingsPermission(); }
    public boolean checkWriteSettingsPermission() { return hasWriteSettingsPermission(); }

    public boolean hasBatteryPermission() {
        PowerManager pm = ctx() == null ? null : (PowerManager) ctx().getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || pm != null && pm.isIgnoringBatteryOptimizations(ctx().getPackageName());
    }
    public boolean checkBatteryPermission() { return hasBatteryPermission(); }

    public boolean hasShortcutPermission() { return ctx() != null && ShortcutManagerCompat.isRequestPinShortcutSupported(ctx()); }

    // --- combined checks ---

    /** Storage and phone state, the basics every set action needs. */
    public boolean checkBasePermission() { return hasStoragePermission() && checkPhoneStatePermission(); }
    public boolean checkCommonPermission() { return checkBasePermission(); }
    public boolean scrollFindDefault() { return checkBasePermission(); }

    /** Chat skins need the overlay and usage access. */
    public boolean checkSkinPermission() { return checkOverlayPermission() && new UsageAccessPermission().isOpened(); }

    public boolean checkModernOsPermission() { return checkOverlayPermission() && hasAutoStartPermission(); }

    /** Every entry the guide shows is on. */
    public boolean checkAllPermissions() {
        List<PermissionEntity> entries = guide().getEntries();
        if (entries == null) return true;
        for (PermissionEntity e : entries) {
            if (e != null && e.isVisible() && !e.isOpened()) return false;
        }
        return true;
    }

    public boolean isGuideRequired() { return !checkAllPermissions(); }
    public boolean isPermissionSetupDone(Activity activity) { return checkAllPermissions(); }
    public boolean isActivityReady(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean requiresAccessibilityCheck() { return RomUtils.canAutoSet() && !checkAccessibilityEnabled(); }
    public boolean skipsNotificationCheck() { return !guide().shouldShowNotification(); }
    public boolean skipsSystemSettingsCheck() { return !guide().shouldShowRing(); }
    public boolean skipsWriteSettingsCheck() { return !guide().shouldShowRing(); }
    /** The MIUI step is done, or not needed off MIUI (callers read it as a success flag). */
    public boolean canEnableMiui() { return !RomUtils.isMiuiRom() || checkAccessibilityEnabled(); }
    public boolean hasShownVivoFix() { return PrefsStore.getInstance().getBoolean("has_shown_vivo_fix"); }
    public boolean isVivoGuideDisabled() { return !RomUtils.isFuntouchOs() || permissionAbandoned; }

    // --- guide entries ---

    public PermissionEntity getPermissionEntity() { return guide().getFirstEntry(); }
    public PermissionEntity getPrimaryNode() { return guide().getFirstEntry(); }
    public PermissionEntity getAppDetailsNode() { return guide().getSecondEntry(); }
    public PermissionEntity getAppDetailEntity() { return guide().getSecondEntry(); }
    public PermissionEntity getAppDetailsPermission() { return guide().getSecondEntry(); }
    public PermissionEntity getColorOsPermissionNode() { return guide().getThirdEntry(); }
    public PermissionEntity getColorOsPermission() { return guide().getThirdEntry(); }
    public PermissionEntity getOppoPermissionEntity() { return guide().getThirdEntry(); }
    public PermissionEntity getNodeN() { return guide().getFourthEntry(); }
    public PermissionEntity getNodeO() { return guide().getFifthEntry(); }
    public PermissionEntity getContactsNode() { return new ContactsPermission(); }
    public PermissionEntity getContactsPermissionEntity() { return new ContactsPermission(); }
    public PermissionEntity getPhonePermissionEntity() { return new CallPhonePermission(); }

    /** The first shown guide entry that is still off, with its settings page; null when all are on. */
    public setting.SettingsEntry getSettingsEntry() {
        List<PermissionEntity> entries = guide().getEntries();
        if (entries == null) return null;
        for (PermissionEntity e : entries) {
            if (e != null && e.isVisible() && !e.isOpened()) return new setting.SettingsEntry(e);
        }
        return null;
    }
}
