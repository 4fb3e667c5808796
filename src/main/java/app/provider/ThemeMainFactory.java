/*
 * Supplies a WallpaperHomeView by asking the WallpaperHomeModule held since construction for its
 * getDelegate value on every get call, through the static provideMain and proxyProvideMain steps;
 * checkNotNull turns a null delegate into a NullPointerException instead of handing it on.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.tab.WallpaperHomeView;

public final class ThemeMainFactory implements Factory<WallpaperHomeView> {
    private final WallpaperHomeModule module;

    public ThemeMainFactory(WallpaperHomeModule module) {
        this.module = module;
    }

    public static ThemeMainFactory create(WallpaperHomeModule module) {
        return new ThemeMainFactory(module);
    }

    @Override
    public WallpaperHomeView get() {
        return provideMain(module);
    }

    public static WallpaperHomeView provideMain(WallpaperHomeModule instance) {
        return proxyProvideMain(instance);
    }

    public static WallpaperHomeView proxyProvideMain(WallpaperHomeModule instance) {
        return Preconditions.checkNotNull(
                instance.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
