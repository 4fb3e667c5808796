/*
 * Puts a WidgetPresenter into a WidgetMainFragment by delegating to the base fragment's injector.
 * The presenter comes from a Provider held since construction.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.jess.arms.base.BaseFragment_MembersInjector;

public final class WidgetMainFragment_MembersInjector implements MembersInjector<WidgetMainFragment> {
    /**
     * The provider alone decides whether successive injections share one presenter.
     */
    private final Provider<WidgetPresenter> mPresenterProvider;

    public WidgetMainFragment_MembersInjector(Provider<WidgetPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory equal to the constructor, for places that expect a MembersInjector.
     */
    public static MembersInjector<WidgetMainFragment> create(Provider<WidgetPresenter> mPresenterProvider) {
        return new WidgetMainFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(WidgetMainFragment instance) {
        // Takes a fresh value from the provider on every injection and passes it to BaseFragment_MembersInjector.injectMPresenter with the
        // fragment.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
