package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultView;

/**
 * Supplies the view kept in WallpaperSearchModule; every get() returns the same reference.
 */
public final class WallpaperSearchViewFactory implements Factory<WallpaperSearchResultView> {
  private final WallpaperSearchModule module;

  public WallpaperSearchViewFactory(WallpaperSearchModule module) {
    this.module = module;
  }

  public static WallpaperSearchViewFactory create(WallpaperSearchModule module) {
    return new WallpaperSearchViewFactory(module);
  }

  @Override
  public WallpaperSearchResultView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
