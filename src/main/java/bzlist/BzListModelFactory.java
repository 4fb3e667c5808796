package bzlist;

import android.app.Application;

import com.android.dmbz.xiu.app.minebzlist.BzListModel;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() returns a new BzListModel over the repository manager.
 */
public final class BzListModelFactory implements Factory<BzListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public BzListModelFactory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BzListModel get() {
    return new BzListModel(repositoryManagerProvider.get());
  }

  public static BzListModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new BzListModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
