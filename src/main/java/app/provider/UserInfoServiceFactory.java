package app.provider;

import com.android.dmbz.xiu.app.account.userinfo.UserInfoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import userinfo.UserInfoService;

/**
 * Supplies UserInfoService: the UserInfoModel from modelProvider, passed through the module.
 */
public final class UserInfoServiceFactory implements Factory<UserInfoService> {
  private final UserInfoModule module;

  private final Provider<UserInfoModel> modelProvider;

  public UserInfoServiceFactory(UserInfoModule module, Provider<UserInfoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static UserInfoServiceFactory create(UserInfoModule module, Provider<UserInfoModel> modelProvider) {
    return new UserInfoServiceFactory(module, modelProvider);
  }

  @Override
  public UserInfoService get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
