package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.android.dmbz.xiu.app.GlobalApp;

/**
 * One row of the permission guide: whether the permission is on (asked of the platform by the
 * subclass), the settings page that turns it on, and the texts, pictures and state of the row.
 */
public abstract class PermissionEntity {

    protected String title;
    protected String subtitle;
    private int requestCode;
    private int desc;
    private int permissionName;
    private int normalDrawable;
    private int checkDrawable;
    private int guideDescRes;
    private int retryGuideDescRes;
    private int dismissRetryGuideDescRes;
    private int secondaryDescRes;
    private int guideTextRes;
    private int guideGif;
    private int mode;
    private String guideDesc;
    private String guideText;
    private boolean checked;
    private boolean autoRepaired;
    private boolean dismissed;
    private boolean guideShown;
    private boolean hideGif;

    /** Whether the permission is granted now. */
    public abstract boolean isOpened();

    /** The settings page where the user turns the permission on. */
    public abstract Intent getSettingsIntent();

    public String getPermissionLabel() {
        return "";
    }

    public Intent getSettingIntent() { return getSettingsIntent(); }
    public Intent getIntent() { return getSettingsIntent(); }
    public Intent getGuideIntent() { return getSettingsIntent(); }

    /** Being switched on by the accessibility service and not on yet. */
    public boolean isOpening() { return autoRepaired && !isOpened(); }

    public boolean isVisible() { return !dismissed; }

    public String getDesc() {
        Context c = GlobalApp.getAppContext();
        return desc == 0 || c == null ? "" : c.getString(desc);
    }

    public void setDesc(int desc) { this.desc = desc; }
    public void setDescRes(int desc) { this.desc = desc; }
    public int getRequestCode() { return requestCode; }
    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }
    public void setPermissionName(int permissionName) { this.permissionName = permissionName; }
    public int getNormalDrawable() { return normalDrawable; }
    public void setNormalDrawable(int normalDrawable) { this.normalDrawable = normalDrawable; }
    public int getCheckDrawable() { return checkDrawable; }
    public void setCheckDrawable(int checkDrawable) { this.checkDrawable = checkDrawable; }
    public int getGuideDescRes() { return guideDescRes; }
    public void setGuideDescRes(int guideDescRes) { this.guideDescRes = guideDescRes; }
    public void setRetryGuideDescRes(int res) { this.retryGuideDescRes = res; }
    public void setDismissRetryGuideDescRes(int res) { this.dismissRetryGuideDescRes = res; }
    public void setSecondaryDescRes(int res) { this.secondaryDescRes = res; }
    public void setGuideTextRes(int guideTextRes) { this.guideTextRes = guideTextRes; }
    public int getGuideGif() { return guideGif; }
    public void setGuideGif(int guideGif) { this.guideGif = guideGif; }
    public void setMode(int mode) { this.mode = mode; }
    public void setGuideDesc(String guideDesc) { this.guideDesc = guideDesc; }
    public void setGuideText(String guideText) { this.guideText = guideText; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public void setAutoRepaired(boolean autoRepaired) { this.autoRepaired = autoRepaired; }
    public void setDismissed(boolean dismissed) { this.dismissed = dismissed; }
    public boolean isGuideShown() { return guideShown; }
    public void setGuideShown(boolean guideShown) { this.guideShown = guideShown; }
    public void setHideGif(boolean hideGif) { this.hideGif = hideGif; }

    protected static Context context() {
        return GlobalApp.getAppContext();
    }

    protected static boolean granted(String... permissions) {
        Context c = context();
        if (c == null) return false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(c, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** The app's page in the system settings. */
    protected static Intent appDetailsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + (context() == null ? "" : context().getPackageName())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    protected static Intent settingsIntent(String action, boolean withPackage) {
        Intent intent = withPackage && context() != null
                ? new Intent(action, Uri.parse("package:" + context().getPackageName())) : new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
