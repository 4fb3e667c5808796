package app.renmeria;

import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaPresenter;
import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RenmeRiaPresenterFactory implements dagger.internal.Factory<RenmeRiaPresenter> {

    private final javax.inject.Provider<RenmeRiaService> serviceProvider;
    private final javax.inject.Provider<RenmeRiaView> viewProvider;
    private final javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

    public RenmeRiaPresenterFactory(javax.inject.Provider<RenmeRiaService> serviceProvider, javax.inject.Provider<RenmeRiaView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        this.serviceProvider = serviceProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static RenmeRiaPresenterFactory create(javax.inject.Provider<RenmeRiaService> serviceProvider, javax.inject.Provider<RenmeRiaView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        return new RenmeRiaPresenterFactory(serviceProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The error handler is set by member injection after the constructor returns, through
     * injectErrorHandler. The immersion injector's equivalent is named injectRxErrorHandler, so
     * don't mix the two.
     */
    public static RenmeRiaPresenter provideInstance(javax.inject.Provider<RenmeRiaService> serviceProvider, javax.inject.Provider<RenmeRiaView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        RenmeRiaPresenter result = new RenmeRiaPresenter(serviceProvider.get(), viewProvider.get());
        RenmeRiaPresenter_MembersInjector.injectErrorHandler(result, errorHandlerProvider.get());
        return result;
    }

    /**
     * Delegates to provideInstance, so each call yields a new presenter.
     */
    @Override
    public RenmeRiaPresenter get() {
        return provideInstance(serviceProvider, viewProvider, errorHandlerProvider);
    }
}
