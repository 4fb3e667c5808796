package app.renmeria;

import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaModel;

public final class RenmeRiaModelFactory implements dh.b_2<RenmeRiaModel> {
    private final eh.a_2<ce.h_2> repositoryProvider;

    public RenmeRiaModelFactory(eh.a_2<ce.h_2> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static RenmeRiaModelFactory create(eh.a_2<ce.h_2> repositoryProvider) {
        return new RenmeRiaModelFactory(repositoryProvider);
    }

    /**
     * Each call creates a new model from the repository provider's current value. Nothing is
     * reused.
     */
    public static RenmeRiaModel provideInstance(eh.a_2<ce.h_2> repositoryProvider) {
        return new RenmeRiaModel(repositoryProvider.get());
    }

    @Override
    public RenmeRiaModel get() {
        return provideInstance(repositoryProvider);
    }
}
