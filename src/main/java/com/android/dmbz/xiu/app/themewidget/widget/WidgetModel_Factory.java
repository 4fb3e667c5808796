package com.android.dmbz.xiu.app.themewidget.widget;

import ce.h_2;

import dh.b_2;

import eh.a_2;

/**
 * Factory for WidgetModel. Each get() builds a new WidgetModel from whatever the provider returns
 * at that moment.
 */
public final class WidgetModel_Factory implements b_2<WidgetModel> {
  private final a_2<h_2> repositoryManagerProvider;

  public WidgetModel_Factory(a_2<h_2> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WidgetModel get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static WidgetModel_Factory create(
      a_2<h_2> repositoryManagerProvider) {
    return new WidgetModel_Factory(repositoryManagerProvider);
  }

  public static WidgetModel newWidgetModel(h_2 repositoryManager) {
    return new WidgetModel(repositoryManager);
  }

  public static WidgetModel provideInstance(
      a_2<h_2> repositoryManagerProvider) {
    // The provider is queried on every call, so no model instance is cached here.
    return new WidgetModel(repositoryManagerProvider.get());
  }
}
