/*
 * Sets AiWaitingPresenter's RxErrorHandler field after the presenter is constructed. injectMembers
 * asks the provider for a handler on each call and passes it to the static setter, which writes
 * the package-visible field directly.
 */
package com.android.dmbz.xiu.app.aidraw.wait;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiWaitingPresenter_MembersInjector implements MembersInjector<AiWaitingPresenter> {
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;

    public AiWaitingPresenter_MembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider) {
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    }

    @Override
    public void injectMembers(AiWaitingPresenter instance) {
        injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    }

    public static void injectRxErrorHandler(AiWaitingPresenter presenter, RxErrorHandler rxErrorHandler) {
        presenter.rxErrorHandler = rxErrorHandler;
    }
}
