/*
 * Builds a WidgetContract.Model from a WidgetModel taken from the provider, passing it to
 * WidgetModule.adaptModel, which returns the same object under the nested Model type. get() chains
 * provideFromProvider and provideFromModel, so each call resolves and checks a model again.
 */
package app.provider;

import com.android.dmbz.xiu.app.themewidget.widget.WidgetContract;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WidgetFactory implements Factory<WidgetContract.Model> {
  private final WidgetModule module;

  private final Provider<WidgetModel> modelProvider;

  public WidgetFactory(WidgetModule module, Provider<WidgetModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WidgetFactory create(WidgetModule module, Provider<WidgetModel> modelProvider) {
    return new WidgetFactory(module, modelProvider);
  }

  public static WidgetContract.Model provideFromProvider(WidgetModule module,
      Provider<WidgetModel> modelProvider) {
    // The model is resolved before adaptation.
    return provideFromModel(module, modelProvider.get());
  }

  public static WidgetContract.Model provideFromModel(WidgetModule module, WidgetModel model) {
    // Throws NullPointerException with this message only if the provider gave null.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WidgetContract.Model get() {
    return provideFromProvider(module, modelProvider);
  }
}
