/*
 * Supplies an AiWaiting by pulling an AiWaitingModel from the provider and passing it to
 * AiWaitingModule.adaptModel, which returns that same model typed as AiWaiting. get() runs
 * provideFromProvider, then provideFromModel, where a null result is rejected.
 */
package app.provider;

import aiwaiting.AiWaiting;
import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AiWaitingFactory implements Factory<AiWaiting> {
  private final AiWaitingModule module;

  private final Provider<AiWaitingModel> modelProvider;

  public AiWaitingFactory(AiWaitingModule module, Provider<AiWaitingModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static AiWaitingFactory create(AiWaitingModule module,
      Provider<AiWaitingModel> modelProvider) {
    return new AiWaitingFactory(module, modelProvider);
  }

  public static AiWaiting provideFromProvider(AiWaitingModule module,
      Provider<AiWaitingModel> modelProvider) {
    // One provider lookup per call, and repeated get() calls repeat it.
    return provideFromModel(module, modelProvider.get());
  }

  public static AiWaiting provideFromModel(AiWaitingModule module, AiWaitingModel model) {
    // adaptModel returns its argument, so this throws only when the provider yielded null.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AiWaiting get() {
    return provideFromProvider(module, modelProvider);
  }
}
