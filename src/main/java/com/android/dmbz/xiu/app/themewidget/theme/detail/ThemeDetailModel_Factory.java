/*
 * A Dagger factory for ThemeDetailModel. get() and provideInstance take a repository manager from
 * the provider and build a new model. newThemeDetailModel builds one directly from a manager the
 * caller passes in.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ThemeDetailModel_Factory implements Factory<ThemeDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ThemeDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ThemeDetailModel get() {
    // Queries the provider on every call, so each get() builds a separate model.
    return provideInstance(repositoryManagerProvider);
  }

  public static ThemeDetailModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ThemeDetailModel(repositoryManagerProvider.get());
  }

  public static ThemeDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ThemeDetailModel_Factory(repositoryManagerProvider);
  }

  public static ThemeDetailModel newThemeDetailModel(IRepositoryManager repositoryManager) {
    return new ThemeDetailModel(repositoryManager);
  }
}
