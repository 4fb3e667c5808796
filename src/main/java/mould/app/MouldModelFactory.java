package mould.app;

import com.android.dmbz.xiu.app.create.mould.MouldModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes a new MouldModel from the repository manager on every get(). */
public final class MouldModelFactory implements Factory<MouldModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public MouldModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    public static MouldModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new MouldModelFactory(repositoryManagerProvider);
    }

    @Override
    public MouldModel get() {
        return new MouldModel(repositoryManagerProvider.get());
    }
}
