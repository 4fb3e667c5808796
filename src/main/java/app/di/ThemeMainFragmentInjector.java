/*
 * Declares the one method that supplies a ThemeMainFragment with its injected dependencies.
 */
package app.di;

import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainFragment;

public interface ThemeMainFragmentInjector {

    void inject(ThemeMainFragment fragment);

}
