package avatarhome;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AvatarHomeModelFactory implements Factory<AvatarHomeModel> {
  private final Provider<IRepositoryManager> serviceProvider;

  public AvatarHomeModelFactory(Provider<IRepositoryManager> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AvatarHomeModel get() {
    return provideInstance(serviceProvider);
  }

  public static AvatarHomeModelFactory create(Provider<IRepositoryManager> serviceProvider) {
    return new AvatarHomeModelFactory(serviceProvider);
  }

  /**
   * Builds a new AvatarHomeModel on every call and caches nothing, so repeated get() calls give
   * distinct models.
   */
  public static AvatarHomeModel provideInstance(Provider<IRepositoryManager> serviceProvider) {
    return new AvatarHomeModel(serviceProvider.get());
  }
}
