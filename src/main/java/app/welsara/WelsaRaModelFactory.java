package app.welsara;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.rank.home.WelsaRaModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; every get() builds a new WelsaRaModel, and nothing is cached here.
 */
public final class WelsaRaModelFactory implements Factory<WelsaRaModel> {
    private final Provider<IRepositoryManager> serviceProvider;

    public WelsaRaModelFactory(Provider<IRepositoryManager> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public WelsaRaModel get() {
        return provideInstance(serviceProvider);
    }

    public static WelsaRaModelFactory create(Provider<IRepositoryManager> serviceProvider) {
        return new WelsaRaModelFactory(serviceProvider);
    }

    /**
     * Resolves the IRepositoryManager provider on each call, so each model gets whatever that provider hands out.
     */
    public static WelsaRaModel provideInstance(Provider<IRepositoryManager> serviceProvider) {
        return new WelsaRaModel(serviceProvider.get());
    }
}
