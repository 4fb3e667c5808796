package app.search;

import com.android.dmbz.xiu.app.search.HotSearchModel;
import com.android.dmbz.xiu.app.search.HotSearchPresenter;
import com.android.dmbz.xiu.app.search.HotSearchPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new HotSearchPresenter on every get(); the error handler is injected after construction.
 */
public final class HotSearchPresenterFactory implements Factory<HotSearchPresenter> {
  private final Provider<HotSearchModel> modelProvider;
  private final Provider<HotSearchView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public HotSearchPresenterFactory(Provider<HotSearchModel> modelProvider,
      Provider<HotSearchView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public HotSearchPresenter get() {
    HotSearchPresenter instance = new HotSearchPresenter(modelProvider.get(), viewProvider.get());
    HotSearchPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static HotSearchPresenterFactory create(Provider<HotSearchModel> modelProvider,
      Provider<HotSearchView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new HotSearchPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }
}
