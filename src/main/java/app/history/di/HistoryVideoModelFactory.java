package app.history.di;

import android.app.Application;

import ce.h_2;

import com.android.dmbz.xiu.app.history.HistoryVideoModel;
import com.android.dmbz.xiu.app.history.HistoryVideoModelInjector;
import com.google.gson.Gson;

import dh.b_2;

import eh.a_2;

/**
 * Produces a new HistoryVideoModel on each get(); the three providers are resolved again every
 * time, so nothing is shared between calls.
 */
public final class HistoryVideoModelFactory implements b_2<HistoryVideoModel> {
    private final a_2<h_2> apiProvider;
    private final a_2<Gson> gsonProvider;
    private final a_2<Application> applicationProvider;

    public HistoryVideoModelFactory(a_2<h_2> apiProvider,
                                    a_2<Gson> gsonProvider,
                                    a_2<Application> applicationProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public HistoryVideoModel get() {
        return provideModel(apiProvider, gsonProvider, applicationProvider);
    }

    public static HistoryVideoModelFactory newInstance(a_2<h_2> apiProvider,
                                                       a_2<Gson> gsonProvider,
                                                       a_2<Application> applicationProvider) {
        return new HistoryVideoModelFactory(apiProvider, gsonProvider, applicationProvider);
    }

    public static HistoryVideoModel provideModel(a_2<h_2> apiProvider,
                                                 a_2<Gson> gsonProvider,
                                                 a_2<Application> applicationProvider) {
        // The api provider feeds the constructor; Gson and Application arrive through the injector
        // afterwards, so the constructor cannot use them.
        HistoryVideoModel historyVideoModel = new HistoryVideoModel(apiProvider.get());
        HistoryVideoModelInjector.injectGson(historyVideoModel, gsonProvider.get());
        HistoryVideoModelInjector.injectApplication(historyVideoModel, applicationProvider.get());
        return historyVideoModel;
    }
}
