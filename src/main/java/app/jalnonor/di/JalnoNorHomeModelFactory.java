package app.jalnonor.di;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: every get() builds a new JalnoNorHomeModel. Its only dependency is the
 * repository manager, passed through the constructor.
 */
public final class JalnoNorHomeModelFactory implements Factory<JalnoNorHomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public JalnoNorHomeModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public JalnoNorHomeModel get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static JalnoNorHomeModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new JalnoNorHomeModelFactory(repositoryManagerProvider);
  }

  public static JalnoNorHomeModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new JalnoNorHomeModel(repositoryManagerProvider.get());
  }
}
