/*
 * Creates WidgetModel objects for dependency injection, each built around the IRepositoryManager
 * from the held Provider. get and provideInstance build a new model on every call. create wraps a
 * provider, and newWidgetModel takes a repository manager directly.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetModel_Factory implements Factory<WidgetModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WidgetModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WidgetModel get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static WidgetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WidgetModel_Factory(repositoryManagerProvider);
  }

  public static WidgetModel newWidgetModel(IRepositoryManager repositoryManager) {
    return new WidgetModel(repositoryManager);
  }

  public static WidgetModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    // The provider is asked on each call, not once at construction.
    return new WidgetModel(repositoryManagerProvider.get());
  }
}
