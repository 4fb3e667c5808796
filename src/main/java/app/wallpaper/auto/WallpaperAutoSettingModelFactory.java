package app.wallpaper.auto;

import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingModel;

import daggerutil.Factory;

import provider.Provider;

import repository.RepositoryManager;

/**
 * WallpaperAutoSettingModel Factory
 */
public final class WallpaperAutoSettingModelFactory implements Factory<WallpaperAutoSettingModel> {

    private final Provider<RepositoryManager> provider;

    public WallpaperAutoSettingModelFactory(Provider<RepositoryManager> provider) {
        this.provider = provider;
    }

    public static WallpaperAutoSettingModelFactory create(Provider<RepositoryManager> provider) {
        return new WallpaperAutoSettingModelFactory(provider);
    }

    /**
     * Calls provider.get() on every invocation, so each get() builds a new model. Nothing is
     * cached here.
     */
    public static WallpaperAutoSettingModel newInstance(Provider<RepositoryManager> provider) {
        return new WallpaperAutoSettingModel(provider.get());
    }

    /**
     * Caching, if any, comes from whatever wraps this factory.
     */
    @Override
    public WallpaperAutoSettingModel get() {
        return newInstance(provider);
    }
}
