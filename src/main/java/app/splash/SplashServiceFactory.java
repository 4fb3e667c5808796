package app.splash;

import com.android.dmbz.xiu.app.splash.BzSplashModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A {@link Factory} for {@link BzSplashModel}: each get() builds a model on the provider's
 * repository manager.
 */
public final class SplashServiceFactory implements Factory<BzSplashModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public SplashServiceFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  public static SplashServiceFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new SplashServiceFactory(repositoryManagerProvider);
  }

  @Override
  public BzSplashModel get() {
    return new BzSplashModel(repositoryManagerProvider.get());
  }
}
