/*
 * Exposes the CompilationListView stored in a SpecialHomeModule. get() runs provideFromModule,
 * then provideChecked, which reads module.getSource(). The field is set once in the module
 * constructor, so each call returns that view.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import special.compilation.CompilationListView;

public final class SpecialHomeSourceFactory implements Factory<CompilationListView> {
  private final SpecialHomeModule module;

  public SpecialHomeSourceFactory(SpecialHomeModule module) {
    this.module = module;
  }

  public static SpecialHomeSourceFactory create(SpecialHomeModule module) {
    return new SpecialHomeSourceFactory(module);
  }

  public static CompilationListView provideFromModule(SpecialHomeModule module) {
    return provideChecked(module);
  }

  public static CompilationListView provideChecked(SpecialHomeModule module) {
    // A null view fails here with NullPointerException.
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CompilationListView get() {
    return provideFromModule(module);
  }
}
