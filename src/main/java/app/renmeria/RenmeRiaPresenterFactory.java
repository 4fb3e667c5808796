package app.renmeria;

import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaPresenter;
import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RenmeRiaPresenterFactory implements dh.b_2<RenmeRiaPresenter> {

    private final eh.a_2<RenmeRiaService> serviceProvider;
    private final eh.a_2<RenmeRiaView> viewProvider;
    private final eh.a_2<RxErrorHandler> errorHandlerProvider;

    public RenmeRiaPresenterFactory(eh.a_2<RenmeRiaService> serviceProvider, eh.a_2<RenmeRiaView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
        this.serviceProvider = serviceProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static RenmeRiaPresenterFactory create(eh.a_2<RenmeRiaService> serviceProvider, eh.a_2<RenmeRiaView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
        return new RenmeRiaPresenterFactory(serviceProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The error handler is set by member injection after the constructor returns, through
     * injectErrorHandler. The immersion injector's equivalent is named injectRxErrorHandler, so
     * don't mix the two.
     */
    public static RenmeRiaPresenter provideInstance(eh.a_2<RenmeRiaService> serviceProvider, eh.a_2<RenmeRiaView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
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
