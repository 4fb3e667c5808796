package categoryselect;

import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A {@link Factory} for {@link HomeCategorySelectModel}.
 */
public final class HomeCategorySelectModel_Factory implements Factory<HomeCategorySelectModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public HomeCategorySelectModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  public static HomeCategorySelectModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HomeCategorySelectModel_Factory(repositoryManagerProvider);
  }

  @Override
  public HomeCategorySelectModel get() {
    return new HomeCategorySelectModel(repositoryManagerProvider.get());
  }
}
