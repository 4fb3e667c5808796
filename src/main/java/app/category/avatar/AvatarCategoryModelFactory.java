package app.category.avatar;

import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory: every get() builds an AvatarCategoryModel over the current repository
 * manager.
 */
public final class AvatarCategoryModelFactory implements Factory<AvatarCategoryModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public AvatarCategoryModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public AvatarCategoryModel get() {
    return new AvatarCategoryModel(repositoryManagerProvider.get());
  }

  public static AvatarCategoryModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new AvatarCategoryModelFactory(repositoryManagerProvider);
  }
}
