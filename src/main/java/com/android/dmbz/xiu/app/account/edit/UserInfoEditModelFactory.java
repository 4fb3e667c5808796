/*
 * Builds UserInfoEditModel instances for Dagger. The repository manager goes to the constructor,
 * then Gson and the Application are set through UserInfoEditModel_MembersInjector. Both get() and
 * the static provideModel use this same sequence, so each call creates a new model and reads each
 * provider once.
 */
package com.android.dmbz.xiu.app.account.edit;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoEditModelFactory implements Factory<UserInfoEditModel> {
  private final Provider<IRepositoryManager> apiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public UserInfoEditModelFactory(Provider<IRepositoryManager> apiProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserInfoEditModel get() {
    return provideModel(apiProvider, gsonProvider, applicationProvider);
  }

  /**
   * Stores the providers only; no dependency is fetched until get() is called.
   */
  public static UserInfoEditModelFactory newInstance(Provider<IRepositoryManager> apiProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new UserInfoEditModelFactory(apiProvider, gsonProvider, applicationProvider);
  }

  public static UserInfoEditModel provideModel(Provider<IRepositoryManager> apiProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    // Must precede the injector calls, which need the built model as their target.
    UserInfoEditModel userInfoEditModel = new UserInfoEditModel(apiProvider.get());
    UserInfoEditModel_MembersInjector.injectGson(userInfoEditModel, gsonProvider.get());
    // Setters run in a fixed order, Gson then Application, and the model is returned only after
    // both.
    UserInfoEditModel_MembersInjector.injectApplication(userInfoEditModel, applicationProvider.get());
    return userInfoEditModel;
  }
}
