/*
 * Provides the HistoryVideoModelContract that HistoryVideoModule received in its constructor. The
 * module stores a model contract as its source, so this factory hands out that contract, and each
 * get() reads it again via getSource().
 */
package app.provider;

import app.history.di.HistoryVideoModelContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistorySourceFactory implements Factory<HistoryVideoModelContract> {
  private final HistoryVideoModule module;
  public HistorySourceFactory(HistoryVideoModule module) {
    this.module = module;
  }
  public static HistorySourceFactory create(HistoryVideoModule module) {
    return new HistorySourceFactory(module);
  }
  public static HistoryVideoModelContract provideFromModule(HistoryVideoModule module) {
    return provideChecked(module);
  }
  public static HistoryVideoModelContract provideChecked(HistoryVideoModule module) {
    // A null stored in the module surfaces here as NullPointerException.
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
  @Override
  public HistoryVideoModelContract get() {
    return provideFromModule(module);
  }
}
