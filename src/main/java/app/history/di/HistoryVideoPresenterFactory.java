/*
 * Builds HistoryVideoPresenter instances for Dagger from a view, a model and an RxErrorHandler.
 * The view and model are passed to the constructor, and the error handler is set afterwards
 * through HistoryVideoPresenterInjector. The instance get() and the static providePresenter share
 * this path, so each call yields a new presenter.
 */
package app.history.di;

import com.android.dmbz.xiu.app.history.HistoryVideoPresenter;
import com.android.dmbz.xiu.app.history.HistoryVideoPresenterInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HistoryVideoPresenterFactory implements Factory<HistoryVideoPresenter> {
    /**
     * Typed as HistoryVideoView and passed as the constructor's first argument.
     */
    private final Provider<HistoryVideoView> viewProvider;

    /**
     * Typed as HistoryVideoModelContract and passed as the constructor's second argument.
     */
    private final Provider<HistoryVideoModelContract> modelProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public HistoryVideoPresenterFactory(Provider<HistoryVideoView> viewProvider,
                                        Provider<HistoryVideoModelContract> modelProvider,
                                        Provider<RxErrorHandler> errorHandlerProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public HistoryVideoPresenter get() {
        return providePresenter(viewProvider, modelProvider, errorHandlerProvider);
    }

    /**
     * Wraps the providers without calling them; the presenter is built only when get() runs.
     */
    public static HistoryVideoPresenterFactory newInstance(Provider<HistoryVideoView> viewProvider,
                                                           Provider<HistoryVideoModelContract> modelProvider,
                                                           Provider<RxErrorHandler> errorHandlerProvider) {
        return new HistoryVideoPresenterFactory(viewProvider, modelProvider, errorHandlerProvider);
    }

    public static HistoryVideoPresenter providePresenter(Provider<HistoryVideoView> viewProvider,
                                                         Provider<HistoryVideoModelContract> modelProvider,
                                                         Provider<RxErrorHandler> errorHandlerProvider) {
        // Argument order is view first, then model; swapping the providers would hand each to the
        // wrong parameter.
        HistoryVideoPresenter historyVideoPresenter = new HistoryVideoPresenter(viewProvider.get(),
                modelProvider.get());
        // The error handler is not a constructor argument, so it can only be set once the
        // presenter object exists.
        HistoryVideoPresenterInjector.injectErrorHandler(historyVideoPresenter,
                errorHandlerProvider.get());
        return historyVideoPresenter;
    }
}
