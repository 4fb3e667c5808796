package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import userinfo.UserInfoView;

/**
 * Supplies the UserInfoView kept by the module.
 */
public final class UserInfoViewFactory implements Factory<UserInfoView> {
  private final UserInfoModule module;

  public UserInfoViewFactory(UserInfoModule module) {
    this.module = module;
  }

  public static UserInfoViewFactory create(UserInfoModule module) {
    return new UserInfoViewFactory(module);
  }

  @Override
  public UserInfoView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
