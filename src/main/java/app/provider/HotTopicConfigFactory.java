package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import hottopic.HotTopicView;

/**
 * Supplies the view kept in HotTopicModule; every get() returns the same reference.
 */
public final class HotTopicConfigFactory implements Factory<HotTopicView> {
  private final HotTopicModule module;

  public HotTopicConfigFactory(HotTopicModule module) {
    this.module = module;
  }

  public static HotTopicConfigFactory create(HotTopicModule module) {
    return new HotTopicConfigFactory(module);
  }

  @Override
  public HotTopicView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
