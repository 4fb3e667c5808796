package app.renmeria;

import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaModel;

public final class RenmeRiaModelFactory implements dagger.internal.Factory<RenmeRiaModel> {
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryProvider;

    public RenmeRiaModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static RenmeRiaModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryProvider) {
        return new RenmeRiaModelFactory(repositoryProvider);
    }

    /**
     * Each call creates a new model from the repository provider's current value. Nothing is
     * reused.
     */
    public static RenmeRiaModel provideInstance(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryProvider) {
        return new RenmeRiaModel(repositoryProvider.get());
    }

    @Override
    public RenmeRiaModel get() {
        return provideInstance(repositoryProvider);
    }
}
