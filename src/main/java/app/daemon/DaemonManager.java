package app.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.dmbz.xiu.core.keeplive.MainService;

import app.util.LogUtils;
import app.util.ProcessUtils;

/**
 * Keeps MainService alive: restarts it when it is found stopped (on screen changes, when the app
 * goes to the background and when MainActivity closes).
 */
public class DaemonManager {
    private static final DaemonManager INSTANCE = new DaemonManager();

    private Context appContext;
    private BroadcastReceiver screenReceiver;

    public static DaemonManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Restarts MainService (which also starts ProtectService) when it is no longer running. */
    public void refreshService(Context context) {
        if (!MainService.canStartService()) {
            return;
        }
        if (!ProcessUtils.isServiceRunning(context, MainService.class.getName())) {
            LogUtils.logLocated("alex", "DaemonManager -> restart MainService");
            MainService.startMainService(context);
        }
    }

    public void checkNotifyMonitor(Context context) {
        refreshService(context);
    }

    public void onBackground(Context context) {
        checkNotifyMonitor(context);
    }

    /** Screen off/on and unlock each check that the services still run. */
    public synchronized void registerOnePixelReceiver(Context context) {
        if (screenReceiver != null) {
            return;
        }
        Context ctx = appContext != null ? appContext : context.getApplicationContext();
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshService(c);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        ctx.registerReceiver(screenReceiver, filter);
    }

    public synchronized void unregisterOnePixelReceiver(Context context) {
        if (screenReceiver == null) {
            return;
        }
        try {
            (appContext != null ? appContext : context.getApplicationContext()).unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException ignored) {
            // Already gone.
        }
        screenReceiver = null;
    }
}
