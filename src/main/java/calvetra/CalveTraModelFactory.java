package calvetra;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CalveTraModelFactory implements Factory<CalveTraModel> {
  private final Provider<IRepositoryManager> serviceProvider;

  public CalveTraModelFactory(Provider<IRepositoryManager> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CalveTraModel get() {
    return provideInstance(serviceProvider);
  }

  public static CalveTraModelFactory create(Provider<IRepositoryManager> serviceProvider) {
    return new CalveTraModelFactory(serviceProvider);
  }

  /**
   * Builds a new CalveTraModel on every call and caches nothing, so repeated get() calls give
   * distinct models.
   */
  public static CalveTraModel provideInstance(Provider<IRepositoryManager> serviceProvider) {
    return new CalveTraModel(serviceProvider.get());
  }
}
