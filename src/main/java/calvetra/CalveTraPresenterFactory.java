package calvetra;

import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraPresenter;
import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraPresenterInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CalveTraPresenterFactory implements Factory<CalveTraPresenter> {
  private final Provider<CalveTraModelContract> modelProvider;

  private final Provider<CalveTraView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public CalveTraPresenterFactory(Provider<CalveTraModelContract> modelProvider,
      Provider<CalveTraView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CalveTraPresenter get() {
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static CalveTraPresenterFactory create(
      Provider<CalveTraModelContract> modelProvider, Provider<CalveTraView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new CalveTraPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The constructor takes the model and the view. The error handler is injected afterwards through
   * CalveTraPresenterInjector, so it is still unset inside the constructor.
   */
  public static CalveTraPresenter provideInstance(
      Provider<CalveTraModelContract> modelProvider, Provider<CalveTraView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    CalveTraPresenter instance=new CalveTraPresenter(modelProvider.get(), viewProvider.get());
    // Each get() builds a new presenter and calls get() on every provider again.
    CalveTraPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
