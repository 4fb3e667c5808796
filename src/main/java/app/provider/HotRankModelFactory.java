/*
 * Supplies a HotThemeModel by taking a HotRankListModel from the injected provider and passing it
 * to HotRankModule.bindModel, which returns that same object typed as HotThemeModel. The call
 * chain runs from get to the static provideHotRank and then proxyProvideHotRank, so a caller
 * holding the module and a ready model can use the last step directly.
 */
package app.provider;

import com.android.dmbz.xiu.app.hotrank.list.HotRankListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.hotrank.di.HotThemeModel;

public final class HotRankModelFactory implements Factory<HotThemeModel> {
    private final HotRankModule module;

    private final Provider<HotRankListModel> modelProvider;

    public HotRankModelFactory(HotRankModule module, Provider<HotRankListModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static HotRankModelFactory create(
            HotRankModule module, Provider<HotRankListModel> modelProvider) {
        return new HotRankModelFactory(module, modelProvider);
    }

    @Override
    public HotThemeModel get() {
        return provideHotRank(module, modelProvider);
    }

    public static HotThemeModel provideHotRank(
            HotRankModule instance, Provider<HotRankListModel> modelProvider) {
        return proxyProvideHotRank(instance, modelProvider.get());
    }

    /**
     * If the provider yields null, bindModel returns null and checkNotNull throws a
     * NullPointerException.
     */
    public static HotThemeModel proxyProvideHotRank(HotRankModule instance, HotRankListModel model) {
        return Preconditions.checkNotNull(
                instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
