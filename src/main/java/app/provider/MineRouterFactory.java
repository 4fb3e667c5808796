/*
 * Provides the MineView stored in MineModule, obtained through getDelegate on each get().
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import mine.MineView;

public final class MineRouterFactory implements Factory<MineView> {
  private final MineModule module;

  public MineRouterFactory(MineModule module) {
    this.module = module;
  }

  public static MineRouterFactory create(MineModule module) {
    return new MineRouterFactory(module);
  }

  public static MineView provideDelegate(MineModule module) {
    return provideValue(module);
  }

  /**
   * A module built with a null view makes this throw a NullPointerException carrying the message
   * shown.
   */
  public static MineView provideValue(MineModule module) {
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MineView get() {
    return provideDelegate(module);
  }
}
