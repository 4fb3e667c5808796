/*
 * Supplies a SpecialHomeModel for injection from an IRepositoryManager provider. create() and the
 * constructor are interchangeable, and the static provideModel lets code build the model from a
 * provider without a factory instance.
 */
package special.compilation;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.special.home.SpecialHomeModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory. Every get() builds a new SpecialHomeModel around whatever
 * IRepositoryManager the provider returns at that moment.
 */
public final class SpecialHomeModelFactory implements Factory<SpecialHomeModel> {
  private final Provider<IRepositoryManager> modelProvider;

  public SpecialHomeModelFactory(Provider<IRepositoryManager> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public SpecialHomeModel get() {
    return provideModel(modelProvider);
  }

  public static SpecialHomeModelFactory create(Provider<IRepositoryManager> modelProvider) {
    return new SpecialHomeModelFactory(modelProvider);
  }

  /**
   * Calls modelProvider.get() each time, so the scoping of the repository manager is decided by
   * that provider.
   */
  public static SpecialHomeModel provideModel(Provider<IRepositoryManager> modelProvider) {
    return new SpecialHomeModel(modelProvider.get());
  }
}
