package app.permission;

import rom.RomUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.android.dmbz.xiu.core.permission.entity.ManualOpenEntity;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityUtils;
import permission.AccessibilityPermission;
import permission.PermissionEntity;
import permission.StoragePermission;

/**
 * Holds the ordered permission entries shown by the guide. The constructor prepares the shared
 * accessibility entry, then lets the subclass fill the list and the optional fixed entries.
 */
public abstract class BasePermissionGuide {

    protected List<PermissionEntity> entries = new ArrayList<>();

    /**
     * Request code 1. It is added to the list only when isKeyboardSkin holds, and then ahead of
     * all subclass entries.
     */
    private PermissionEntity accessibilityEntry = new AccessibilityPermission();

    private PermissionEntity firstEntry;
    private PermissionEntity secondEntry;
    private PermissionEntity thirdEntry;
    private PermissionEntity fourthEntry;
    private PermissionEntity fifthEntry;
    private PermissionEntity sixthEntry;
    private List<ManualOpenEntity> manualOpenEntries;

    public boolean isEnabled() {
        return true;
    }

    public boolean shouldShowFor(Activity topActivity) {
        return true;
    }

    public boolean isValidType(int type) {
        for (PermissionEntity entity : entries) {
            if (entity.getRequestCode() == type) return true;
        }
        return false;
    }

    /**
     * buildEntries and the create/load hooks are called from this constructor. They run before any
     * subclass field initializers or constructor body, so overrides must not depend on subclass
     * instance state.
     */
    public BasePermissionGuide() {
        accessibilityEntry.setChecked(false);
        accessibilityEntry.setNormalDrawable(R.mipmap.icon_permision_accessbility_success);
        accessibilityEntry.setCheckDrawable(R.mipmap.icon_permision_accessbility_success);

        // When no exported activity handles the accessibility settings intent, the ex2 text is
        // used regardless of ROM.
        if (ActivityUtils.isExportedActivityAvailable(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))) {
            if (((RomUtils.isColorOs() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) || (RomUtils.isEmuiOrHonor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P))) {
                accessibilityEntry.setGuideDescRes(R.string.accessibility_tip_common_ex1);
            } else {
                accessibilityEntry.setGuideDescRes(R.string.accessibility_tip_common);
            }
        } else {
            accessibilityEntry.setGuideDescRes(R.string.accessibility_tip_common_ex2);
        }
        accessibilityEntry.setDesc(R.string.permision_accessibility);

        // Later blocks overwrite the text chosen above. ColorOS and Funtouch OS switch to a title
        // and a GIF, and MIUI on Android 9 and up gets a version-specific text. MIUI below Android
        // 9 keeps the earlier choice.
        if (RomUtils.isColorOs() || RomUtils.isFuntouchOs()) {
            accessibilityEntry.setGuideDescRes(PermissionGuide.getAccessibilityTitle());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                accessibilityEntry.setGuideGif(R.drawable.accessibility_guide_high);
            } else {
                accessibilityEntry.setGuideGif(R.drawable.accessibility_guide_low);
            }
        }

        if (RomUtils.isMiuiRom()) {
            if (RomUtils.isAndroid11Plus()) {
                accessibilityEntry.setGuideDescRes(R.string.accessibility_tip_miui_11);
                accessibilityEntry.setGuideGif(R.drawable.accessibility_guide_miui);
            } else if (RomUtils.isAndroid10Plus()) {
                accessibilityEntry.setGuideDescRes(R.string.accessibility_tip_miui_10);
            } else if (RomUtils.isAndroid9Plus()) {
                accessibilityEntry.setGuideDescRes(R.string.accessibility_tip_miui_9);
            }
        }
        accessibilityEntry.setRequestCode(1);
        accessibilityEntry.setAutoRepaired(false);
        if (PermissionGuide.isKeyboardSkin()) {
            entries.add(accessibilityEntry);
        }
        buildEntries();
        firstEntry = createFirstEntry();
        secondEntry = createSecondEntry();
        thirdEntry = createThirdEntry();
        fourthEntry = createFourthEntry();
        fifthEntry = createFifthEntry();
        sixthEntry = createSixthEntry();
        manualOpenEntries = loadManualOpenEntries();
    }

    /**
     * Rebuilds only the list through buildEntries. The accessibility entry is not re-added, and
     * the fixed first to sixth entries and the manual-open entries keep their constructor values.
     */
    public void reload() {
        if (entries != null) {
            entries.clear();
        } else {
            entries = new ArrayList<>();
        }
        buildEntries();
    }

    protected void buildEntries() {
    }

    /**
     * Unchecks every entry. Under the new permission flow, code-5 entries are dismissed, and on
     * ColorOS every entry except code 7 is dismissed. Nothing is un-dismissed here.
     */
    public void refreshEntries() {
        for (PermissionEntity entity : entries) {
            entity.setChecked(false);
            if ((RomUtils.usesNewPermissionFlow() && entity.getRequestCode() == 5)
                    || (RomUtils.isColorOs() && entity.getRequestCode() != 7)
                ) {
                entity.setDismissed(true);
            }
        }
    }

    public void onShown() {
    }

    /**
     * The shouldShow hooks default to true and feed each entry's auto-repaired flag. Subclasses
     * narrow them.
     */
    public boolean shouldShowPopup() {
        return true;
    }

    public boolean shouldShowLock() {
        return true;
    }

    public boolean shouldShowNotification() {
        return true;
    }

    public boolean shouldShowOverlay() {
        return true;
    }

    public boolean shouldShowBoot() {
        return true;
    }

    public boolean shouldShowRing() {
        return true;
    }

    /**
     * Storage entry with the GIF hidden.
     */
    public PermissionEntity createEntry() {
        PermissionEntity storageEntity = new StoragePermission();
        storageEntity.setHideGif(true);
        return storageEntity;
    }

    public PermissionEntity getThirdEntry() {
        return thirdEntry;
    }

    public PermissionEntity getSixthEntry() {
        return sixthEntry;
    }

    public PermissionEntity getFourthEntry() {
        return fourthEntry;
    }

    public PermissionEntity getFifthEntry() {
        return fifthEntry;
    }

    public List<PermissionEntity> getEntries() {
        return entries;
    }

    public PermissionEntity getAccessibilityEntry() {
        return accessibilityEntry;
    }

    public PermissionEntity getFirstEntry() {
        return firstEntry;
    }

    public PermissionEntity getSecondEntry() {
        return secondEntry;
    }

    public List<ManualOpenEntity> getManualOpenEntries() {
        return manualOpenEntries;
    }

    /**
     * These hooks return null by default, so getManualOpenEntries and the first to sixth getters
     * may return null unless a subclass overrides them.
     */
    public List<ManualOpenEntity> loadManualOpenEntries() {
        return null;
    }

    protected PermissionEntity createFirstEntry() {
        return null;
    }

    protected PermissionEntity createSecondEntry() {
        return null;
    }

    protected PermissionEntity createThirdEntry() {
        return null;
    }

    protected PermissionEntity createFourthEntry() {
        return null;
    }

    protected PermissionEntity createFifthEntry() {
        return null;
    }

    protected PermissionEntity createSixthEntry() {
        return null;
    }

    public void onDestroy() {
    }
}
