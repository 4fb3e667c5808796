/*
 * Produces UserInfoModel objects. The repository manager is handed to the constructor, after which
 * UserInfoModel_MembersInjector sets Gson and then the Application on the new model. The factory
 * keeps its three providers until get() calls each once, and provideInstance does the same work as
 * a static method over providers supplied by the caller.
 */
package userinfo;

import android.app.Application;

import com.android.dmbz.xiu.app.account.userinfo.UserInfoModel;
import com.android.dmbz.xiu.app.account.userinfo.UserInfoModel_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.Factory;

import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

public final class UserInfoModelFactory implements Factory<UserInfoModel> {
  private final Provider<IRepositoryManager> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public UserInfoModelFactory(
      Provider<IRepositoryManager> repositoryProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserInfoModel get() {
    // Member injection happens only after construction, so the UserInfoModel constructor runs with
    // Gson and Application not yet assigned.
    UserInfoModel instance = new UserInfoModel(repositoryProvider.get());
    UserInfoModel_MembersInjector.injectGson(instance, gsonProvider.get());
    UserInfoModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static UserInfoModelFactory create(
      Provider<IRepositoryManager> repositoryProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new UserInfoModelFactory(repositoryProvider, gsonProvider, applicationProvider);
  }

  /**
   * Any exception from a provider stops the build here, and the half-initialised model is never
   * returned.
   */
  public static UserInfoModel provideInstance(
      Provider<IRepositoryManager> repositoryProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    UserInfoModel instance = new UserInfoModel(repositoryProvider.get());
    UserInfoModel_MembersInjector.injectGson(instance, gsonProvider.get());
    UserInfoModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
