/*
 * Assembles WebViewPresenter objects. A WebViewService and a WebViewView go into the constructor,
 * then four further members, starting with the RxErrorHandler and the Application, are set through
 * WebViewPresenter_MembersInjector. The six providers are captured by the constructor or by create
 * and are not called until a presenter is requested. get() and provideInstance make the same
 * sequence of provider calls, one per member, the second taking providers as parameters rather
 * than fields, so any change to the wiring has to be applied to both.
 */
package webview;

import android.app.Application;

import com.android.dmbz.xiu.app.webview.WebViewPresenter;
import com.android.dmbz.xiu.app.webview.WebViewPresenter_MembersInjector;

import dagger.internal.Factory;

import app.core.RuntimeConfig;

import javax.inject.Provider;

import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WebViewPresenterFactory implements Factory<WebViewPresenter> {
  private final Provider<WebViewService> webViewServiceProvider;

  private final Provider<WebViewView> webViewViewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RuntimeConfig> imageLoaderProvider;

  public WebViewPresenterFactory(
      Provider<WebViewService> webViewServiceProvider,
      Provider<WebViewView> webViewViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RuntimeConfig> imageLoaderProvider) {
    this.webViewServiceProvider = webViewServiceProvider;
    this.webViewViewProvider = webViewViewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public WebViewPresenter get() {
    // The presenter is constructed with only its service and view. The error handler, the
    // Application and the remaining members are set by the calls that follow, so the constructor
    // cannot use them.
    WebViewPresenter instance = new WebViewPresenter(webViewServiceProvider.get(), webViewViewProvider.get());
    WebViewPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    WebViewPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    WebViewPresenter_MembersInjector.injectImageLoader(instance, appManagerProvider.get());
    WebViewPresenter_MembersInjector.injectAppManager(instance, imageLoaderProvider.get());
    return instance;
  }

  /**
   * Creates the factory only; none of the six providers is called until get().
   */
  public static WebViewPresenterFactory create(
      Provider<WebViewService> webViewServiceProvider,
      Provider<WebViewView> webViewViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RuntimeConfig> imageLoaderProvider) {
    return new WebViewPresenterFactory(webViewServiceProvider, webViewViewProvider, rxErrorHandlerProvider, applicationProvider, appManagerProvider, imageLoaderProvider);
  }

  /**
   * Static build path over explicit providers that returns a new presenter on each call.
   */
  public static WebViewPresenter provideInstance(
      Provider<WebViewService> webViewServiceProvider,
      Provider<WebViewView> webViewViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RuntimeConfig> imageLoaderProvider) {
    WebViewPresenter instance = new WebViewPresenter(webViewServiceProvider.get(), webViewViewProvider.get());
    WebViewPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    WebViewPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    WebViewPresenter_MembersInjector.injectImageLoader(instance, appManagerProvider.get());
    WebViewPresenter_MembersInjector.injectAppManager(instance, imageLoaderProvider.get());
    return instance;
  }
}
