/*
 * Hands out the LocalVideoSource kept by a LocalVideoModule. Each get() goes through
 * provideFromModule and provideChecked to module.getSource(), returning the module's constructor
 * argument every time.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import localvideo.LocalVideoSource;

public final class LocalVideoSourceFactory implements Factory<LocalVideoSource> {
  private final LocalVideoModule module;

  public LocalVideoSourceFactory(LocalVideoModule module) {
    this.module = module;
  }

  public static LocalVideoSourceFactory create(LocalVideoModule module) {
    return new LocalVideoSourceFactory(module);
  }

  public static LocalVideoSource provideFromModule(LocalVideoModule module) {
    return provideChecked(module);
  }

  public static LocalVideoSource provideChecked(LocalVideoModule module) {
    // A module built with a null source throws NullPointerException here.
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocalVideoSource get() {
    return provideFromModule(module);
  }
}
