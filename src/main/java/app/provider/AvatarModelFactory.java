/*
 * Supplies an AvatarVideoDataSource on request: get passes the stored module and model provider to
 * provideModel, which takes one AvatarModel from the provider and hands it to proxyProvideService,
 * where the result of the module's adapt method becomes the data source. A null result from adapt
 * is rejected with a NullPointerException instead of being returned.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarVideoDataSource;

/**
 * @Description: 头像model
 */
public final class AvatarModelFactory implements Factory<AvatarVideoDataSource> {
  private final AvatarModule module;

  private final Provider<AvatarModel> modelProvider;

  public AvatarModelFactory(AvatarModule module, Provider<AvatarModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static AvatarModelFactory create(
      AvatarModule module, Provider<AvatarModel> modelProvider) {
    return new AvatarModelFactory(module, modelProvider);
  }

  @Override
  public AvatarVideoDataSource get() {
    return provideModel(module, modelProvider);
  }

  /**
   * Calls modelProvider.get() once per call, so whether each data source sees a shared or a fresh
   * model depends on that provider.
   */
  public static AvatarVideoDataSource provideModel(AvatarModule instance, Provider<AvatarModel> modelProvider) {
    return proxyProvideService(instance, modelProvider.get());
  }

  public static AvatarVideoDataSource proxyProvideService(AvatarModule instance, AvatarModel model) {
    return Preconditions.checkNotNull(
        instance.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
