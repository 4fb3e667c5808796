package app.found.home;

import com.android.dmbz.xiu.app.found.FoundHomeModel;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FoundHomeModel_Factory implements Factory<FoundHomeModel> {
  private final Provider<IRepositoryManager> provider;

  public FoundHomeModel_Factory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  @Override
  public FoundHomeModel get() {
    return newInstance(provider);
  }

  public static FoundHomeModel_Factory create(Provider<IRepositoryManager> provider) {
    return new FoundHomeModel_Factory(provider);
  }

  /**
   * Every call builds a new model and reads repositoryManager at call time, not when the factory
   * is made.
   */
  public static FoundHomeModel newInstance(Provider<IRepositoryManager> repositoryManager) {
    return new FoundHomeModel(repositoryManager.get());
  }
}
