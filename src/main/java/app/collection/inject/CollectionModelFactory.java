package app.collection.inject;

import com.android.dmbz.xiu.app.collection.CollectionModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for CollectionModel; every get() builds a new one. */
public final class CollectionModelFactory implements Factory<CollectionModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CollectionModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CollectionModel get() {
    return new CollectionModel(repositoryManagerProvider.get());
  }

  public static CollectionModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CollectionModelFactory(repositoryManagerProvider);
  }
}
