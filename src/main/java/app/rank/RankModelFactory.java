/*
 * Supplies a new RankModel on every get. newModel constructs it with the repository manager, then
 * sets Gson and the Application through RankModel_MembersInjector; create and get both lead to
 * that static method.
 */
package app.rank;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.rank.RankModel;
import com.android.dmbz.xiu.app.rank.RankModel_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankModelFactory implements Factory<RankModel> {
  private final Provider<IRepositoryManager> serviceProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Application> applicationProvider;

  public RankModelFactory(Provider<IRepositoryManager> serviceProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RankModel get() {
    return newModel(serviceProvider, gsonProvider, applicationProvider);
  }

  public static RankModelFactory create(Provider<IRepositoryManager> serviceProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new RankModelFactory(serviceProvider, gsonProvider, applicationProvider);
  }

  public static RankModel newModel(Provider<IRepositoryManager> serviceProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    // Each provider is queried per build, so how long the injected objects are shared is up to the
    // providers.
    RankModel instance = new RankModel(serviceProvider.get());
    // These injections follow the constructor, so neither Gson nor the Application is set while
    // the constructor runs.
    RankModel_MembersInjector.injectGson(instance, gsonProvider.get());
    RankModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
