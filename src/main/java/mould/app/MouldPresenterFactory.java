package mould.app;

import com.android.dmbz.xiu.app.create.mould.MouldPresenter;
import com.android.dmbz.xiu.app.create.mould.MouldPresenterMembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/** Makes a new MouldPresenter, then injects the error handler. */
public final class MouldPresenterFactory implements Factory<MouldPresenter> {
    private final Provider<MouldService> modelProvider;
    private final Provider<MouldView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public MouldPresenterFactory(Provider<MouldService> modelProvider, Provider<MouldView> viewProvider,
                                 Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static MouldPresenterFactory create(Provider<MouldService> modelProvider, Provider<MouldView> viewProvider,
                                               Provider<RxErrorHandler> errorHandlerProvider) {
        return new MouldPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    @Override
    public MouldPresenter get() {
        MouldPresenter presenter = new MouldPresenter(modelProvider.get(), viewProvider.get());
        MouldPresenterMembersInjector.injectRxErrorHandler(presenter, errorHandlerProvider.get());
        return presenter;
    }
}
