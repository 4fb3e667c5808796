package startup;

import com.android.dmbz.xiu.app.GlobalApp;

import app.util.PrefsStore;

/** Start-up work that must run before anything reads the preferences: opens the preference store. */
public final class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        PrefsStore.getInstance().init(GlobalApp.getAppContext());
    }
}
