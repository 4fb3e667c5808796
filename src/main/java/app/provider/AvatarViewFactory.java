/*
 * Supplies the AvatarVideoView held behind an AvatarModule: get, provideAvatarContract and
 * proxyProvideAvatarContract pass the module down in turn, and the last returns the module's
 * getDelegate value, throwing a NullPointerException with the given message if that value is null.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarVideoView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AvatarViewFactory implements Factory<AvatarVideoView> {
  private final AvatarModule module;

  public AvatarViewFactory(AvatarModule module) {
    this.module = module;
  }

  public static AvatarViewFactory create(AvatarModule module) {
    return new AvatarViewFactory(module);
  }

  @Override
  public AvatarVideoView get() {
    return provideAvatarContract(module);
  }

  public static AvatarVideoView provideAvatarContract(AvatarModule instance) {
    return proxyProvideAvatarContract(instance);
  }

  public static AvatarVideoView proxyProvideAvatarContract(AvatarModule instance) {
    return Preconditions.checkNotNull(
        instance.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
