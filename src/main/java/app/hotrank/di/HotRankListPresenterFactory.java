package app.hotrank.di;

import com.android.dmbz.xiu.app.hotrank.list.HotRankListPresenter;
import com.android.dmbz.xiu.app.hotrank.list.HotRankListPresenter_MembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each get() resolves all three providers and returns a new presenter.
 */
public final class HotRankListPresenterFactory implements Factory<HotRankListPresenter> {
  private final Provider<HotThemeModel> modelProvider;

  private final Provider<HotThemeView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public HotRankListPresenterFactory(Provider<HotThemeModel> modelProvider,
      Provider<HotThemeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public HotRankListPresenter get() {
    return newInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static HotRankListPresenterFactory create(Provider<HotThemeModel> modelProvider,
      Provider<HotThemeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new HotRankListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * Only the model and view go through the constructor. The error handler is field-injected
   * afterwards, so it is not yet set while HotRankListPresenter's constructor runs.
   */
  public static HotRankListPresenter newInstance(Provider<HotThemeModel> modelProvider,
      Provider<HotThemeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    HotRankListPresenter instance = new HotRankListPresenter(modelProvider.get(), viewProvider.get());
    HotRankListPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
