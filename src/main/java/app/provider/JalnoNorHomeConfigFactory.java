package app.provider;

import app.jalnonor.di.JalnoNorHomeViewContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in JalnoNorHomeModule; every get() returns the same reference.
 */
public final class JalnoNorHomeConfigFactory implements Factory<JalnoNorHomeViewContract> {
  private final JalnoNorHomeModule module;

  public JalnoNorHomeConfigFactory(JalnoNorHomeModule module) {
    this.module = module;
  }

  public static JalnoNorHomeConfigFactory create(JalnoNorHomeModule module) {
    return new JalnoNorHomeConfigFactory(module);
  }

  @Override
  public JalnoNorHomeViewContract get() {
    return Preconditions.checkNotNull(module.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
