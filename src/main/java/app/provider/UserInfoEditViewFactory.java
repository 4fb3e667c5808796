package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.android.dmbz.xiu.app.account.edit.UserInfoEditView;

/**
 * Supplies the UserInfoEditView kept by the module.
 */
public final class UserInfoEditViewFactory implements Factory<UserInfoEditView> {
  private final UserInfoEditModule module;

  public UserInfoEditViewFactory(UserInfoEditModule module) {
    this.module = module;
  }

  public static UserInfoEditViewFactory create(UserInfoEditModule module) {
    return new UserInfoEditViewFactory(module);
  }

  @Override
  public UserInfoEditView get() {
    return Preconditions.checkNotNull(module.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
