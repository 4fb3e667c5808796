package app.provider;

import app.userwant.UserWantEditView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in UserWantEditModule; every get() returns the same reference.
 */
public final class UserWantEditConfigFactory implements Factory<UserWantEditView> {
  private final UserWantEditModule module;

  public UserWantEditConfigFactory(UserWantEditModule module) {
    this.module = module;
  }

  public static UserWantEditConfigFactory create(UserWantEditModule module) {
    return new UserWantEditConfigFactory(module);
  }

  @Override
  public UserWantEditView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
