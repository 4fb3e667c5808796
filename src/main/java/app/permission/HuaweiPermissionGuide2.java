package app.permission;

import rom.RomUtils;

/**
 * Base of the EMUI/Honor guide. HarmonyOS runs its own start-up manager, which the accessibility
 * repair cannot switch, so the boot entry is left to the user there.
 */
public abstract class HuaweiPermissionGuide2 extends BasePermissionGuide {

    @Override
    public boolean shouldShowBoot() {
        return !RomUtils.isHarmonyOs() && super.shouldShowBoot();
    }
}
