package app.wallpaper.qr;

import dh.b_2;

import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Providers are stored unresolved and are only read inside newInstance.
 */
public final class JalnoNorPresenter_Factory implements b_2<JalnoNorPresenter> {
  private final a_2<JalnoNorModelContract> modelProvider;

  private final a_2<JalnoNorView> viewProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  public JalnoNorPresenter_Factory(a_2<JalnoNorModelContract> modelProvider,
      a_2<JalnoNorView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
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

  public static JalnoNorPresenter_Factory create(a_2<JalnoNorModelContract> modelProvider,
      a_2<JalnoNorView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    return new JalnoNorPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The error handler is injected after construction, so the constructor cannot use it.
   */
  public static JalnoNorPresenter newInstance(a_2<JalnoNorModelContract> model,
      a_2<JalnoNorView> view, a_2<RxErrorHandler> errorHandler) {
    JalnoNorPresenter instance = new JalnoNorPresenter(model.get(), view.get());
    JalnoNorPresenter_MembersInjector.injectErrorHandler(instance, errorHandler.get());
    return instance;
  }
}
