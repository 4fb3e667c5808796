package app.wallpaper.qr;

import com.android.dmbz.xiu.app.wallpaper.qr.JalnoNorPresenter;
import com.android.dmbz.xiu.app.wallpaper.qr.JalnoNorPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Providers are stored unresolved and are only read inside newInstance.
 */
public final class JalnoNorPresenter_Factory implements Factory<JalnoNorPresenter> {
  private final Provider<JalnoNorModelContract> modelProvider;

  private final Provider<JalnoNorView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public JalnoNorPresenter_Factory(Provider<JalnoNorModelContract> modelProvider,
      Provider<JalnoNorView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Builds a new presenter on every call. Nothing is cached.
   */
  @Override
  public JalnoNorPresenter get() {
    return newInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static JalnoNorPresenter_Factory create(Provider<JalnoNorModelContract> modelProvider,
      Provider<JalnoNorView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new JalnoNorPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The error handler is injected after construction, so the constructor cannot use it.
   */
  public static JalnoNorPresenter newInstance(Provider<JalnoNorModelContract> model,
      Provider<JalnoNorView> view, Provider<RxErrorHandler> errorHandler) {
    JalnoNorPresenter instance = new JalnoNorPresenter(model.get(), view.get());
    JalnoNorPresenter_MembersInjector.injectErrorHandler(instance, errorHandler.get());
    return instance;
  }
}
