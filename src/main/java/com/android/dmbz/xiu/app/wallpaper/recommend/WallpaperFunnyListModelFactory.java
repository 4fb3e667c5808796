/*
 * Supplies WallpaperFunnyListModel instances: get() passes its three stored providers to the
 * static provideModel, which builds the model with the repository manager and then sets Gson and
 * Application through the members injector. The constructor and newInstance are two equivalent
 * ways to obtain the factory.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new WallpaperFunnyListModel on every get(); providers are resolved each time, so no
 * instance is shared between calls.
 */
public final class WallpaperFunnyListModelFactory implements Factory<WallpaperFunnyListModel> {
    /**
     * Resolved first and passed to the model's constructor; the other two providers are read only
     * after the model exists.
     */
    private final Provider<IRepositoryManager> apiProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public WallpaperFunnyListModelFactory(Provider<IRepositoryManager> apiProvider,
                                          Provider<Gson> gsonProvider,
                                          Provider<Application> applicationProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public WallpaperFunnyListModel get() {
        // Delegating keeps the factory path and the static path building models identically.
        return provideModel(apiProvider, gsonProvider, applicationProvider);
    }

    /**
     * Same as calling the constructor; it adds no caching or checks.
     */
    public static WallpaperFunnyListModelFactory newInstance(Provider<IRepositoryManager> apiProvider,
                                                             Provider<Gson> gsonProvider,
                                                             Provider<Application> applicationProvider) {
        return new WallpaperFunnyListModelFactory(apiProvider, gsonProvider, applicationProvider);
    }

    public static WallpaperFunnyListModel provideModel(Provider<IRepositoryManager> apiProvider,
                                                       Provider<Gson> gsonProvider,
                                                       Provider<Application> applicationProvider) {
        // This model's injector uses setGson and setApplication rather than inject-prefixed
        // methods; both run after the constructor, so it cannot use Gson or Application.
        WallpaperFunnyListModel wallpaperFunnyListModel = new WallpaperFunnyListModel(apiProvider.get());
        // Both setters run before the model is returned, so callers of provideModel receive an
        // instance with Gson and Application already set.
        WallpaperFunnyListModel_MembersInjector.setGson(wallpaperFunnyListModel, gsonProvider.get());
        WallpaperFunnyListModel_MembersInjector.setApplication(wallpaperFunnyListModel, applicationProvider.get());
        return wallpaperFunnyListModel;
    }
}
