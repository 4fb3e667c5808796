package avatarhome;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomePresenter;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomePresenterInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AvatarHomePresenterFactory implements Factory<AvatarHomePresenter> {
  private final Provider<AvatarHomeModelContract> modelProvider;

  private final Provider<AvatarHomeView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public AvatarHomePresenterFactory(Provider<AvatarHomeModelContract> modelProvider,
      Provider<AvatarHomeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public AvatarHomePresenter get() {
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static AvatarHomePresenterFactory create(
      Provider<AvatarHomeModelContract> modelProvider, Provider<AvatarHomeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new AvatarHomePresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The constructor takes the model and the view. The error handler is injected afterwards through
   * AvatarHomePresenterInjector, so it is still unset inside the constructor.
   */
  public static AvatarHomePresenter provideInstance(
      Provider<AvatarHomeModelContract> modelProvider, Provider<AvatarHomeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    AvatarHomePresenter instance=new AvatarHomePresenter(modelProvider.get(), viewProvider.get());
    // Each get() builds a new presenter and calls get() on every provider again.
    AvatarHomePresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
