package aiwaiting;

import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes a new AiWaitingModel from the repository manager on every get(). */
public final class AiWaitingModelFactory implements Factory<AiWaitingModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public AiWaitingModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    public static AiWaitingModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new AiWaitingModelFactory(repositoryManagerProvider);
    }

    @Override
    public AiWaitingModel get() {
        return new AiWaitingModel(repositoryManagerProvider.get());
    }
}
