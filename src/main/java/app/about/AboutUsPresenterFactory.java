package app.about;

import android.app.Application;

import com.android.dmbz.xiu.app.about.AboutUsPresenter;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/** Dagger factory for AboutUsPresenter; every get() builds a new one. */
public final class AboutUsPresenterFactory implements Factory<AboutUsPresenter> {
  private final Provider<AboutUsModelContract> modelProvider;

  private final Provider<AboutUsView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppManager> appManagerProvider;

  public AboutUsPresenterFactory(Provider<AboutUsModelContract> modelProvider, Provider<AboutUsView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public AboutUsPresenter get() {
    AboutUsPresenter instance = new AboutUsPresenter(modelProvider.get(), viewProvider.get());
    instance.mErrorHandler = rxErrorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.mAppManager = appManagerProvider.get();
    return instance;
  }

  /** The fifth provider stands where MVPArms had its image loader; the app manager fills it. */
  public static AboutUsPresenterFactory create(Provider<AboutUsModelContract> modelProvider,
      Provider<AboutUsView> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<AppManager> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new AboutUsPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider,
        appManagerProvider);
  }
}
