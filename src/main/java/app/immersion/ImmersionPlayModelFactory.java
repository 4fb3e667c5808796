package app.immersion;

import ce.h_2;

import com.android.dmbz.xiu.app.play.ImmersionPlayModel;

public final class ImmersionPlayModelFactory implements dh.b_2<ImmersionPlayModel> {
    private final eh.a_2<h_2> repositoryProvider;

    public ImmersionPlayModelFactory(eh.a_2<h_2> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ImmersionPlayModelFactory create(eh.a_2<h_2> repositoryProvider) {
        return new ImmersionPlayModelFactory(repositoryProvider);
    }

    /**
     * Builds a new model from the repository provider on every call. No instance is kept between
     * calls.
     */
    public static ImmersionPlayModel provideInstance(eh.a_2<h_2> repositoryProvider) {
        return new ImmersionPlayModel(repositoryProvider.get());
    }

    @Override
    public ImmersionPlayModel get() {
        return provideInstance(repositoryProvider);
    }
}
