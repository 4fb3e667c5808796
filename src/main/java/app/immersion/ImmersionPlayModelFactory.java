/*
 * Dagger factory that builds an ImmersionPlayModel from an IRepositoryManager provider. Each get()
 * constructs a new model and reads the provider at that moment, not when the factory is created.
 */
package app.immersion;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.play.ImmersionPlayModel;

public final class ImmersionPlayModelFactory implements dagger.internal.Factory<ImmersionPlayModel> {
    private final javax.inject.Provider<IRepositoryManager> repositoryProvider;

    public ImmersionPlayModelFactory(javax.inject.Provider<IRepositoryManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ImmersionPlayModelFactory create(javax.inject.Provider<IRepositoryManager> repositoryProvider) {
        return new ImmersionPlayModelFactory(repositoryProvider);
    }

    /**
     * The static entry lets generated components build the model without holding a factory
     * instance. A failure in the provider's get() surfaces here, on each build, rather than at
     * factory creation.
     */
    public static ImmersionPlayModel provideInstance(javax.inject.Provider<IRepositoryManager> repositoryProvider) {
        return new ImmersionPlayModel(repositoryProvider.get());
    }

    @Override
    public ImmersionPlayModel get() {
        return provideInstance(repositoryProvider);
    }
}
