package app.aistyle;

import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomeModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes a new AiStyleHomeModel from the repository manager on every get(). */
public final class AiStyleHomeModelFactory implements Factory<AiStyleHomeModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public AiStyleHomeModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    public static AiStyleHomeModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new AiStyleHomeModelFactory(repositoryManagerProvider);
    }

    @Override
    public AiStyleHomeModel get() {
        return new AiStyleHomeModel(repositoryManagerProvider.get());
    }
}
