package app.accountcancel;

import com.android.dmbz.xiu.app.account.cancel.AccountCancelPresenter;
import com.android.dmbz.xiu.app.account.cancel.AccountCancelPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds AccountCancelPresenter through its constructor, then injects the error handler into a
 * field.
 */
public final class AccountCancelPresenterFactory implements Factory<AccountCancelPresenter> {
    private final Provider<AccountCancelService> serviceProvider;

    private final Provider<AccountCancelView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public AccountCancelPresenterFactory(final Provider<AccountCancelService> serviceProvider, final Provider<AccountCancelView> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider) {
        this.serviceProvider = serviceProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public AccountCancelPresenter get() {
        return provideInstance(serviceProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The error handler is injected only after construction, so the presenter's constructor cannot
     * use it.
     */
    public static AccountCancelPresenter provideInstance(final Provider<AccountCancelService> serviceProvider, final Provider<AccountCancelView> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider) {
        AccountCancelPresenter instance = new AccountCancelPresenter(serviceProvider.get(), viewProvider.get());
        AccountCancelPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        return instance;
    }

    /**
     * Static creator, so callers can obtain the factory without calling its constructor directly.
     */
    public static AccountCancelPresenterFactory create(final Provider<AccountCancelService> serviceProvider, final Provider<AccountCancelView> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider) {
        return new AccountCancelPresenterFactory(serviceProvider, viewProvider, errorHandlerProvider);
    }
}
