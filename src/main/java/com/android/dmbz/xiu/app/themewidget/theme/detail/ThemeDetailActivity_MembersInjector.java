/*
 * A Dagger members injector for ThemeDetailActivity. On each injectMembers call it takes a
 * ThemeDetailPresenter from its provider and passes it to the BaseActivity injector, which sets
 * the activity's mPresenter.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ThemeDetailActivity_MembersInjector implements MembersInjector<ThemeDetailActivity> {
  private final Provider<ThemeDetailPresenter> mPresenterProvider;

  public ThemeDetailActivity_MembersInjector(
      Provider<ThemeDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ThemeDetailActivity> create(
      Provider<ThemeDetailPresenter> mPresenterProvider) {
    return new ThemeDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ThemeDetailActivity instance) {
    // The provider is queried on each call. Whether that returns a new presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
