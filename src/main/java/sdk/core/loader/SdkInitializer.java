package sdk.core.loader;

import android.app.Activity;

import com.umeng.commonsdk.UMConfigure;

import app.global.AppDelegate;
import app.util.PrefsStore;

/**
 * Makes sure the SDKs the splash starts after privacy consent are running when a screen is
 * reached some other way (e.g. a restored task). Nothing starts before consent.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void init(Activity activity) {
        if (activity == null || PrefsStore.getInstance().getBooleanOrDefault("sp_show_permission_agreement", true)) {
            return;
        }
        if (!UMConfigure.isInit) {
            UMConfigure.init(activity.getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // the splash's consent handler sets the caches up on the first run only; later runs need them too
        AppDelegate.getInstance().initCaches();
    }
}
