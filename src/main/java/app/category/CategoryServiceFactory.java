package app.category;

import com.android.dmbz.xiu.app.category.list.CategoryModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory: every get() builds a CategoryModel over the current repository manager.
 */
public final class CategoryServiceFactory implements Factory<CategoryModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CategoryServiceFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CategoryModel get() {
    return new CategoryModel(repositoryManagerProvider.get());
  }

  public static CategoryServiceFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CategoryServiceFactory(repositoryManagerProvider);
  }
}
