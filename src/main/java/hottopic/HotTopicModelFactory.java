/*
 * Builds HotTopicModel objects for Dagger. The repository manager goes into the constructor, then
 * Gson and the Application are set through HotTopicModel_MembersInjector. create only stores the
 * three providers, so nothing is resolved until get() runs. provideInstance performs the same
 * steps from providers passed in directly, without keeping a factory.
 */
package hottopic;

import android.app.Application;

import com.android.dmbz.xiu.app.hottopic.HotTopicModel;
import com.android.dmbz.xiu.app.hottopic.HotTopicModel_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.Factory;

import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

public final class HotTopicModelFactory implements Factory<HotTopicModel> {
  private final Provider<IRepositoryManager> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public HotTopicModelFactory(
      Provider<IRepositoryManager> repositoryProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HotTopicModel get() {
    // Each call constructs a fresh HotTopicModel. The member injections run after the constructor
    // returns, so the model's constructor cannot rely on the Gson or Application values yet.
    HotTopicModel instance = new HotTopicModel(repositoryProvider.get());
    HotTopicModel_MembersInjector.injectGson(instance, gsonProvider.get());
    HotTopicModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * No provider is resolved here, so a null or failing provider only shows up later, when get() is
   * called.
   */
  public static HotTopicModelFactory create(
      Provider<IRepositoryManager> repositoryProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new HotTopicModelFactory(repositoryProvider, gsonProvider, applicationProvider);
  }

  public static HotTopicModel provideInstance(
      Provider<IRepositoryManager> repositoryProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    HotTopicModel instance = new HotTopicModel(repositoryProvider.get());
    HotTopicModel_MembersInjector.injectGson(instance, gsonProvider.get());
    HotTopicModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
