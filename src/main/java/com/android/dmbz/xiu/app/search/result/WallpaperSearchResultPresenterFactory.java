/*
 * Builds WallpaperSearchResultPresenter instances for Dagger. The model, typed as
 * WallpaperSearchResultApi, and the view are passed to the constructor, then the RxErrorHandler is
 * set through WallpaperSearchResultPresenterMembersInjector. Both get() and the static
 * providePresenter follow this one path, so each call yields a new presenter and reads each
 * provider once.
 */
package com.android.dmbz.xiu.app.search.result;


import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperSearchResultPresenterFactory implements Factory<WallpaperSearchResultPresenter> {
    /**
     * Supplies the object whose methods return Observables of query and search responses.
     */
    private final Provider<WallpaperSearchResultApi> modelProvider;

    private final Provider<WallpaperSearchResultView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public WallpaperSearchResultPresenterFactory(Provider<WallpaperSearchResultApi> modelProvider,
                                                 Provider<WallpaperSearchResultView> viewProvider,
                                                 Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public WallpaperSearchResultPresenter get() {
        return providePresenter(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Only wraps the providers; their values are fetched later, each time get() runs.
     */
    public static WallpaperSearchResultPresenterFactory newInstance(Provider<WallpaperSearchResultApi> modelProvider,
                                                                    Provider<WallpaperSearchResultView> viewProvider,
                                                                    Provider<RxErrorHandler> errorHandlerProvider) {
        return new WallpaperSearchResultPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static WallpaperSearchResultPresenter providePresenter(Provider<WallpaperSearchResultApi> modelProvider,
                                                                  Provider<WallpaperSearchResultView> viewProvider,
                                                                  Provider<RxErrorHandler> errorHandlerProvider) {
        // Constructor order is model first, then view, matching the field order of this factory.
        WallpaperSearchResultPresenter wallpaperSearchResultPresenter = new WallpaperSearchResultPresenter(modelProvider.get(), viewProvider.get());
        // The error handler is set after construction, so the presenter holds no handler until
        // this call returns.
        WallpaperSearchResultPresenterMembersInjector.injectErrorHandler(wallpaperSearchResultPresenter, errorHandlerProvider.get());
        return wallpaperSearchResultPresenter;
    }
}
