/*
 * Dagger-style factory for UserWantEditPresenter that keeps providers for the data source, the
 * view and the RxErrorHandler. Each get call builds a new presenter via newInstance, passing model
 * and view to the constructor and only then injecting the error handler.
 */
package app.userwant;

import com.android.dmbz.xiu.app.search.want.UserWantEditPresenter;
import com.android.dmbz.xiu.app.search.want.UserWantEditPresenter_MembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserWantEditPresenterFactory implements Factory<UserWantEditPresenter> {

    private final Provider<UserWantDataSource> modelProvider;
    private final Provider<UserWantEditView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public UserWantEditPresenterFactory(Provider<UserWantDataSource> modelProvider, Provider<UserWantEditView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider){
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public UserWantEditPresenter get() {
        return newInstance(modelProvider, viewProvider, errorHandlerProvider);
    }


    public static UserWantEditPresenterFactory create(Provider<UserWantDataSource> modelProvider, Provider<UserWantEditView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider){
        return new UserWantEditPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static UserWantEditPresenter newInstance(Provider<UserWantDataSource> modelProvider, Provider<UserWantEditView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider){
        // Each provider is queried once per presenter, so a provider that hands out new objects
        // gives every presenter its own model and view.
        UserWantEditPresenter _UserWantEditPresenter = new UserWantEditPresenter(modelProvider.get(), viewProvider.get());
        // The handler is set through UserWantEditPresenter_MembersInjector after construction, so
        // the constructor runs before it is present.
        UserWantEditPresenter_MembersInjector.injectMErrorHandler(_UserWantEditPresenter, errorHandlerProvider.get());
        return _UserWantEditPresenter;
    }

}
