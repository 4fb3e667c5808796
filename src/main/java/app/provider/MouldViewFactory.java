/*
 * Supplies the MouldView that MouldModule's getDelegate returns, passing the module, fixed at
 * construction, through provideMouldContract and proxyProvideMouldContract; no other state is
 * kept, and a null delegate is turned into a NullPointerException by checkNotNull.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import mould.app.MouldView;

public final class MouldViewFactory implements Factory<MouldView> {

    private final MouldModule module;

    public MouldViewFactory(MouldModule module) {
        this.module = module;
    }

    public static MouldViewFactory create(MouldModule module) {
        return new MouldViewFactory(module);
    }

    @Override
    public MouldView get() {
        return provideMouldContract(module);
    }

    public static MouldView provideMouldContract(MouldModule instance) {
        return proxyProvideMouldContract(instance);
    }

    public static MouldView proxyProvideMouldContract(MouldModule instance) {
        return Preconditions.checkNotNull(
                instance.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
