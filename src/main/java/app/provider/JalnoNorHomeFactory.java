package app.provider;

import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomeModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.jalnonor.di.JalnoNorHomeModelContract;

public final class JalnoNorHomeFactory implements Factory<JalnoNorHomeModelContract> {
  private final JalnoNorHomeModule module;

  private final Provider<JalnoNorHomeModel> modelProvider;

  /**
   * Keeps the module and provider; no model is fetched until get() is called.
   */
  public JalnoNorHomeFactory(JalnoNorHomeModule module, Provider<JalnoNorHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static JalnoNorHomeFactory create(
          JalnoNorHomeModule module, Provider<JalnoNorHomeModel> modelProvider) {
    return new JalnoNorHomeFactory(module, modelProvider);
  }

  @Override
  public JalnoNorHomeModelContract get() {
    return provideJalnoNorHome(module, modelProvider);
  }

  /**
   * Fetches a model on every call; JalnoNorHomeModule.bindModel returns it unchanged as a
   * JalnoNorHomeModelContract.
   */
  public static JalnoNorHomeModelContract provideJalnoNorHome(JalnoNorHomeModule instance, Provider<JalnoNorHomeModel> modelProvider) {
    return proxyProvideJalnoNorHome(instance, modelProvider.get());
  }

  public static JalnoNorHomeModelContract proxyProvideJalnoNorHome(JalnoNorHomeModule instance, JalnoNorHomeModel model) {
    // bindModel passes null through, so a null model from the provider throws NullPointerException
    // here.
    return Preconditions.checkNotNull(
            instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
