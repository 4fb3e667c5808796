package aiwaiting;

import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingPresenter;
import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/** Makes a new AiWaitingPresenter, then injects the error handler. */
public final class AiWaitingPresenterFactory implements Factory<AiWaitingPresenter> {
    private final Provider<AiWaiting> modelProvider;
    private final Provider<AiWaitingSource> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public AiWaitingPresenterFactory(Provider<AiWaiting> modelProvider, Provider<AiWaitingSource> viewProvider,
                                     Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static AiWaitingPresenterFactory create(Provider<AiWaiting> modelProvider, Provider<AiWaitingSource> viewProvider,
                                                   Provider<RxErrorHandler> errorHandlerProvider) {
        return new AiWaitingPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    @Override
    public AiWaitingPresenter get() {
        AiWaitingPresenter presenter = new AiWaitingPresenter(modelProvider.get(), viewProvider.get());
        AiWaitingPresenter_MembersInjector.injectRxErrorHandler(presenter, errorHandlerProvider.get());
        return presenter;
    }
}
