package data.model;

import com.android.dmbz.xiu.app.play.funny.FunnyPlayPresenter;
import com.android.dmbz.xiu.app.play.funny.FunnyPlayPresenter_MembersInjector;

import contract.FunnyPlayModelContract;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each get() builds a fresh presenter; the error handler is injected after construction.
 */
public final class FunnyPlayPresenterFactory implements dagger.internal.Factory<FunnyPlayPresenter> {
    private final javax.inject.Provider<? extends FunnyPlayModelContract> modelProvider;
    private final javax.inject.Provider<FunnyVideoView> viewProvider;
    private final javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

    public FunnyPlayPresenterFactory(javax.inject.Provider<? extends FunnyPlayModelContract> modelProvider,
                                     javax.inject.Provider<FunnyVideoView> viewProvider,
                                     javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static FunnyPlayPresenterFactory create(javax.inject.Provider<? extends FunnyPlayModelContract> modelProvider,
                                                   javax.inject.Provider<FunnyVideoView> viewProvider,
                                                   javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        return new FunnyPlayPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    @Override
    public FunnyPlayPresenter get() {
        FunnyPlayPresenter result = new FunnyPlayPresenter(modelProvider.get(), viewProvider.get());
        FunnyPlayPresenter_MembersInjector.injectErrorHandler(result, errorHandlerProvider.get());
        return result;
    }
}
