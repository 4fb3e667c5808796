/*
 * Dagger factory for MinePresenter, built the same way as the category presenter factory: it
 * constructs the presenter from a model resolved as MineModelContract and a MineView, then injects
 * the RxErrorHandler through the members injector before returning it. get reuses the static
 * provideInstance, and create only wraps the three providers.
 */
package mine;

import com.android.dmbz.xiu.app.mine.MinePresenter;
import com.android.dmbz.xiu.app.mine.MinePresenter_MembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MinePresenterFactory implements Factory<MinePresenter> {
  private final Provider<MineModelContract> modelProvider;

  private final Provider<MineView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public MinePresenterFactory(Provider<MineModelContract> modelProvider,
      Provider<MineView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public MinePresenter get() {
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static MinePresenterFactory create(Provider<MineModelContract> modelProvider,
      Provider<MineView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new MinePresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static MinePresenter provideInstance(Provider<MineModelContract> modelProvider,
      Provider<MineView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    MinePresenter instance=new MinePresenter(modelProvider.get(), viewProvider.get());
    // The injector method here is injectMErrorHandler rather than the category factory's
    // injectRxErrorHandler, so each presenter's generated injector must be called by its own name.
    MinePresenter_MembersInjector.injectMErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
