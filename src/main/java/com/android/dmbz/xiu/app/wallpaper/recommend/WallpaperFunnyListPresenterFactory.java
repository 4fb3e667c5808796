/*
 * Builds WallpaperFunnyListPresenter instances for Dagger. The model, typed as
 * WallpaperFunnyListApi, and the view go to the constructor, and the RxErrorHandler is then set
 * through WallpaperFunnyListPresenter_MembersInjector. The instance get() and the static
 * providePresenter run the same steps, so each call creates a new presenter and reads each
 * provider once.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;


import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperFunnyListPresenterFactory implements Factory<WallpaperFunnyListPresenter> {
    private final Provider<WallpaperFunnyListApi> modelProvider;

    private final Provider<WallpaperFunnyListView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public WallpaperFunnyListPresenterFactory(Provider<WallpaperFunnyListApi> modelProvider,
                                              Provider<WallpaperFunnyListView> viewProvider,
                                              Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public WallpaperFunnyListPresenter get() {
        return providePresenter(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Stores the providers without reading them; no dependency is resolved until get() is called.
     */
    public static WallpaperFunnyListPresenterFactory newInstance(Provider<WallpaperFunnyListApi> modelProvider,
                                                                 Provider<WallpaperFunnyListView> viewProvider,
                                                                 Provider<RxErrorHandler> errorHandlerProvider) {
        return new WallpaperFunnyListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static WallpaperFunnyListPresenter providePresenter(Provider<WallpaperFunnyListApi> modelProvider,
                                                               Provider<WallpaperFunnyListView> viewProvider,
                                                               Provider<RxErrorHandler> errorHandlerProvider) {
        // Takes the model first and the view second, in the same order as the fields above.
        WallpaperFunnyListPresenter wallpaperFunnyListPresenter = new WallpaperFunnyListPresenter(modelProvider.get(), viewProvider.get());
        // Here the injector method is setRxErrorHandler; the handler can only be set once the
        // presenter exists.
        WallpaperFunnyListPresenter_MembersInjector.setRxErrorHandler(wallpaperFunnyListPresenter, errorHandlerProvider.get());
        return wallpaperFunnyListPresenter;
    }
}
