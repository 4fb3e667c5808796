package com.android.dmbz.xiu.app.themewidget.theme.detail;

import ce.h_2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ThemeDetailModel_Factory implements Factory<ThemeDetailModel> {
  private final Provider<h_2> repositoryManagerProvider;

  public ThemeDetailModel_Factory(Provider<h_2> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ThemeDetailModel get() {
    // Builds a new model on every call. Any caching depends on the component's scope.
    return provideInstance(repositoryManagerProvider);
  }

  public static ThemeDetailModel provideInstance(
      Provider<h_2> repositoryManagerProvider) {
    return new ThemeDetailModel(repositoryManagerProvider.get());
  }

  public static ThemeDetailModel_Factory create(
      Provider<h_2> repositoryManagerProvider) {
    return new ThemeDetailModel_Factory(repositoryManagerProvider);
  }

  /**
   * Direct construction with an already resolved repository manager, skipping the provider.
   */
  public static ThemeDetailModel newThemeDetailModel(h_2 repositoryManager) {
    return new ThemeDetailModel(repositoryManager);
  }
}
