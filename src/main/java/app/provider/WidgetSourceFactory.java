/*
 * Provides the WidgetContract.View stored in a WidgetModule. Each get() goes through
 * provideFromModule and provideChecked to module.getSource(), returning the view that was passed
 * to the module constructor.
 */
package app.provider;

import com.android.dmbz.xiu.app.themewidget.widget.WidgetContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetSourceFactory implements Factory<WidgetContract.View> {
  private final WidgetModule module;

  public WidgetSourceFactory(WidgetModule module) {
    this.module = module;
  }

  public static WidgetSourceFactory create(WidgetModule module) {
    return new WidgetSourceFactory(module);
  }

  public static WidgetContract.View provideFromModule(WidgetModule module) {
    return provideChecked(module);
  }

  public static WidgetContract.View provideChecked(WidgetModule module) {
    // A null view raises NullPointerException here rather than being returned.
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WidgetContract.View get() {
    return provideFromModule(module);
  }
}
