package app.history.di;

import com.android.dmbz.xiu.app.history.HistoryVideoPresenter;
import com.android.dmbz.xiu.app.history.HistoryVideoPresenterInjector;

import dh.b_2;

import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new HistoryVideoPresenter per get(); unlike the search and funny-list factories, the
 * view provider comes before the model.
 */
public final class HistoryVideoPresenterFactory implements b_2<HistoryVideoPresenter> {
    private final a_2<HistoryVideoView> viewProvider;

    private final a_2<HistoryVideoModelContract> modelProvider;

    private final a_2<RxErrorHandler> errorHandlerProvider;

    public HistoryVideoPresenterFactory(a_2<HistoryVideoView> viewProvider,
                                        a_2<HistoryVideoModelContract> modelProvider,
                                        a_2<RxErrorHandler> errorHandlerProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public HistoryVideoPresenter get() {
        return providePresenter(viewProvider, modelProvider, errorHandlerProvider);
    }

    public static HistoryVideoPresenterFactory newInstance(a_2<HistoryVideoView> viewProvider,
                                                           a_2<HistoryVideoModelContract> modelProvider,
                                                           a_2<RxErrorHandler> errorHandlerProvider) {
        return new HistoryVideoPresenterFactory(viewProvider, modelProvider, errorHandlerProvider);
    }

    /**
     * Calls get() on each of the three providers exactly once per presenter.
     */
    public static HistoryVideoPresenter providePresenter(a_2<HistoryVideoView> viewProvider,
                                                         a_2<HistoryVideoModelContract> modelProvider,
                                                         a_2<RxErrorHandler> errorHandlerProvider) {
        // Only the error handler is field-injected, after construction, so the constructor must
        // not use it.
        HistoryVideoPresenter historyVideoPresenter = new HistoryVideoPresenter(viewProvider.get(),
                modelProvider.get());
        HistoryVideoPresenterInjector.injectErrorHandler(historyVideoPresenter,
                errorHandlerProvider.get());
        return historyVideoPresenter;
    }
}
