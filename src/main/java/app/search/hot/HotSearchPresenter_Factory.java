package app.search.hot;

import com.android.dmbz.xiu.app.search.hotsearch.HotSearchPresenter;
import com.android.dmbz.xiu.app.search.hotsearch.HotSearchPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Providers are stored unresolved and are only read inside newInstance.
 */
public final class HotSearchPresenter_Factory implements Factory<HotSearchPresenter> {
  private final Provider<HotSearchService> serviceProvider;

  private final Provider<HotSearchView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public HotSearchPresenter_Factory(Provider<HotSearchService> serviceProvider,
      Provider<HotSearchView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Builds a new presenter on every call. Nothing is cached.
   */
  @Override
  public HotSearchPresenter get() {
    return newInstance(serviceProvider, viewProvider, errorHandlerProvider);
  }

  public static HotSearchPresenter_Factory create(Provider<HotSearchService> serviceProvider,
      Provider<HotSearchView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new HotSearchPresenter_Factory(serviceProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The error handler is injected after construction, so it is not yet set while the
   * HotSearchPresenter constructor runs.
   */
  public static HotSearchPresenter newInstance(Provider<HotSearchService> service,
      Provider<HotSearchView> view, Provider<RxErrorHandler> errorHandler) {
    HotSearchPresenter instance = new HotSearchPresenter(service.get(), view.get());
    HotSearchPresenter_MembersInjector.injectErrorHandler(instance, errorHandler.get());
    return instance;
  }
}
