/*
 * Builds ThemeMainModel instances from a provider of the repository manager.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ThemeMainModel}.
 */
public final class ThemeMainModel_Factory implements Factory<ThemeMainModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ThemeMainModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  /**
   * Builds a new model on each call, fetching the repository manager from the provider at that
   * moment.
   */
  @Override
  public ThemeMainModel get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static ThemeMainModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ThemeMainModel(repositoryManagerProvider.get());
  }

  public static ThemeMainModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ThemeMainModel_Factory(repositoryManagerProvider);
  }

  /**
   * Constructs directly from a ready repository manager, bypassing the provider.
   */
  public static ThemeMainModel newThemeMainModel(IRepositoryManager repositoryManager) {
    return new ThemeMainModel(repositoryManager);
  }
}
