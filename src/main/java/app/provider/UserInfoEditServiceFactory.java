package app.provider;

import com.android.dmbz.xiu.app.account.edit.UserInfoEditModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.android.dmbz.xiu.app.account.edit.UserInfoEditModelContract;

/**
 * Supplies UserInfoEditModelContract: the model from modelProvider, passed through the module.
 */
public final class UserInfoEditServiceFactory implements Factory<UserInfoEditModelContract> {
  private final UserInfoEditModule module;

  private final Provider<UserInfoEditModel> modelProvider;

  public UserInfoEditServiceFactory(UserInfoEditModule module, Provider<UserInfoEditModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static UserInfoEditServiceFactory create(UserInfoEditModule module, Provider<UserInfoEditModel> modelProvider) {
    return new UserInfoEditServiceFactory(module, modelProvider);
  }

  @Override
  public UserInfoEditModelContract get() {
    return Preconditions.checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
