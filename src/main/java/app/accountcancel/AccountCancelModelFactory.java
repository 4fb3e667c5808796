package app.accountcancel;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.account.cancel.AccountCancelModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; every get() builds a new AccountCancelModel, and nothing is cached here.
 */
public final class AccountCancelModelFactory implements Factory<AccountCancelModel> {
    private final Provider<IRepositoryManager> serviceProvider;

    public AccountCancelModelFactory(Provider<IRepositoryManager> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public AccountCancelModel get() {
        return provideInstance(serviceProvider);
    }

    public static AccountCancelModelFactory create(Provider<IRepositoryManager> serviceProvider) {
        return new AccountCancelModelFactory(serviceProvider);
    }

    /**
     * Resolves the IRepositoryManager provider on each call, so each model gets whatever that provider hands out.
     */
    public static AccountCancelModel provideInstance(Provider<IRepositoryManager> serviceProvider) {
        return new AccountCancelModel(serviceProvider.get());
    }
}
