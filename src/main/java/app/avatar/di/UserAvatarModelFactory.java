/*
 * Builds UserAvatarModel instances for Dagger. get() delegates to the static provideInstance,
 * which constructs the model with a repository manager and then sets its Gson and Application
 * members. Each get() call resolves all three providers again and returns a new model, because the
 * factory caches no instance. create() only wraps the three providers; nothing is resolved until
 * get() runs.
 */
package app.avatar.di;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.account.avatar.UserAvatarModel;
import com.android.dmbz.xiu.app.account.avatar.UserAvatarModel_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @description：用户头像修改的model工厂
 */
public final class UserAvatarModelFactory implements Factory<UserAvatarModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public UserAvatarModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserAvatarModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static UserAvatarModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new UserAvatarModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static UserAvatarModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The repository manager is the only constructor argument, so Gson and Application are still
    // unset while the constructor runs. They can only be injected once an instance exists.
    UserAvatarModel instance = new UserAvatarModel(repositoryManagerProvider.get());
    UserAvatarModel_MembersInjector.injectGson(instance, gsonProvider.get());
    UserAvatarModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
