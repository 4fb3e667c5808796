package app.welsara;

import ce.h_2;

import com.android.dmbz.xiu.app.wallpaper.rank.home.WelsaRaModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; every get() builds a new WelsaRaModel, and nothing is cached here.
 */
public final class WelsaRaModelFactory implements Factory<WelsaRaModel> {
    private final Provider<h_2> serviceProvider;

    public WelsaRaModelFactory(Provider<h_2> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public WelsaRaModel get() {
        return provideInstance(serviceProvider);
    }

    public static WelsaRaModelFactory create(Provider<h_2> serviceProvider) {
        return new WelsaRaModelFactory(serviceProvider);
    }

    /**
     * Resolves the h_2 provider on each call, so each model gets whatever that provider hands out.
     */
    public static WelsaRaModel provideInstance(Provider<h_2> serviceProvider) {
        return new WelsaRaModel(serviceProvider.get());
    }
}
