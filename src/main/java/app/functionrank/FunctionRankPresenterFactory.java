package app.functionrank;

import com.android.dmbz.xiu.app.wallpaper.rank.home.FunctionRankPresenter;
import com.android.dmbz.xiu.app.wallpaper.rank.home.FunctionRankPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds FunctionRankPresenter through its constructor, then injects the error handler into a
 * field.
 */
public final class FunctionRankPresenterFactory implements Factory<FunctionRankPresenter> {
    private final Provider<FunctionRankService> serviceProvider;

    private final Provider<FunctionRankView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public FunctionRankPresenterFactory(final Provider<FunctionRankService> serviceProvider, final Provider<FunctionRankView> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider) {
        this.serviceProvider = serviceProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public FunctionRankPresenter get() {
        return provideInstance(serviceProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The error handler is injected only after construction, so the presenter's constructor cannot
     * use it.
     */
    public static FunctionRankPresenter provideInstance(final Provider<FunctionRankService> serviceProvider, final Provider<FunctionRankView> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider) {
        FunctionRankPresenter instance = new FunctionRankPresenter(serviceProvider.get(), viewProvider.get());
        FunctionRankPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        return instance;
    }

    /**
     * Static creator, so callers can obtain the factory without calling its constructor directly.
     */
    public static FunctionRankPresenterFactory create(final Provider<FunctionRankService> serviceProvider, final Provider<FunctionRankView> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider) {
        return new FunctionRankPresenterFactory(serviceProvider, viewProvider, errorHandlerProvider);
    }
}
