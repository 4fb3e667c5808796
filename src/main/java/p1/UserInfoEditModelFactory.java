package p1;

import android.app.Application;

import ce.h_2;

import com.android.dmbz.xiu.app.account.edit.UserInfoEditModel;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditModel_MembersInjector;
import com.google.gson.Gson;

import dh.b_2;

import eh.a_2;

/**
 * Builds a new UserInfoEditModel on every get(); nothing is cached, so each call yields a separate
 * instance.
 */
public final class UserInfoEditModelFactory implements b_2<UserInfoEditModel> {
  private final a_2<h_2> apiProvider;

  private final a_2<Gson> gsonProvider;

  private final a_2<Application> applicationProvider;

  public UserInfoEditModelFactory(a_2<h_2> apiProvider, a_2<Gson> gsonProvider, a_2<Application> applicationProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserInfoEditModel get() {
    return provideModel(apiProvider, gsonProvider, applicationProvider);
  }

  public static UserInfoEditModelFactory newInstance(a_2<h_2> apiProvider,
      a_2<Gson> gsonProvider, a_2<Application> applicationProvider) {
    return new UserInfoEditModelFactory(apiProvider, gsonProvider, applicationProvider);
  }

  public static UserInfoEditModel provideModel(a_2<h_2> apiProvider,
      a_2<Gson> gsonProvider, a_2<Application> applicationProvider) {
    // Gson and Application are set only after the constructor returns, so the constructor body
    // cannot rely on them.
    UserInfoEditModel userInfoEditModel = new UserInfoEditModel(apiProvider.get());
    UserInfoEditModel_MembersInjector.injectGson(userInfoEditModel, gsonProvider.get());
    UserInfoEditModel_MembersInjector.injectApplication(userInfoEditModel, applicationProvider.get());
    return userInfoEditModel;
  }
}
