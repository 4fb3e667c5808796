/*
 * Dagger factory for DynamicsCategoryPresenter. get and the static provideInstance resolve the
 * model and view through their providers, pass them to the constructor, and then inject the
 * RxErrorHandler into the finished instance through the members injector. Each call makes a new
 * presenter, and because the error handler is set only after construction, the constructor cannot
 * use it.
 */
package categorylist;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryPresenter;
import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryPresenter_MembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DynamicsCategoryPresenterFactory implements Factory<DynamicsCategoryPresenter> {
  private final Provider<CategoryModelContract> modelProvider;

  private final Provider<CategoryView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public DynamicsCategoryPresenterFactory(Provider<CategoryModelContract> modelProvider,
      Provider<CategoryView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public DynamicsCategoryPresenter get() {
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static DynamicsCategoryPresenterFactory create(
      Provider<CategoryModelContract> modelProvider, Provider<CategoryView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new DynamicsCategoryPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static DynamicsCategoryPresenter provideInstance(
      Provider<CategoryModelContract> modelProvider, Provider<CategoryView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // Model and view are requested as CategoryModelContract and CategoryView, not as concrete
    // classes, so whatever is bound to those interfaces is what the presenter receives.
    DynamicsCategoryPresenter instance=new DynamicsCategoryPresenter(modelProvider.get(), viewProvider.get());
    // Field injection has to run before the instance is returned; without this step this factory
    // would never supply the presenter's error handler.
    DynamicsCategoryPresenter_MembersInjector.injectRxErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
