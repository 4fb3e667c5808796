package app.category.avatar;

import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryPresenter;
import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryPresenter_MembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger-style factory for AvatarCategoryPresenter: data source and view through the constructor,
 * the error handler injected right after.
 */
public final class AvatarCategoryPresenterFactory implements Factory<AvatarCategoryPresenter> {
  private final Provider<CategoryDataSource> modelProvider;

  private final Provider<AvatarCategoryView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public AvatarCategoryPresenterFactory(Provider<CategoryDataSource> modelProvider,
      Provider<AvatarCategoryView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public AvatarCategoryPresenter get() {
    AvatarCategoryPresenter instance = new AvatarCategoryPresenter(modelProvider.get(), viewProvider.get());
    AvatarCategoryPresenter_MembersInjector.injectRxErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static AvatarCategoryPresenterFactory create(Provider<CategoryDataSource> modelProvider,
      Provider<AvatarCategoryView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new AvatarCategoryPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }
}
