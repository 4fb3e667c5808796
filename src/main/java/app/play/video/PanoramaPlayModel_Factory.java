package app.play.video;

import com.android.dmbz.xiu.app.play.panorama.PanoramaPlayModel;
import com.jess.arms.integration.IRepositoryManager;

public final class PanoramaPlayModel_Factory implements dagger.internal.Factory<PanoramaPlayModel> {
    private final javax.inject.Provider<IRepositoryManager> repositoryProvider;

    public PanoramaPlayModel_Factory(javax.inject.Provider<IRepositoryManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static PanoramaPlayModel_Factory create(javax.inject.Provider<IRepositoryManager> repositoryProvider) {
        return new PanoramaPlayModel_Factory(repositoryProvider);
    }

    @Override
    public PanoramaPlayModel get() {
        return new PanoramaPlayModel(repositoryProvider.get());
    }
}
