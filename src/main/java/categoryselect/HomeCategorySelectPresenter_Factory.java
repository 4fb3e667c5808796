package categoryselect;

import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectPresenter;
import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectPresenter_MembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A {@link Factory} for {@link HomeCategorySelectPresenter}: builds it, then injects the error
 * handler.
 */
public final class HomeCategorySelectPresenter_Factory implements Factory<HomeCategorySelectPresenter> {
  private final Provider<CategorySelectModel> modelProvider;

  private final Provider<CategorySelectView> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public HomeCategorySelectPresenter_Factory(Provider<CategorySelectModel> modelProvider,
      Provider<CategorySelectView> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static HomeCategorySelectPresenter_Factory create(Provider<CategorySelectModel> modelProvider,
      Provider<CategorySelectView> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new HomeCategorySelectPresenter_Factory(modelProvider, rootViewProvider, errorHandlerProvider);
  }

  @Override
  public HomeCategorySelectPresenter get() {
    HomeCategorySelectPresenter instance = new HomeCategorySelectPresenter(modelProvider.get(), rootViewProvider.get());
    HomeCategorySelectPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
