package com.android.dmbz.xiu.app.permission;


import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for PermissionPresenter; every get() builds a new one. */
public final class PermissionPresenterFactory implements Factory<PermissionPresenter> {
  private final Provider<PermissionModel> modelProvider;

  private final Provider<PermissionView> viewProvider;

  public PermissionPresenterFactory(Provider<PermissionModel> modelProvider, Provider<PermissionView> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public PermissionPresenter get() {
    return new PermissionPresenter(modelProvider.get(), viewProvider.get());
  }

  public static PermissionPresenterFactory create(Provider<PermissionModel> modelProvider,
      Provider<PermissionView> viewProvider) {
    return new PermissionPresenterFactory(modelProvider, viewProvider);
  }
}
