/*
 * Yields a TemplateService on each get() call. A TemplateModel is drawn from the provider,
 * TemplateModule.adapt returns that same object as the service, and checkNotNull guards the
 * result. The module and the provider are set once in the constructor.
 */
package app.provider;

import app.template.TemplateService;
import com.android.dmbz.xiu.app.create.recommend.template.TemplateModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TemplatePresenterFactory implements Factory<TemplateService> {
  private final TemplateModule module;

  private final Provider<TemplateModel> modelProvider;

  public TemplatePresenterFactory(TemplateModule module, Provider<TemplateModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static TemplatePresenterFactory create(TemplateModule module,
      Provider<TemplateModel> modelProvider) {
    return new TemplatePresenterFactory(module, modelProvider);
  }

  public static TemplateService provideFromProvider(TemplateModule module,
      Provider<TemplateModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  /**
   * Because adapt returns its argument, the output is the model itself, and only a null model can
   * lead to the NullPointerException below.
   */
  public static TemplateService provideValue(TemplateModule module, TemplateModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TemplateService get() {
    return provideFromProvider(module, modelProvider);
  }
}
