/*
 * Supplies a MouldService: each get call takes one MouldModel from the stored provider and passes
 * it with the MouldModule to proxyProvideService, which returns the module's adapt result for that
 * model. The result goes through checkNotNull, so a null from adapt surfaces as a
 * NullPointerException carrying the message about non-@Nullable @Provides methods rather than as a
 * null service.
 */
package app.provider;

import com.android.dmbz.xiu.app.create.mould.MouldModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import mould.app.MouldService;

/**
 * @Description mould model provider
 */
public final class MouldModelFactory implements Factory<MouldService> {
    private final MouldModule module;

    private final Provider<MouldModel> modelProvider;

    public MouldModelFactory(MouldModule module, Provider<MouldModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static MouldModelFactory create(
            MouldModule module, Provider<MouldModel> modelProvider) {
        return new MouldModelFactory(module, modelProvider);
    }

    @Override
    public MouldService get() {
        return provideModel(module, modelProvider);
    }

    public static MouldService provideModel(MouldModule instance, Provider<MouldModel> modelProvider) {
        return proxyProvideService(instance, modelProvider.get());
    }

    public static MouldService proxyProvideService(MouldModule instance, MouldModel model) {
        return Preconditions.checkNotNull(
                instance.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
