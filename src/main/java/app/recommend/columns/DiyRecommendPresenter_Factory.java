package app.recommend.columns;

import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendPresenter;
import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/** Makes a new DiyRecommendPresenter, then injects the error handler. */
public final class DiyRecommendPresenter_Factory implements Factory<DiyRecommendPresenter> {
    private final Provider<SpecialColumnsService> modelProvider;
    private final Provider<SpecialColumnsView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public DiyRecommendPresenter_Factory(Provider<SpecialColumnsService> modelProvider, Provider<SpecialColumnsView> viewProvider,
                                         Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static DiyRecommendPresenter_Factory create(Provider<SpecialColumnsService> modelProvider, Provider<SpecialColumnsView> viewProvider,
                                                       Provider<RxErrorHandler> errorHandlerProvider) {
        return new DiyRecommendPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider);
    }

    @Override
    public DiyRecommendPresenter get() {
        DiyRecommendPresenter presenter = new DiyRecommendPresenter(modelProvider.get(), viewProvider.get());
        DiyRecommendPresenter_MembersInjector.injectRxErrorHandler(presenter, errorHandlerProvider.get());
        return presenter;
    }
}
