/*
 * Provides the SkinListView returned by SkinModule.getDelegate(), which is read again on every
 * get() call and checked for null. The factory stores only the module.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import setskin.SkinListView;

public final class SkinSourceFactory implements Factory<SkinListView> {
  private final SkinModule module;

  public SkinSourceFactory(SkinModule module) {
    this.module = module;
  }

  public static SkinSourceFactory create(SkinModule module) {
    return new SkinSourceFactory(module);
  }

  public static SkinListView provideFromModule(SkinModule module) {
    return provideChecked(module);
  }

  public static SkinListView provideChecked(SkinModule module) {
    // A null here throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SkinListView get() {
    return provideFromModule(module);
  }
}
