/*
 * Supplies a CompilationListModel by taking a SpecialHomeModel from the provider and handing it to
 * SpecialHomeModule.adaptModel, which returns the same object under the interface type. get() goes
 * through provideFromProvider and then provideFromModel.
 */
package app.provider;

import com.android.dmbz.xiu.app.special.home.SpecialHomeModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import special.compilation.CompilationListModel;

public final class SpecialHomeFactory implements Factory<CompilationListModel> {
  private final SpecialHomeModule module;

  private final Provider<SpecialHomeModel> modelProvider;

  public SpecialHomeFactory(SpecialHomeModule module, Provider<SpecialHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static SpecialHomeFactory create(SpecialHomeModule module,
      Provider<SpecialHomeModel> modelProvider) {
    return new SpecialHomeFactory(module, modelProvider);
  }

  public static CompilationListModel provideFromProvider(SpecialHomeModule module,
      Provider<SpecialHomeModel> modelProvider) {
    // The model is requested anew each time this runs.
    return provideFromModel(module, modelProvider.get());
  }

  public static CompilationListModel provideFromModel(SpecialHomeModule module,
      SpecialHomeModel model) {
    // Since adaptModel returns its argument unchanged, this throws only if the provider returned
    // null.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CompilationListModel get() {
    return provideFromProvider(module, modelProvider);
  }
}
