package app.provider;

import app.userwant.UserWantDataSource;
import com.android.dmbz.xiu.app.search.want.UserWantEditModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies UserWantDataSource: the UserWantEditModel from modelProvider, passed through the module.
 */
public final class UserWantEditFactory implements Factory<UserWantDataSource> {
  private final UserWantEditModule module;

  private final Provider<UserWantEditModel> modelProvider;

  public UserWantEditFactory(UserWantEditModule module, Provider<UserWantEditModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static UserWantEditFactory create(UserWantEditModule module, Provider<UserWantEditModel> modelProvider) {
    return new UserWantEditFactory(module, modelProvider);
  }

  @Override
  public UserWantDataSource get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
