/*
 * Produces a CollectionModelContract from a CollectionModel fetched through the provider.
 * CollectionModule.adaptModel returns the model itself, so the result is the very object the
 * provider gave, seen through the contract type. get() goes through provideFromProvider and then
 * provideFromModel.
 */
package app.provider;

import com.android.dmbz.xiu.app.collection.CollectionModel;
import app.collection.inject.CollectionModelContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CollectionFactory implements Factory<CollectionModelContract> {
  private final CollectionModule module;

  private final Provider<CollectionModel> modelProvider;

  public CollectionFactory(CollectionModule module, Provider<CollectionModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CollectionFactory create(CollectionModule module,
      Provider<CollectionModel> modelProvider) {
    return new CollectionFactory(module, modelProvider);
  }

  public static CollectionModelContract provideFromProvider(CollectionModule module,
      Provider<CollectionModel> modelProvider) {
    // The provider is queried on every call, and whether instances are reused is up to its
    // binding.
    return provideFromModel(module, modelProvider.get());
  }

  public static CollectionModelContract provideFromModel(CollectionModule module,
      CollectionModel model) {
    // Fails with NullPointerException only when the provider returned null.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CollectionModelContract get() {
    return provideFromProvider(module, modelProvider);
  }
}
