package localvideo;

import android.app.Application;

import com.android.dmbz.xiu.app.localfile.video.LocalVideoModel;
import com.android.dmbz.xiu.app.localfile.video.LocalVideoModel_MembersInjector;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes a new LocalVideoModel, then injects Gson and the application. */
public final class LocalVideoModelFactory implements Factory<LocalVideoModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public LocalVideoModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
                                  Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static LocalVideoModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
                                                Provider<Application> applicationProvider) {
        return new LocalVideoModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    @Override
    public LocalVideoModel get() {
        LocalVideoModel model = new LocalVideoModel(repositoryManagerProvider.get());
        LocalVideoModel_MembersInjector.injectGson(model, gsonProvider.get());
        LocalVideoModel_MembersInjector.injectApplication(model, applicationProvider.get());
        return model;
    }
}
