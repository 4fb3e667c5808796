package special.compilation;

import ce.RepositoryManager;

import com.android.dmbz.xiu.app.special.home.SpecialHomeModel;

import dh.Factory;
import eh.Provider;

/**
 * Dagger-style factory. Every get() builds a new SpecialHomeModel around whatever
 * RepositoryManager the provider returns at that moment.
 */
public final class SpecialHomeModelFactory implements Factory<SpecialHomeModel> {
  private final Provider<RepositoryManager> modelProvider;

  public SpecialHomeModelFactory(Provider<RepositoryManager> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public SpecialHomeModel get() {
    return provideModel(modelProvider);
  }

  public static SpecialHomeModelFactory create(Provider<RepositoryManager> modelProvider) {
    return new SpecialHomeModelFactory(modelProvider);
  }

  /**
   * Static so generated components can call it without creating a factory instance.
   */
  public static SpecialHomeModel provideModel(Provider<RepositoryManager> modelProvider) {
    return new SpecialHomeModel(modelProvider.get());
  }
}
