package app.found.home;

import com.android.dmbz.xiu.app.found.FoundHomePresenter;
import com.android.dmbz.xiu.app.found.FoundHomePresenterInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Providers are stored unresolved and are only read inside newInstance.
 */
public final class FoundHomePresenter_Factory implements Factory<FoundHomePresenter> {
  private final Provider<FoundHomeService> serviceProvider;

  private final Provider<FoundHomeView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public FoundHomePresenter_Factory(Provider<FoundHomeService> serviceProvider,
      Provider<FoundHomeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Builds a new presenter on every call. Nothing is cached.
   */
  @Override
  public FoundHomePresenter get() {
    return newInstance(serviceProvider, viewProvider, errorHandlerProvider);
  }

  public static FoundHomePresenter_Factory create(Provider<FoundHomeService> serviceProvider,
      Provider<FoundHomeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new FoundHomePresenter_Factory(serviceProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The error handler is injected after construction, so it is not yet set while the
   * FoundHomePresenter constructor runs.
   */
  public static FoundHomePresenter newInstance(Provider<FoundHomeService> service,
      Provider<FoundHomeView> view, Provider<RxErrorHandler> errorHandler) {
    FoundHomePresenter instance = new FoundHomePresenter(service.get(), view.get());
    FoundHomePresenterInjector.injectErrorHandler(instance, errorHandler.get());
    return instance;
  }
}
