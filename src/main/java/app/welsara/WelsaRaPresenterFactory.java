package app.welsara;

import com.android.dmbz.xiu.app.wallpaper.rank.home.WelsaRaPresenter;
import com.android.dmbz.xiu.app.wallpaper.rank.home.WelsaRaPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds WelsaRaPresenter through its constructor, then injects the error handler into a
 * field.
 */
public final class WelsaRaPresenterFactory implements Factory<WelsaRaPresenter> {
    private final Provider<WelsaRaService> serviceProvider;

    private final Provider<WelsaRaView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public WelsaRaPresenterFactory(final Provider<WelsaRaService> serviceProvider, final Provider<WelsaRaView> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider) {
        this.serviceProvider = serviceProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public WelsaRaPresenter get() {
        return provideInstance(serviceProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The error handler is injected only after construction, so the presenter's constructor cannot
     * use it.
     */
    public static WelsaRaPresenter provideInstance(final Provider<WelsaRaService> serviceProvider, final Provider<WelsaRaView> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider) {
        WelsaRaPresenter instance = new WelsaRaPresenter(serviceProvider.get(), viewProvider.get());
        WelsaRaPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        return instance;
    }

    /**
     * Static creator, so callers can obtain the factory without calling its constructor directly.
     */
    public static WelsaRaPresenterFactory create(final Provider<WelsaRaService> serviceProvider, final Provider<WelsaRaView> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider) {
        return new WelsaRaPresenterFactory(serviceProvider, viewProvider, errorHandlerProvider);
    }
}
