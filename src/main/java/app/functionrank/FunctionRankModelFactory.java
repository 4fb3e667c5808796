package app.functionrank;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.rank.home.FunctionRankModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; every get() builds a new FunctionRankModel, and nothing is cached here.
 */
public final class FunctionRankModelFactory implements Factory<FunctionRankModel> {
    private final Provider<IRepositoryManager> serviceProvider;

    public FunctionRankModelFactory(Provider<IRepositoryManager> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public FunctionRankModel get() {
        return provideInstance(serviceProvider);
    }

    public static FunctionRankModelFactory create(Provider<IRepositoryManager> serviceProvider) {
        return new FunctionRankModelFactory(serviceProvider);
    }

    /**
     * Resolves the IRepositoryManager provider on each call, so each model gets whatever that provider hands out.
     */
    public static FunctionRankModel provideInstance(Provider<IRepositoryManager> serviceProvider) {
        return new FunctionRankModel(serviceProvider.get());
    }
}
