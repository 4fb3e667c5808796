/*
 * Dagger factory for HotWordModel, which needs only the repository manager. provideInstance
 * resolves that provider and constructs the model, and get() calls it with the stored provider, so
 * each request returns a new model. create() is the static way to obtain the factory.
 */
package app.hotword.di;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.search.hotword.HotWordModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotWordModelFactory implements Factory<HotWordModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public HotWordModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public HotWordModel get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static HotWordModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HotWordModelFactory(repositoryManagerProvider);
  }

  public static HotWordModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HotWordModel(repositoryManagerProvider.get());
  }
}
