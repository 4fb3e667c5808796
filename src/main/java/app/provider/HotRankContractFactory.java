/*
 * Supplies the HotThemeView stored in a HotRankModule: get calls provideHotRankContract, which
 * calls proxyProvideHotRankContract, which reads the module's presenter through getPresenter.
 * Because the module stores whatever view it was built with, a module constructed with null makes
 * each get call throw a NullPointerException.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.hotrank.di.HotThemeView;

public final class HotRankContractFactory implements Factory<HotThemeView> {
    private final HotRankModule module;

    public HotRankContractFactory(HotRankModule module) {
        this.module = module;
    }

    public static HotRankContractFactory create(HotRankModule module) {
        return new HotRankContractFactory(module);
    }

    @Override
    public HotThemeView get() {
        return provideHotRankContract(module);
    }

    public static HotThemeView provideHotRankContract(HotRankModule instance) {
        return proxyProvideHotRankContract(instance);
    }

    public static HotThemeView proxyProvideHotRankContract(HotRankModule instance) {
        return Preconditions.checkNotNull(
                instance.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
