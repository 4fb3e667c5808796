/*
 * Provides a WallpaperSpecialView taken from ContentModule.getDelegate() each time get() runs,
 * passing it through a non-null check and keeping no copy of its own.
 */
package app.provider;

import app.wallpaper.special.WallpaperSpecialView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentSourceFactory implements Factory<WallpaperSpecialView> {
  private final ContentModule module;

  public ContentSourceFactory(ContentModule module) {
    this.module = module;
  }

  public static ContentSourceFactory create(ContentModule module) {
    return new ContentSourceFactory(module);
  }

  public static WallpaperSpecialView provideFromModule(ContentModule module) {
    return provideChecked(module);
  }

  public static WallpaperSpecialView provideChecked(ContentModule module) {
    // If getDelegate returns null, this throws NullPointerException with this message rather than
    // returning null.
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WallpaperSpecialView get() {
    return provideFromModule(module);
  }
}
