/*
 * Dagger factory that builds a DynamicsCategoryModel from the repository manager. get delegates to
 * the static provideInstance, which pulls the manager from the provider on every call, so this
 * factory caches no model; create only wraps the provider in a new factory.
 */
package categorylist;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DynamicsCategoryModelFactory implements Factory<DynamicsCategoryModel> {
  private final Provider<IRepositoryManager> serviceProvider;

  public DynamicsCategoryModelFactory(Provider<IRepositoryManager> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DynamicsCategoryModel get() {
    return provideInstance(serviceProvider);
  }

  public static DynamicsCategoryModelFactory create(Provider<IRepositoryManager> serviceProvider) {
    return new DynamicsCategoryModelFactory(serviceProvider);
  }

  public static DynamicsCategoryModel provideInstance(Provider<IRepositoryManager> serviceProvider) {
    return new DynamicsCategoryModel(serviceProvider.get());
  }
}
