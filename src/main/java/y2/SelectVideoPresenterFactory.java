package y2;

import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoPresenter;
import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoPresenter_MembersInjector;

import dh.b_2;
import eh.a_2;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SelectVideoPresenterFactory implements b_2<SelectVideoPresenter> {
  private final a_2<SelectVideoContract> modelProvider;

  private final a_2<SelectVideoView> viewProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  public SelectVideoPresenterFactory(a_2<SelectVideoContract> modelProvider,
      a_2<SelectVideoView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SelectVideoPresenter get() {
    // Each call builds a new presenter and asks every provider again.
    return newInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static SelectVideoPresenterFactory create(a_2<SelectVideoContract> modelProvider,
      a_2<SelectVideoView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    return new SelectVideoPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static SelectVideoPresenter newInstance(a_2<SelectVideoContract> modelProvider,
      a_2<SelectVideoView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    // Only model and view go to the constructor, so the error handler is not set inside it.
    SelectVideoPresenter instance = new SelectVideoPresenter(modelProvider.get(), viewProvider.get());
    // The error handler is set after construction, and must be set before the presenter starts any
    // request.
    SelectVideoPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
