package app.provider;

import com.android.dmbz.xiu.app.hottopic.HotTopicModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import hottopic.HotTopicService;
import javax.inject.Provider;

/**
 * Supplies HotTopicService: the HotTopicModel from modelProvider, passed through the module.
 */
public final class HotTopicFactory implements Factory<HotTopicService> {
  private final HotTopicModule module;

  private final Provider<HotTopicModel> modelProvider;

  public HotTopicFactory(HotTopicModule module, Provider<HotTopicModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static HotTopicFactory create(HotTopicModule module, Provider<HotTopicModel> modelProvider) {
    return new HotTopicFactory(module, modelProvider);
  }

  @Override
  public HotTopicService get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
