/*
 * Creates PhotoVideoPresenter for Dagger: get() calls newInstance, which builds the presenter from
 * the service and view providers and then injects the RxErrorHandler through
 * PhotoVideoPresenter_MembersInjector. The providers are resolved on every get(), so each call
 * returns a new presenter built from whatever instances the providers return at that moment.
 */
package com.android.dmbz.xiu.app.photovideo;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoVideoPresenter_Factory implements Factory<PhotoVideoPresenter> {
    private final Provider<PhotoVideoService> modelProvider;

    private final Provider<PhotoVideoView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public PhotoVideoPresenter_Factory(Provider<PhotoVideoService> modelProvider,
                                       Provider<PhotoVideoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public PhotoVideoPresenter get() {
        return newInstance(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static PhotoVideoPresenter_Factory create(Provider<PhotoVideoService> modelProvider,
                                                     Provider<PhotoVideoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        return new PhotoVideoPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider);
    }

    public static PhotoVideoPresenter newInstance(Provider<PhotoVideoService> modelProvider,
                                                  Provider<PhotoVideoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        // The handler is assigned right after construction and before the instance is returned, so
        // callers receive the presenter with errorHandler already set.
        PhotoVideoPresenter instance = new PhotoVideoPresenter(modelProvider.get(), viewProvider.get());
        PhotoVideoPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        return instance;
    }
}
