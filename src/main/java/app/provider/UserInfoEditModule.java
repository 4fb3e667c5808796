/*
 * Stores the UserInfoEditView passed to its constructor and returns it from getPresenter;
 * bindModel presents a UserInfoEditModel as a UserInfoEditModelContract by returning the argument
 * itself, so no new object is made.
 */
package app.provider;

import com.android.dmbz.xiu.app.account.edit.UserInfoEditModel;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditModelContract;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditView;

public class UserInfoEditModule {

    private UserInfoEditView presenter;

    public UserInfoEditModule(UserInfoEditView presenter) {
        this.presenter = presenter;
    }


    UserInfoEditModelContract bindModel(UserInfoEditModel model) {
        return model;
    }

    UserInfoEditView getPresenter() {
        return presenter;
    }
}
