/*
 * Dagger-style factory for HotRankPresenter: it holds providers for the model, the view and the
 * RxErrorHandler, and each get call builds a new presenter through newInstance. The presenter is
 * constructed with the model and view first, and the error handler is injected only afterwards.
 */
package app.hotrank;

import com.android.dmbz.xiu.app.hotrank.HotRankPresenter;
import com.android.dmbz.xiu.app.hotrank.HotRankPresenterInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotRankPresenterFactory implements Factory<HotRankPresenter> {

    private final Provider<HotRankDataSource> modelProvider;
    private final Provider<HotRankView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public HotRankPresenterFactory(Provider<HotRankDataSource> modelProvider, Provider<HotRankView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider){
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public HotRankPresenter get() {
        return newInstance(modelProvider, viewProvider, errorHandlerProvider);
    }


    public static HotRankPresenterFactory create(Provider<HotRankDataSource> modelProvider, Provider<HotRankView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider){
        return new HotRankPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Order matters: HotRankPresenterInjector sets the error handler after the constructor
     * returns, so the presenter's constructor runs before that handler is present; each of the
     * three providers is queried once per call.
     */
    public static HotRankPresenter newInstance(Provider<HotRankDataSource> modelProvider, Provider<HotRankView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider){
        HotRankPresenter _HotRankPresenter = new HotRankPresenter(modelProvider.get(), viewProvider.get());
        HotRankPresenterInjector.injectErrorHandler(_HotRankPresenter, errorHandlerProvider.get());
        return _HotRankPresenter;
    }

}
