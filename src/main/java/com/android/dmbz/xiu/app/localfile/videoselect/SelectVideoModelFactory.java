/*
 * Builds SelectVideoModel objects for dependency injection: get passes the stored repository
 * provider to newInstance, which constructs the model around it.
 */
package com.android.dmbz.xiu.app.localfile.videoselect;


import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SelectVideoModelFactory implements Factory<SelectVideoModel> {
  /**
   * Held as a provider, not a resolved value, so the repository manager is only fetched when a
   * model is built.
   */
  private final Provider<IRepositoryManager> repositoryProvider;

  public SelectVideoModelFactory(Provider<IRepositoryManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectVideoModel get() {
    return newInstance(repositoryProvider);
  }

  /**
   * Static equivalent of the constructor.
   */
  public static SelectVideoModelFactory create(Provider<IRepositoryManager> repositoryProvider) {
    return new SelectVideoModelFactory(repositoryProvider);
  }

  /**
   * Each call gets the repository again from the provider and builds a new model.
   */
  public static SelectVideoModel newInstance(Provider<IRepositoryManager> repositoryManager) {
    return new SelectVideoModel(repositoryManager.get());
  }
}
