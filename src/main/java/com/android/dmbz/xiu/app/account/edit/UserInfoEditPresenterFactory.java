/*
 * Builds UserInfoEditPresenter instances for Dagger from six providers. The model and view go to
 * the constructor; the error handler, the Application and two AppManager values are then set one
 * by one through UserInfoEditPresenter_MembersInjector. The instance get() and the static
 * providePresenter share this path, so each call makes a new presenter and reads every provider
 * once.
 */
package com.android.dmbz.xiu.app.account.edit;

import android.app.Application;


import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserInfoEditPresenterFactory implements dagger.internal.Factory<UserInfoEditPresenter> {
  private final Provider<UserInfoEditView> viewProvider;

  private final Provider<UserInfoEditModelContract> modelProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Its value is injected separately after construction, not passed to the constructor.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Typed as AppManager, the same type as appManagerProvider; its value is handed to
   * injectImageLoader.
   */
  private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

  /**
   * Read separately from imageLoaderProvider, so the two injected AppManager values are only the
   * same object if both providers return it.
   */
  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  public UserInfoEditPresenterFactory(Provider<UserInfoEditView> viewProvider,
      Provider<UserInfoEditModelContract> modelProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserInfoEditPresenter get() {
    return providePresenter(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Keeps the six providers in the same order as the constructor; nothing is resolved here.
   */
  public static UserInfoEditPresenterFactory newInstance(Provider<UserInfoEditView> viewProvider,
      Provider<UserInfoEditModelContract> modelProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new UserInfoEditPresenterFactory(viewProvider, modelProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static UserInfoEditPresenter providePresenter(Provider<UserInfoEditView> viewProvider,
      Provider<UserInfoEditModelContract> modelProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.integration.AppManager> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    // Unlike the history presenter, this constructor takes the model first and the view second.
    UserInfoEditPresenter userInfoEditPresenter = new UserInfoEditPresenter(modelProvider.get(), viewProvider.get());
    // All four setters need the constructed presenter, and each pulls its provider's value at this
    // moment.
    UserInfoEditPresenter_MembersInjector.injectErrorHandler(userInfoEditPresenter, errorHandlerProvider.get());
    UserInfoEditPresenter_MembersInjector.injectApplication(userInfoEditPresenter, applicationProvider.get());
    UserInfoEditPresenter_MembersInjector.injectImageLoader(userInfoEditPresenter, imageLoaderProvider.get());
    // The app manager is set last; the presenter is returned only after every member has been
    // injected.
    UserInfoEditPresenter_MembersInjector.injectAppManager(userInfoEditPresenter, appManagerProvider.get());
    return userInfoEditPresenter;
  }
}
