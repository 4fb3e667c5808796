package app.provider;

import app.template.TemplateService;
import com.android.dmbz.xiu.app.create.recommend.template.TemplateModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;

/**
 * Supplies the TemplateService that TemplateModule.adapt makes from a TemplateModel. adapt returns
 * the model itself.
 */
public final class TemplatePresenterFactory implements b_2<TemplateService> {
  private final TemplateModule module;

  private final a_2<TemplateModel> modelProvider;

  public TemplatePresenterFactory(TemplateModule module, a_2<TemplateModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static TemplatePresenterFactory create(TemplateModule module,
      a_2<TemplateModel> modelProvider) {
    return new TemplatePresenterFactory(module, modelProvider);
  }

  public static TemplateService provideFromProvider(TemplateModule module,
      a_2<TemplateModel> modelProvider) {
    // The model is fetched from modelProvider on each call, so get() yields whatever that provider
    // returns, viewed as a TemplateService.
    return provideValue(module, modelProvider.get());
  }

  public static TemplateService provideValue(TemplateModule module, TemplateModel model) {
    // The adapted value passes through d_2.b with the non-null message.
    return d_2.b(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TemplateService get() {
    return provideFromProvider(module, modelProvider);
  }
}
