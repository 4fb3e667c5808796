/*
 * Builds PhotoVideoModel instances for Dagger: get() delegates to provideInstance, which
 * constructs the model from the repository manager and then sets its Gson and Application fields
 * through PhotoVideoModel_MembersInjector. The factory keeps only the three providers and holds no
 * model, so each get() pulls fresh values from them and returns a new instance.
 */
package com.android.dmbz.xiu.app.photovideo;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoVideoModel_Factory implements Factory<PhotoVideoModel> {
    private final Provider<IRepositoryManager> serviceProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public PhotoVideoModel_Factory(Provider<IRepositoryManager> serviceProvider,
                                   Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.serviceProvider = serviceProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PhotoVideoModel get() {
        return provideInstance(serviceProvider, gsonProvider, applicationProvider);
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static PhotoVideoModel_Factory create(Provider<IRepositoryManager> serviceProvider,
                                                 Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new PhotoVideoModel_Factory(serviceProvider, gsonProvider, applicationProvider);
    }

    public static PhotoVideoModel provideInstance(Provider<IRepositoryManager> serviceProvider,
                                                  Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Constructor injection has to come first because field injection needs an existing
        // instance to write into.
        PhotoVideoModel instance = new PhotoVideoModel(serviceProvider.get());
        PhotoVideoModel_MembersInjector.injectGson(instance, gsonProvider.get());
        PhotoVideoModel_MembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }
}
