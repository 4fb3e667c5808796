/*
 * Supplies ThemeMainContract.Model for injection: get hands the stored ThemeMainPresenterModule
 * and ThemeMainModel provider to provideThemeMainModel, which takes one model from the provider
 * and passes it to proxyProvideThemeMainModel. There ThemeMainPresenterModule.bindModel returns
 * the same ThemeMainModel typed as the contract's Model interface. The provider is queried on
 * every get call, and this factory keeps no model instance of its own.
 */
package app.provider;

import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainContract;
import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ThemeMainModelFactory implements Factory<ThemeMainContract.Model> {
    private final ThemeMainPresenterModule module;

    private final Provider<ThemeMainModel> modelProvider;

    public ThemeMainModelFactory(
            ThemeMainPresenterModule module, Provider<ThemeMainModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static ThemeMainModelFactory create(
            ThemeMainPresenterModule module, Provider<ThemeMainModel> modelProvider) {
        return new ThemeMainModelFactory(module, modelProvider);
    }

    @Override
    public ThemeMainContract.Model get() {
        return provideThemeMainModel(module, modelProvider);
    }

    public static ThemeMainContract.Model provideThemeMainModel(
            ThemeMainPresenterModule instance, Provider<ThemeMainModel> modelProvider) {
        return proxyProvideThemeMainModel(instance, modelProvider.get());
    }

    /**
     * A null model from the provider passes through bindModel and makes checkNotNull throw a
     * NullPointerException.
     */
    public static ThemeMainContract.Model proxyProvideThemeMainModel(
            ThemeMainPresenterModule instance, ThemeMainModel model) {
        return Preconditions.checkNotNull(
                instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
