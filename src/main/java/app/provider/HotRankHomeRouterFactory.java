/*
 * Supplies the HotThemeView held by HotRankHomeModule, looked up through getDelegate on each
 * get().
 */
package app.provider;

import com.android.dmbz.xiu.app.hotrank.home.HotThemeView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HotRankHomeRouterFactory implements Factory<HotThemeView> {
  private final HotRankHomeModule module;

  public HotRankHomeRouterFactory(HotRankHomeModule module) {
    this.module = module;
  }

  public static HotRankHomeRouterFactory create(HotRankHomeModule module) {
    return new HotRankHomeRouterFactory(module);
  }

  public static HotThemeView provideDelegate(HotRankHomeModule module) {
    return provideValue(module);
  }

  /**
   * A null view stored in the module is caught here: checkNotNull throws a NullPointerException
   * using the message shown instead of handing out null.
   */
  public static HotThemeView provideValue(HotRankHomeModule module) {
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HotThemeView get() {
    return provideDelegate(module);
  }
}
