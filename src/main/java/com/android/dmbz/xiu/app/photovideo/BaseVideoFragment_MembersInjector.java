/*
 * Sets the presenter field of a BaseVideoFragment directly, so a dependency-injection factory can
 * supply it after the fragment is constructed.
 */
package com.android.dmbz.xiu.app.photovideo;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

public final class BaseVideoFragment_MembersInjector<P extends IPresenter> {
    public static <P extends IPresenter> void injectPresenter(BaseVideoFragment<P> instance,
                                                              P presenter) {
        instance.presenter = presenter;
    }
}
