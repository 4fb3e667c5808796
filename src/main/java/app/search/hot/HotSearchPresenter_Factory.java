package app.search.hot;

import com.android.dmbz.xiu.app.search.hotsearch.HotSearchPresenter;
import com.android.dmbz.xiu.app.search.hotsearch.HotSearchPresenter_MembersInjector;

import dh.b_2;

import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Providers are stored unresolved and are only read inside newInstance.
 */
public final class HotSearchPresenter_Factory implements b_2<HotSearchPresenter> {
  private final a_2<HotSearchService> serviceProvider;

  private final a_2<HotSearchView> viewProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  public HotSearchPresenter_Factory(a_2<HotSearchService> serviceProvider,
      a_2<HotSearchView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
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

  public static HotSearchPresenter_Factory create(a_2<HotSearchService> serviceProvider,
      a_2<HotSearchView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    return new HotSearchPresenter_Factory(serviceProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The error handler is injected after construction, so it is not yet set while the
   * HotSearchPresenter constructor runs.
   */
  public static HotSearchPresenter newInstance(a_2<HotSearchService> service,
      a_2<HotSearchView> view, a_2<RxErrorHandler> errorHandler) {
    HotSearchPresenter instance = new HotSearchPresenter(service.get(), view.get());
    HotSearchPresenter_MembersInjector.injectErrorHandler(instance, errorHandler.get());
    return instance;
  }
}
