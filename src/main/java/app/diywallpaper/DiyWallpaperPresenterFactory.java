package app.diywallpaper;

import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperPresenter;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DiyWallpaperPresenterFactory implements dagger.internal.Factory<DiyWallpaperPresenter> {

    private final javax.inject.Provider<DiyWallpaperService> serviceProvider;
    private final javax.inject.Provider<DiyWallpaperView> viewProvider;
    private final javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

    public DiyWallpaperPresenterFactory(javax.inject.Provider<DiyWallpaperService> serviceProvider, javax.inject.Provider<DiyWallpaperView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        this.serviceProvider = serviceProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static DiyWallpaperPresenterFactory create(javax.inject.Provider<DiyWallpaperService> serviceProvider, javax.inject.Provider<DiyWallpaperView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        return new DiyWallpaperPresenterFactory(serviceProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The error handler is set by member injection after the constructor returns, through
     * injectErrorHandler. The immersion injector's equivalent is named injectRxErrorHandler, so
     * don't mix the two.
     */
    public static DiyWallpaperPresenter provideInstance(javax.inject.Provider<DiyWallpaperService> serviceProvider, javax.inject.Provider<DiyWallpaperView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        DiyWallpaperPresenter result = new DiyWallpaperPresenter(serviceProvider.get(), viewProvider.get());
        DiyWallpaperPresenter_MembersInjector.injectErrorHandler(result, errorHandlerProvider.get());
        return result;
    }

    /**
     * Delegates to provideInstance, so each call yields a new presenter.
     */
    @Override
    public DiyWallpaperPresenter get() {
        return provideInstance(serviceProvider, viewProvider, errorHandlerProvider);
    }
}
