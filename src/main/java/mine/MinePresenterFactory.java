package mine;

import com.android.dmbz.xiu.app.mine.MinePresenter;
import com.android.dmbz.xiu.app.mine.MinePresenter_MembersInjector;

import dh.b_2;
import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MinePresenterFactory implements b_2<MinePresenter> {
  private final a_2<MineModelContract> modelProvider;

  private final a_2<MineView> viewProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  public MinePresenterFactory(a_2<MineModelContract> modelProvider,
      a_2<MineView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public MinePresenter get() {
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static MinePresenterFactory create(a_2<MineModelContract> modelProvider,
      a_2<MineView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    return new MinePresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The constructor takes the model and the view. The error handler is injected afterwards, so it
   * is still unset while the constructor runs.
   */
  public static MinePresenter provideInstance(a_2<MineModelContract> modelProvider,
      a_2<MineView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    MinePresenter instance=new MinePresenter(modelProvider.get(), viewProvider.get());
    // Each get() builds a new presenter and calls get() on all three providers again.
    MinePresenter_MembersInjector.injectMErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
