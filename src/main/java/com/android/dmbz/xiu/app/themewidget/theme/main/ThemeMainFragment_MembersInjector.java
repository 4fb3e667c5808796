/*
 * Fills the fragment's presenter: each injectMembers call asks the provider for a presenter and
 * hands it to BaseFragment_MembersInjector.injectMPresenter, which stores it on the fragment
 * instance passed in.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.jess.arms.base.BaseFragment_MembersInjector;

/**
 * A {@link MembersInjector} for {@link ThemeMainFragment}; injects its presenter.
 */
public final class ThemeMainFragment_MembersInjector implements MembersInjector<ThemeMainFragment> {
  private final Provider<ThemeMainPresenter> mPresenterProvider;

  public ThemeMainFragment_MembersInjector(Provider<ThemeMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ThemeMainFragment> create(
      Provider<ThemeMainPresenter> mPresenterProvider) {
    return new ThemeMainFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ThemeMainFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
