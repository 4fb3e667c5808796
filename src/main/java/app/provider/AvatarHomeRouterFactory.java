package app.provider;

import avatarhome.AvatarHomeView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the AvatarHomeView that was passed to the AvatarHomeModule constructor.
 */
public final class AvatarHomeRouterFactory implements Factory<AvatarHomeView> {
  private final AvatarHomeModule module;

  public AvatarHomeRouterFactory(AvatarHomeModule module) {
    this.module = module;
  }

  public static AvatarHomeRouterFactory create(AvatarHomeModule module) {
    return new AvatarHomeRouterFactory(module);
  }

  public static AvatarHomeView provideDelegate(AvatarHomeModule module) {
    return provideValue(module);
  }

  public static AvatarHomeView provideValue(AvatarHomeModule module) {
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AvatarHomeView get() {
    // AvatarHomeModule only sets its delegate in the constructor, so every call returns that same
    // reference.
    return provideDelegate(module);
  }
}
