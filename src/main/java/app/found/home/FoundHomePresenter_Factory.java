package app.found.home;

import com.android.dmbz.xiu.app.found.FoundHomePresenter;
import com.android.dmbz.xiu.app.found.FoundHomePresenter_MembersInjector;

import dh.b_2;

import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Providers are stored unresolved and are only read inside newInstance.
 */
public final class FoundHomePresenter_Factory implements b_2<FoundHomePresenter> {
  private final a_2<FoundHomeService> serviceProvider;

  private final a_2<FoundHomeView> viewProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  public FoundHomePresenter_Factory(a_2<FoundHomeService> serviceProvider,
      a_2<FoundHomeView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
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

  public static FoundHomePresenter_Factory create(a_2<FoundHomeService> serviceProvider,
      a_2<FoundHomeView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    return new FoundHomePresenter_Factory(serviceProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The error handler is injected after construction, so it is not yet set while the
   * FoundHomePresenter constructor runs.
   */
  public static FoundHomePresenter newInstance(a_2<FoundHomeService> service,
      a_2<FoundHomeView> view, a_2<RxErrorHandler> errorHandler) {
    FoundHomePresenter instance = new FoundHomePresenter(service.get(), view.get());
    FoundHomePresenter_MembersInjector.injectErrorHandler(instance, errorHandler.get());
    return instance;
  }
}
