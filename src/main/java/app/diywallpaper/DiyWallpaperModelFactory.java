package app.diywallpaper;

import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperModel;

public final class DiyWallpaperModelFactory implements dagger.internal.Factory<DiyWallpaperModel> {
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryProvider;

    public DiyWallpaperModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DiyWallpaperModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryProvider) {
        return new DiyWallpaperModelFactory(repositoryProvider);
    }

    /**
     * Each call creates a new model from the repository provider's current value. Nothing is
     * reused.
     */
    public static DiyWallpaperModel provideInstance(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryProvider) {
        return new DiyWallpaperModel(repositoryProvider.get());
    }

    @Override
    public DiyWallpaperModel get() {
        return provideInstance(repositoryProvider);
    }
}
