package app.provider;

import app.welsara.WelsaRaView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in WelsaRaModule; every get() returns the same reference.
 */
public final class WelsaRaViewFactory implements Factory<WelsaRaView> {
  private final WelsaRaModule module;

  public WelsaRaViewFactory(WelsaRaModule module) {
    this.module = module;
  }

  public static WelsaRaViewFactory create(WelsaRaModule module) {
    return new WelsaRaViewFactory(module);
  }

  @Override
  public WelsaRaView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
