package app.provider;

import app.userwant.UserWantDataSource;
import app.userwant.UserWantEditView;
import com.android.dmbz.xiu.app.search.want.UserWantEditModel;

/**
 * Module of the page: keeps its view and hands the model on as the model contract.
 */
public class UserWantEditModule {
    private final UserWantEditView view;

    public UserWantEditModule(UserWantEditView view) {
        this.view = view;
    }

    public UserWantDataSource provideModel(UserWantEditModel model) {
        return model;
    }

    public UserWantEditView provideView() {
        return view;
    }
}
