/*
 * Builds HistoryVideoModel instances for Dagger. The repository manager is passed to the
 * constructor, then Gson and the Application are set on the new object through
 * HistoryVideoModelInjector. Both get() and the static provideModel follow this one path, so every
 * call creates a fresh model and reads each provider once.
 */
package app.history.di;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.history.HistoryVideoModel;
import com.android.dmbz.xiu.app.history.HistoryVideoModelInjector;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryVideoModelFactory implements Factory<HistoryVideoModel> {
    /**
     * Held unread until get() runs; what each provider returns, shared or new, is decided by the
     * provider itself.
     */
    private final Provider<IRepositoryManager> apiProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public HistoryVideoModelFactory(Provider<IRepositoryManager> apiProvider,
                                    Provider<Gson> gsonProvider,
                                    Provider<Application> applicationProvider) {
        this.apiProvider = apiProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public HistoryVideoModel get() {
        return provideModel(apiProvider, gsonProvider, applicationProvider);
    }

    /**
     * Only stores the three providers; nothing is resolved until get() is called on the result.
     */
    public static HistoryVideoModelFactory newInstance(Provider<IRepositoryManager> apiProvider,
                                                       Provider<Gson> gsonProvider,
                                                       Provider<Application> applicationProvider) {
        return new HistoryVideoModelFactory(apiProvider, gsonProvider, applicationProvider);
    }

    public static HistoryVideoModel provideModel(Provider<IRepositoryManager> apiProvider,
                                                 Provider<Gson> gsonProvider,
                                                 Provider<Application> applicationProvider) {
        // Construction must come first because both injector calls below take the finished object
        // as their target.
        HistoryVideoModel historyVideoModel = new HistoryVideoModel(apiProvider.get());
        HistoryVideoModelInjector.injectGson(historyVideoModel, gsonProvider.get());
        // Gson is set before the Application; the model is returned only after both setters have
        // run.
        HistoryVideoModelInjector.injectApplication(historyVideoModel, applicationProvider.get());
        return historyVideoModel;
    }
}
