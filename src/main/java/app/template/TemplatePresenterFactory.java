/*
 * Dagger factory that builds TemplatePresenter from three providers. It constructs the presenter
 * with the template service and view, then sets the RxErrorHandler through
 * TemplatePresenterInjector. get delegates to newInstance, so every call builds a new presenter
 * and pulls a value from each provider again.
 */
package app.template;

import com.android.dmbz.xiu.app.create.recommend.template.TemplatePresenter;
import com.android.dmbz.xiu.app.create.recommend.template.TemplatePresenterInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * TemplatePresenter 工厂
 */
public final class TemplatePresenterFactory implements Factory<TemplatePresenter> {

    private final Provider<TemplateService> templateServiceProvider;
    private final Provider<TemplateView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public TemplatePresenterFactory(Provider<TemplateService> templateServiceProvider,
                                    Provider<TemplateView> viewProvider,
                                    Provider<RxErrorHandler> errorHandlerProvider) {
        this.templateServiceProvider = templateServiceProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static TemplatePresenterFactory create(Provider<TemplateService> templateServiceProvider,
                                                  Provider<TemplateView> viewProvider,
                                                  Provider<RxErrorHandler> errorHandlerProvider) {
        return new TemplatePresenterFactory(
            templateServiceProvider, viewProvider, errorHandlerProvider);
    }

    public static TemplatePresenter newInstance(Provider<TemplateService> templateServiceProvider,
                                                Provider<TemplateView> viewProvider,
                                                Provider<RxErrorHandler> errorHandlerProvider) {
        // The error handler is set only after the constructor returns, so the presenter cannot use
        // it inside its constructor.
        TemplatePresenter instance = new TemplatePresenter(templateServiceProvider.get(), viewProvider.get());
        TemplatePresenterInjector.injectRxErrorHandler(instance, errorHandlerProvider.get());
        return instance;
    }

    @Override
    public TemplatePresenter get() {
        // No caching happens here; repeated calls yield distinct presenters.
        return newInstance(templateServiceProvider, viewProvider, errorHandlerProvider);
    }
}
