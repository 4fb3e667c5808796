package calvetra;

import ce.h_2;

import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraModel;

import dh.b_2;
import eh.a_2;

public final class CalveTraModelFactory implements b_2<CalveTraModel> {
  private final a_2<h_2> serviceProvider;

  public CalveTraModelFactory(a_2<h_2> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CalveTraModel get() {
    return provideInstance(serviceProvider);
  }

  public static CalveTraModelFactory create(a_2<h_2> serviceProvider) {
    return new CalveTraModelFactory(serviceProvider);
  }

  /**
   * Builds a new CalveTraModel on every call and caches nothing, so repeated get() calls give
   * distinct models.
   */
  public static CalveTraModel provideInstance(a_2<h_2> serviceProvider) {
    return new CalveTraModel(serviceProvider.get());
  }
}
