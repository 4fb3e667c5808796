package app.provider;

import com.android.dmbz.xiu.app.account.avatar.UserAvatarModel;

import app.avatar.di.UserAvatarModelContract;
import app.avatar.di.UserAvatarViewContract;

/** Module of the avatar crop screen: keeps its view and hands the model on as the contract. */
public class UserAvatarModule {
    private final UserAvatarViewContract view;

    public UserAvatarModule(UserAvatarViewContract view) {
        this.view = view;
    }

    public UserAvatarModelContract provideModel(UserAvatarModel model) {
        return model;
    }

    public UserAvatarViewContract provideView() {
        return view;
    }
}
