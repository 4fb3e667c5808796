package app.category;

import com.android.dmbz.xiu.app.special.list.CategoryListModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory: every get() builds a CategoryListModel over the current repository manager.
 */
public final class CategoryListModel_Factory implements Factory<CategoryListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CategoryListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CategoryListModel get() {
    return new CategoryListModel(repositoryManagerProvider.get());
  }

  public static CategoryListModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CategoryListModel_Factory(repositoryManagerProvider);
  }
}
