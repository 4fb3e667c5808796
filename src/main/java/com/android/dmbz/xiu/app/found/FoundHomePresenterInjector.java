/*
 * Fills FoundHomePresenter's errorHandler field: injectMembers takes one RxErrorHandler from the
 * provider per call and assigns it through the static injectErrorHandler, which works because the
 * field is package-private in the same package.
 */
package com.android.dmbz.xiu.app.found;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FoundHomePresenterInjector implements MembersInjector<FoundHomePresenter> {

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public FoundHomePresenterInjector(Provider<RxErrorHandler> errorHandlerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public void injectMembers(FoundHomePresenter instance) {
        injectErrorHandler(instance, errorHandlerProvider.get());
    }

    public static void injectErrorHandler(FoundHomePresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
