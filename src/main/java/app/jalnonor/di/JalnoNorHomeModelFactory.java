package app.jalnonor.di;

import core.RepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: every get() builds a new JalnoNorHomeModel. Its only dependency is the
 * repository manager, passed through the constructor.
 */
public final class JalnoNorHomeModelFactory implements Factory<JalnoNorHomeModel> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  public JalnoNorHomeModelFactory(Provider<RepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public JalnoNorHomeModel get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static JalnoNorHomeModelFactory create(
      Provider<RepositoryManager> repositoryManagerProvider) {
    return new JalnoNorHomeModelFactory(repositoryManagerProvider);
  }

  public static JalnoNorHomeModel provideInstance(
      Provider<RepositoryManager> repositoryManagerProvider) {
    return new JalnoNorHomeModel(repositoryManagerProvider.get());
  }
}
