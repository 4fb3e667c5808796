package app.provider;

import com.android.dmbz.xiu.app.account.userinfo.UserInfoModel;

import userinfo.UserInfoService;
import userinfo.UserInfoView;

/**
 * Keeps the user-info view; provideModel returns the model unchanged as UserInfoService.
 */
public class UserInfoModule {
  private UserInfoView view;

  public UserInfoModule(UserInfoView view) {
    this.view = view;
  }

  UserInfoService provideModel(UserInfoModel model) {
    return model;
  }

  UserInfoView provideView() {
    return view;
  }
}
