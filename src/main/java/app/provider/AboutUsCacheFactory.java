package app.provider;

import app.about.AboutUsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the AboutUsView stored in AboutUsModule.
 */
public final class AboutUsCacheFactory implements Factory<AboutUsView> {
  private final AboutUsModule module;

  public AboutUsCacheFactory(AboutUsModule module) {
    this.module = module;
  }

  public static AboutUsCacheFactory create(AboutUsModule module) {
    return new AboutUsCacheFactory(module);
  }

  @Override
  public AboutUsView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
