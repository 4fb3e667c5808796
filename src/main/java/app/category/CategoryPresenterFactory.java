package app.category;

import com.android.dmbz.xiu.app.category.list.CategoryPresenter;
import com.android.dmbz.xiu.app.category.list.CategoryPresenterMembersInjector;

import contract.CategorySource;
import contract.ICategoryModel;
import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger-style factory for CategoryPresenter: model and view through the constructor, the error
 * handler injected right after.
 */
public final class CategoryPresenterFactory implements Factory<CategoryPresenter> {
  private final Provider<ICategoryModel> modelProvider;

  private final Provider<CategorySource> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public CategoryPresenterFactory(Provider<ICategoryModel> modelProvider,
      Provider<CategorySource> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CategoryPresenter get() {
    CategoryPresenter instance = new CategoryPresenter(modelProvider.get(), viewProvider.get());
    CategoryPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static CategoryPresenterFactory create(Provider<ICategoryModel> modelProvider,
      Provider<CategorySource> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new CategoryPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }
}
