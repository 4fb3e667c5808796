package data.model;

import com.android.dmbz.xiu.app.play.funny.FunnyPlayModel;
import com.jess.arms.integration.IRepositoryManager;

public final class FunnyPlayModelFactory implements dagger.internal.Factory<FunnyPlayModel> {
    private final javax.inject.Provider<IRepositoryManager> repositoryProvider;

    public FunnyPlayModelFactory(javax.inject.Provider<IRepositoryManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static FunnyPlayModelFactory create(javax.inject.Provider<IRepositoryManager> repositoryProvider) {
        return new FunnyPlayModelFactory(repositoryProvider);
    }

    @Override
    public FunnyPlayModel get() {
        return new FunnyPlayModel(repositoryProvider.get());
    }
}
