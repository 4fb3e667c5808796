package setskin;

import com.android.dmbz.xiu.app.setskin.list.SkinListModel;

import dagger.internal.Factory;

import integration.RepositoryManager;

import javax.inject.Provider;

/**
 * Dagger factory for SkinListModel. It needs only the repository, has no field injection, and
 * builds a new instance per get().
 */
public final class SkinListModelFactory implements Factory<SkinListModel> {
  private final Provider<RepositoryManager> repositoryProvider;

  public SkinListModelFactory(Provider<RepositoryManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SkinListModel get() {
    return new SkinListModel(repositoryProvider.get());
  }

  public static SkinListModelFactory create(Provider<RepositoryManager> repositoryProvider) {
    return new SkinListModelFactory(repositoryProvider);
  }

  public static SkinListModel provideInstance(Provider<RepositoryManager> repositoryProvider) {
    return new SkinListModel(repositoryProvider.get());
  }
}
