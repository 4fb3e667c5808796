/*
 * Builds an AiStyleProduce on demand by taking one AiStyleProduceModel from the injected provider
 * and passing it through the module's adapt method. get() delegates to provideFromProvider, which
 * fetches the model and hands it to provideFromModel, where the null check happens. The static
 * methods let callers run the same path without a factory instance.
 */
package app.provider;

import contract.AiStyleProduce;
import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProduceModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AiStyleProduceFactory implements Factory<AiStyleProduce> {
  private final AiStyleProduceModule module;

  private final Provider<AiStyleProduceModel> modelProvider;

  public AiStyleProduceFactory(
      AiStyleProduceModule module, Provider<AiStyleProduceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static AiStyleProduceFactory create(
      AiStyleProduceModule module, Provider<AiStyleProduceModel> modelProvider) {
    return new AiStyleProduceFactory(module, modelProvider);
  }

  public static AiStyleProduce provideFromProvider(
      AiStyleProduceModule module, Provider<AiStyleProduceModel> modelProvider) {
    // modelProvider.get() runs once per call, so each provision asks the provider anew.
    return provideFromModel(module, modelProvider.get());
  }

  public static AiStyleProduce provideFromModel(AiStyleProduceModule module,
      AiStyleProduceModel model) {
    // A null from module.adapt becomes a NullPointerException with this message instead of a null
    // result.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AiStyleProduce get() {
    return provideFromProvider(module, modelProvider);
  }
}
