package app.provider;

import app.aistyle.AiStyleHomeViewContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Supplies the view contract held by the module. */
public final class AiStyleHomeConfigFactory implements Factory<AiStyleHomeViewContract> {
    private final AiStyleHomeModule module;

    public AiStyleHomeConfigFactory(AiStyleHomeModule module) {
        this.module = module;
    }

    public static AiStyleHomeConfigFactory create(AiStyleHomeModule module) {
        return new AiStyleHomeConfigFactory(module);
    }

    @Override
    public AiStyleHomeViewContract get() {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
