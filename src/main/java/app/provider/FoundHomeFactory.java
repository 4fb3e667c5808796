package app.provider;

import app.found.home.FoundHomeService;
import com.android.dmbz.xiu.app.found.FoundHomeModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies FoundHomeService: the FoundHomeModel from modelProvider, passed through the module.
 */
public final class FoundHomeFactory implements Factory<FoundHomeService> {
  private final FoundComponentModule module;

  private final Provider<FoundHomeModel> modelProvider;

  public FoundHomeFactory(FoundComponentModule module, Provider<FoundHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static FoundHomeFactory create(FoundComponentModule module, Provider<FoundHomeModel> modelProvider) {
    return new FoundHomeFactory(module, modelProvider);
  }

  @Override
  public FoundHomeService get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
