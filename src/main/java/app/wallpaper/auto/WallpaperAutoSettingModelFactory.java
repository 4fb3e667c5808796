/*
 * Creates WallpaperAutoSettingModel objects from a repository-manager provider. create only wraps
 * the provider, and get builds a new model on every call.
 */
package app.wallpaper.auto;

import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.jess.arms.integration.IRepositoryManager;

/**
 * WallpaperAutoSettingModel Factory
 */
public final class WallpaperAutoSettingModelFactory implements Factory<WallpaperAutoSettingModel> {

    private final Provider<IRepositoryManager> provider;

    public WallpaperAutoSettingModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static WallpaperAutoSettingModelFactory create(Provider<IRepositoryManager> provider) {
        return new WallpaperAutoSettingModelFactory(provider);
    }

    /**
     * Nothing is cached here. Two get() calls give two models, each holding whatever the provider
     * returned at that moment.
     */
    public static WallpaperAutoSettingModel newInstance(Provider<IRepositoryManager> provider) {
        return new WallpaperAutoSettingModel(provider.get());
    }

    @Override
    public WallpaperAutoSettingModel get() {
        return newInstance(provider);
    }
}
