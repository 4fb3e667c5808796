/*
 * Supplies WallpaperSearchResultModel instances to the dependency graph: get() forwards the stored
 * provider to the static provideModel, which resolves the repository manager and hands it to the
 * constructor, with no setup after construction.
 */
package com.android.dmbz.xiu.app.search.result;

import com.jess.arms.integration.IRepositoryManager;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Needs only the api provider; no Gson or Application is injected, unlike the other model
 * factories.
 */
public final class WallpaperSearchResultModelFactory implements Factory<WallpaperSearchResultModel> {
    private final Provider<IRepositoryManager> apiProvider;

    public WallpaperSearchResultModelFactory(Provider<IRepositoryManager> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public WallpaperSearchResultModel get() {
        return provideModel(apiProvider);
    }

    public static WallpaperSearchResultModelFactory newInstance(Provider<IRepositoryManager> apiProvider) {
        return new WallpaperSearchResultModelFactory(apiProvider);
    }

    /**
     * Resolves the provider on every call, so two calls yield two distinct models.
     */
    public static WallpaperSearchResultModel provideModel(Provider<IRepositoryManager> apiProvider) {
        return new WallpaperSearchResultModel(apiProvider.get());
    }
}
