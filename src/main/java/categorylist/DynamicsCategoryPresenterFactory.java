package categorylist;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryPresenter;
import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryPresenter_MembersInjector;

import dh.b_2;
import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DynamicsCategoryPresenterFactory implements b_2<DynamicsCategoryPresenter> {
  private final a_2<CategoryModelContract> modelProvider;

  private final a_2<CategoryView> viewProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  public DynamicsCategoryPresenterFactory(a_2<CategoryModelContract> modelProvider,
      a_2<CategoryView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public DynamicsCategoryPresenter get() {
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static DynamicsCategoryPresenterFactory create(
      a_2<CategoryModelContract> modelProvider, a_2<CategoryView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider) {
    return new DynamicsCategoryPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The constructor takes only the model and the view. The error handler is set by field
   * afterwards, so it is still unset inside the constructor.
   */
  public static DynamicsCategoryPresenter provideInstance(
      a_2<CategoryModelContract> modelProvider, a_2<CategoryView> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider) {
    DynamicsCategoryPresenter instance=new DynamicsCategoryPresenter(modelProvider.get(), viewProvider.get());
    // Runs after construction. Each get() builds a new presenter and calls get() on all three
    // providers again.
    DynamicsCategoryPresenter_MembersInjector.injectRxErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
