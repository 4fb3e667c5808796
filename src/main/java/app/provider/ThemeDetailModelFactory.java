/*
 * Provides ThemeDetailContract.Model instances. On each get() a ThemeDetailModel is requested from
 * the provider, ThemeDetailModule.adapt returns it typed as the contract's Model, and a non-null
 * check guards the return. The module and the provider are final fields shared by every call.
 */
package app.provider;

import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailContract;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ThemeDetailModelFactory implements Factory<ThemeDetailContract.Model> {
  private final ThemeDetailModule module;

  private final Provider<ThemeDetailModel> modelProvider;

  public ThemeDetailModelFactory(ThemeDetailModule module, Provider<ThemeDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ThemeDetailModelFactory create(ThemeDetailModule module,
      Provider<ThemeDetailModel> modelProvider) {
    return new ThemeDetailModelFactory(module, modelProvider);
  }

  /**
   * The provider is asked for a model on every invocation, so instance reuse is up to that
   * provider's binding, not this factory.
   */
  public static ThemeDetailContract.Model provideFromProvider(ThemeDetailModule module,
      Provider<ThemeDetailModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  public static ThemeDetailContract.Model provideValue(ThemeDetailModule module,
      ThemeDetailModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ThemeDetailContract.Model get() {
    return provideFromProvider(module, modelProvider);
  }
}
