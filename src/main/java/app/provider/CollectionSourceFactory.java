/*
 * Exposes the CollectionViewContract stored in a CollectionModule to injection. get() calls
 * provideFromModule, which calls provideChecked, which reads module.getSource(). That field is set
 * only in the module constructor, so every call yields the same view.
 */
package app.provider;

import app.collection.inject.CollectionViewContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CollectionSourceFactory implements Factory<CollectionViewContract> {
  private final CollectionModule module;

  public CollectionSourceFactory(CollectionModule module) {
    this.module = module;
  }

  public static CollectionSourceFactory create(CollectionModule module) {
    return new CollectionSourceFactory(module);
  }

  public static CollectionViewContract provideFromModule(CollectionModule module) {
    return provideChecked(module);
  }

  public static CollectionViewContract provideChecked(CollectionModule module) {
    // A module constructed with null fails here with NullPointerException.
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CollectionViewContract get() {
    return provideFromModule(module);
  }
}
