package app.di;

import com.android.dmbz.xiu.app.splash.BzSplashActivity;

/**
 * Injects the splash screen.
 */
public interface SplashInjector {
    void inject(BzSplashActivity activity);
}
