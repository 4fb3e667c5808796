/*
 * Declares the one call that injects a ThemeDetailActivity's dependencies.
 */
package app.di;

import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailActivity;

public interface ThemeDetailInjector {
    void inject(ThemeDetailActivity activity);
}
