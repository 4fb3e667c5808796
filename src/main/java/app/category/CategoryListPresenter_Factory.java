package app.category;

import com.android.dmbz.xiu.app.special.list.CategoryListPresenter;
import com.android.dmbz.xiu.app.special.list.CategoryListPresenter_MembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger-style factory for CategoryListPresenter: service and view through the constructor, the
 * error handler injected right after.
 */
public final class CategoryListPresenter_Factory implements Factory<CategoryListPresenter> {
  private final Provider<CategoryListService> modelProvider;

  private final Provider<CategoryListView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public CategoryListPresenter_Factory(Provider<CategoryListService> modelProvider,
      Provider<CategoryListView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CategoryListPresenter get() {
    CategoryListPresenter instance = new CategoryListPresenter(modelProvider.get(), viewProvider.get());
    CategoryListPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static CategoryListPresenter_Factory create(Provider<CategoryListService> modelProvider,
      Provider<CategoryListView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new CategoryListPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider);
  }
}
