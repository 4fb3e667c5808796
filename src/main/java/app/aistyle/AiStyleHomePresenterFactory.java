package app.aistyle;

import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomePresenter;
import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/** Makes a new AiStyleHomePresenter, then injects the error handler. */
public final class AiStyleHomePresenterFactory implements Factory<AiStyleHomePresenter> {
    private final Provider<AiStyleHomeModelContract> modelProvider;
    private final Provider<AiStyleHomeViewContract> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public AiStyleHomePresenterFactory(Provider<AiStyleHomeModelContract> modelProvider,
                                       Provider<AiStyleHomeViewContract> viewProvider,
                                       Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static AiStyleHomePresenterFactory create(Provider<AiStyleHomeModelContract> modelProvider,
                                                     Provider<AiStyleHomeViewContract> viewProvider,
                                                     Provider<RxErrorHandler> errorHandlerProvider) {
        return new AiStyleHomePresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    @Override
    public AiStyleHomePresenter get() {
        AiStyleHomePresenter presenter = new AiStyleHomePresenter(modelProvider.get(), viewProvider.get());
        AiStyleHomePresenter_MembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        return presenter;
    }
}
