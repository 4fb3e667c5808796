package calvetra;

import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraPresenter;
import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraPresenterInjector;

import dh.b_2;
import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CalveTraPresenterFactory implements b_2<CalveTraPresenter> {
  private final a_2<CalveTraModelContract> modelProvider;

  private final a_2<CalveTraView> viewProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  public CalveTraPresenterFactory(a_2<CalveTraModelContract> modelProvider,
      a_2<CalveTraView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CalveTraPresenter get() {
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static CalveTraPresenterFactory create(
      a_2<CalveTraModelContract> modelProvider, a_2<CalveTraView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider) {
    return new CalveTraPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The constructor takes the model and the view. The error handler is injected afterwards through
   * CalveTraPresenterInjector, so it is still unset inside the constructor.
   */
  public static CalveTraPresenter provideInstance(
      a_2<CalveTraModelContract> modelProvider, a_2<CalveTraView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider) {
    CalveTraPresenter instance=new CalveTraPresenter(modelProvider.get(), viewProvider.get());
    // Each get() builds a new presenter and calls get() on every provider again.
    CalveTraPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
