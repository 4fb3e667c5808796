package app.splash;

import com.android.dmbz.xiu.app.splash.BzSplashPresenter;
import com.android.dmbz.xiu.app.splash.BzSplashPresenter_MembersInjector;

import app.contract.ISplashModel;
import app.contract.ISplashView;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A {@link Factory} for {@link BzSplashPresenter}: builds it from the model and view, then injects
 * the error handler.
 */
public final class BzSplashPresenterFactory implements Factory<BzSplashPresenter> {
  private final Provider<ISplashModel> modelProvider;

  private final Provider<ISplashView> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public BzSplashPresenterFactory(Provider<ISplashModel> modelProvider,
      Provider<ISplashView> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static BzSplashPresenterFactory create(Provider<ISplashModel> modelProvider,
      Provider<ISplashView> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new BzSplashPresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider);
  }

  @Override
  public BzSplashPresenter get() {
    BzSplashPresenter instance = new BzSplashPresenter(modelProvider.get(), rootViewProvider.get());
    BzSplashPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
