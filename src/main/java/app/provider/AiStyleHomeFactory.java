package app.provider;

import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomeModel;

import app.aistyle.AiStyleHomeModelContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Supplies the model contract: the model from modelProvider, through the module. */
public final class AiStyleHomeFactory implements Factory<AiStyleHomeModelContract> {
    private final AiStyleHomeModule module;
    private final Provider<AiStyleHomeModel> modelProvider;

    public AiStyleHomeFactory(AiStyleHomeModule module, Provider<AiStyleHomeModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static AiStyleHomeFactory create(AiStyleHomeModule module, Provider<AiStyleHomeModel> modelProvider) {
        return new AiStyleHomeFactory(module, modelProvider);
    }

    @Override
    public AiStyleHomeModelContract get() {
        return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
