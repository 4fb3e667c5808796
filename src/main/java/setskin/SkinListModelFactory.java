/*
 * Builds SkinListModel objects for Dagger by passing the repository manager from the stored
 * provider into the constructor. Unlike the other model factories here, it injects no members
 * afterwards.
 */
package setskin;

import com.android.dmbz.xiu.app.setskin.list.SkinListModel;

import dagger.internal.Factory;

import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

public final class SkinListModelFactory implements Factory<SkinListModel> {
  private final Provider<IRepositoryManager> repositoryProvider;

  public SkinListModelFactory(Provider<IRepositoryManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SkinListModel get() {
    return new SkinListModel(repositoryProvider.get());
  }

  public static SkinListModelFactory create(Provider<IRepositoryManager> repositoryProvider) {
    return new SkinListModelFactory(repositoryProvider);
  }

  /**
   * Static form of get() that takes the provider directly and returns a new model on each call.
   */
  public static SkinListModel provideInstance(Provider<IRepositoryManager> repositoryProvider) {
    return new SkinListModel(repositoryProvider.get());
  }
}
