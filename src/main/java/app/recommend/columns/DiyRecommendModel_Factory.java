package app.recommend.columns;

import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes a new DiyRecommendModel from the repository manager on every get(). */
public final class DiyRecommendModel_Factory implements Factory<DiyRecommendModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public DiyRecommendModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    public static DiyRecommendModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new DiyRecommendModel_Factory(repositoryManagerProvider);
    }

    @Override
    public DiyRecommendModel get() {
        return new DiyRecommendModel(repositoryManagerProvider.get());
    }
}
