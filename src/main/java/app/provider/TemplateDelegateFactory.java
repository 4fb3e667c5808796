/*
 * Supplies the TemplateView held by TemplateModule, read through getDelegate each time get() is
 * called and routed via provideDelegate to provideValue.
 */
package app.provider;

import app.template.TemplateView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateDelegateFactory implements Factory<TemplateView> {
  private final TemplateModule module;

  public TemplateDelegateFactory(TemplateModule module) {
    this.module = module;
  }

  public static TemplateDelegateFactory create(TemplateModule module) {
    return new TemplateDelegateFactory(module);
  }

  public static TemplateView provideDelegate(TemplateModule module) {
    return provideValue(module);
  }

  /**
   * A null view in the module is rejected here with a NullPointerException that uses the provision
   * message.
   */
  public static TemplateView provideValue(TemplateModule module) {
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TemplateView get() {
    return provideDelegate(module);
  }
}
