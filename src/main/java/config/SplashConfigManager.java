package config;

/**
 * State of the splash ad that outlives one loader: whether the shown ad may shrink into a
 * click-eye window instead of leaving the splash. Cleared when the splash screen goes.
 */
public class SplashConfigManager {
    private static final SplashConfigManager INSTANCE = new SplashConfigManager();
    private boolean supportSplashClickEye;

    public static SplashConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    public void release() {
        supportSplashClickEye = false;
    }
}
