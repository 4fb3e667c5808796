package app.accountcancel;

import ce.h_2;

import com.android.dmbz.xiu.app.account.cancel.AccountCancelModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; every get() builds a new AccountCancelModel, and nothing is cached here.
 */
public final class AccountCancelModelFactory implements Factory<AccountCancelModel> {
    private final Provider<h_2> serviceProvider;

    public AccountCancelModelFactory(Provider<h_2> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public AccountCancelModel get() {
        return provideInstance(serviceProvider);
    }

    public static AccountCancelModelFactory create(Provider<h_2> serviceProvider) {
        return new AccountCancelModelFactory(serviceProvider);
    }

    /**
     * Resolves the h_2 provider on each call, so each model gets whatever that provider hands out.
     */
    public static AccountCancelModel provideInstance(Provider<h_2> serviceProvider) {
        return new AccountCancelModel(serviceProvider.get());
    }
}
