package app.provider;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeModel;
import avatarhome.AvatarHomeModelContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the AvatarHomeModelContract that AvatarHomeModule.adapt makes from an AvatarHomeModel.
 * adapt returns the model itself.
 */
public final class AvatarHomePresenterFactory implements Factory<AvatarHomeModelContract> {
  private final AvatarHomeModule module;

  private final Provider<AvatarHomeModel> modelProvider;

  public AvatarHomePresenterFactory(AvatarHomeModule module,
      Provider<AvatarHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static AvatarHomePresenterFactory create(AvatarHomeModule module,
      Provider<AvatarHomeModel> modelProvider) {
    return new AvatarHomePresenterFactory(module, modelProvider);
  }

  public static AvatarHomeModelContract provideFromProvider(AvatarHomeModule module,
      Provider<AvatarHomeModel> modelProvider) {
    // The model is fetched from modelProvider on each call, so get() yields whatever that provider
    // returns.
    return provideValue(module, modelProvider.get());
  }

  public static AvatarHomeModelContract provideValue(AvatarHomeModule module,
      AvatarHomeModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AvatarHomeModelContract get() {
    return provideFromProvider(module, modelProvider);
  }
}
