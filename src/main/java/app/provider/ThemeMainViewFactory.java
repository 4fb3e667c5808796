/*
 * Supplies the ThemeMainContract.View stored in a ThemeMainPresenterModule: get calls provideView,
 * which calls proxyProvideView, which reads it with getView. The module keeps the view passed to
 * its constructor, so the same view object comes back on every call, and a module built with a
 * null view makes each call throw a NullPointerException.
 */
package app.provider;

import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeMainViewFactory implements Factory<ThemeMainContract.View> {
    private final ThemeMainPresenterModule module;

    public ThemeMainViewFactory(ThemeMainPresenterModule module) {
        this.module = module;
    }

    public static ThemeMainViewFactory create(ThemeMainPresenterModule module) {
        return new ThemeMainViewFactory(module);
    }

    @Override
    public ThemeMainContract.View get() {
        return provideView(module);
    }

    public static ThemeMainContract.View provideView(ThemeMainPresenterModule instance) {
        return proxyProvideView(instance);
    }

    public static ThemeMainContract.View proxyProvideView(ThemeMainPresenterModule instance) {
        return Preconditions.checkNotNull(
                instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
