/*
 * Builds UserAvatarPresenter instances for Dagger from six providers. The model and view contracts
 * go to the constructor, and the error handler, Application, AppManager and RuntimeConfig are set
 * afterwards through the presenter's member injectors. get() and the static provideInstance share
 * this one path, so code that holds only the providers can build a presenter without a factory
 * object. Each call pulls a value from every provider and returns a new presenter.
 */
package app.avatar.di;

import android.app.Application;

import com.android.dmbz.xiu.app.account.avatar.UserAvatarPresenter;
import com.android.dmbz.xiu.app.account.avatar.UserAvatarPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.core.RuntimeConfig;

import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @description：用户头像修改的P类工厂
 */
public final class UserAvatarPresenterFactory implements Factory<UserAvatarPresenter> {
  private final Provider<UserAvatarModelContract> modelContractProvider;

  private final Provider<UserAvatarViewContract> viewContractProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the AppManager that provideInstance passes to injectImageLoader.
   */
  private final Provider<AppManager> imageLoaderProvider;

  /**
   * Despite its name, this supplies an RuntimeConfig, which is passed to injectAppManager.
   */
  private final Provider<RuntimeConfig> uploadHelperProvider;

  public UserAvatarPresenterFactory(
      Provider<UserAvatarModelContract> modelContractProvider,
      Provider<UserAvatarViewContract> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> imageLoaderProvider,
      Provider<RuntimeConfig> uploadHelperProvider) {
    this.modelContractProvider = modelContractProvider;
    this.viewContractProvider = viewContractProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.uploadHelperProvider = uploadHelperProvider;
  }

  @Override
  public UserAvatarPresenter get() {
    return provideInstance(
        modelContractProvider,
        viewContractProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        uploadHelperProvider);
  }

  /**
   * Only stores the providers, so no dependency is resolved until get() is called.
   */
  public static UserAvatarPresenterFactory create(
      Provider<UserAvatarModelContract> modelContractProvider,
      Provider<UserAvatarViewContract> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> imageLoaderProvider,
      Provider<RuntimeConfig> uploadHelperProvider) {
    return new UserAvatarPresenterFactory(
        modelContractProvider,
        viewContractProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        uploadHelperProvider);
  }

  public static UserAvatarPresenter provideInstance(
      Provider<UserAvatarModelContract> modelContractProvider,
      Provider<UserAvatarViewContract> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> imageLoaderProvider,
      Provider<RuntimeConfig> uploadHelperProvider) {
    // The presenter needs its model and view at construction, and the four member injections below
    // run on the built instance, so the constructor sees those members unset.
    UserAvatarPresenter instance =
        new UserAvatarPresenter(modelContractProvider.get(), viewContractProvider.get());
    // Members are injected in a fixed order: error handler, Application, AppManager, then
    // RuntimeConfig. Each value is pulled from its provider only at its own step.
    UserAvatarPresenter_MembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    UserAvatarPresenter_MembersInjector.injectApplication(
        instance, applicationProvider.get());
    UserAvatarPresenter_MembersInjector.injectImageLoader(
        instance, imageLoaderProvider.get());
    UserAvatarPresenter_MembersInjector.injectAppManager(instance, uploadHelperProvider.get());
    return instance;
  }
}
