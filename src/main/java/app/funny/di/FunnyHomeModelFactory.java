/*
 * Dagger factory that makes a FunnyHomeModel from the repository manager alone. get() routes
 * through provideInstance with no other state, so every call resolves the provider and returns a
 * new model rather than a shared one.
 */
package app.funny.di;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.funny.FunnyHomeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FunnyHomeModelFactory implements Factory<FunnyHomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public FunnyHomeModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public FunnyHomeModel get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static FunnyHomeModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new FunnyHomeModelFactory(repositoryManagerProvider);
  }

  public static FunnyHomeModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new FunnyHomeModel(repositoryManagerProvider.get());
  }
}
