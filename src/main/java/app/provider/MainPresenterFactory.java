/*
 * Builds a MainModelContract on each get() by requesting a MainModel from the provider, passing it
 * to MainModule.adaptModel, and then null-checking the result. The module and the model provider
 * are final and fixed at construction.
 */
package app.provider;

import app.main.di.MainModelContract;
import com.android.dmbz.xiu.app.main.MainModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainModelContract> {
  private final MainModule module;

  private final Provider<MainModel> modelProvider;

  public MainPresenterFactory(MainModule module, Provider<MainModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MainPresenterFactory create(MainModule module, Provider<MainModel> modelProvider) {
    return new MainPresenterFactory(module, modelProvider);
  }

  public static MainModelContract provideFromProvider(MainModule module,
      Provider<MainModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  /**
   * A null result from adaptModel is turned into a NullPointerException with the message given
   * rather than being returned.
   */
  public static MainModelContract provideValue(MainModule module, MainModel model) {
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MainModelContract get() {
    return provideFromProvider(module, modelProvider);
  }
}
