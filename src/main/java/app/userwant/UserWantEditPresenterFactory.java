package app.userwant;

import com.android.dmbz.xiu.app.search.want.UserWantEditPresenter;
import com.android.dmbz.xiu.app.search.want.UserWantEditPresenter_MembersInjector;

import dh.b_2;
import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserWantEditPresenterFactory implements b_2<UserWantEditPresenter> {

    private final a_2<UserWantDataSource> modelProvider;
    private final a_2<UserWantEditView> viewProvider;
    private final a_2<RxErrorHandler> errorHandlerProvider;

    public UserWantEditPresenterFactory(a_2<UserWantDataSource> modelProvider, a_2<UserWantEditView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider){
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public UserWantEditPresenter get() {
        // Each call builds a new presenter and reads the model, view and error handler arguments
        // again.
        return newInstance(modelProvider, viewProvider, errorHandlerProvider);
    }


    public static UserWantEditPresenterFactory create(a_2<UserWantDataSource> modelProvider, a_2<UserWantEditView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider){
        return new UserWantEditPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The model reaches the presenter typed as UserWantDataSource, not as UserWantEditModel.
     */
    public static UserWantEditPresenter newInstance(a_2<UserWantDataSource> modelProvider, a_2<UserWantEditView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider){
        UserWantEditPresenter _UserWantEditPresenter = new UserWantEditPresenter(modelProvider.get(), viewProvider.get());
        // The error handler is injected after construction. UserWantEditPresenter's constructor
        // must therefore not rely on it.
        UserWantEditPresenter_MembersInjector.injectMErrorHandler(_UserWantEditPresenter, errorHandlerProvider.get());
        return _UserWantEditPresenter;
    }

}
