/*
 * Supplies the ThemeDetailContract.View stored in ThemeDetailModule, fetched via getDelegate
 * whenever get() runs, through provideDelegate and provideValue.
 */
package app.provider;

import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeDetailViewFactory implements Factory<ThemeDetailContract.View> {
  private final ThemeDetailModule module;

  public ThemeDetailViewFactory(ThemeDetailModule module) {
    this.module = module;
  }

  public static ThemeDetailViewFactory create(ThemeDetailModule module) {
    return new ThemeDetailViewFactory(module);
  }

  public static ThemeDetailContract.View provideDelegate(ThemeDetailModule module) {
    return provideValue(module);
  }

  /**
   * When the module holds a null view, checkNotNull throws a NullPointerException with the message
   * shown, so callers never receive null from this method.
   */
  public static ThemeDetailContract.View provideValue(ThemeDetailModule module) {
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ThemeDetailContract.View get() {
    return provideDelegate(module);
  }
}
