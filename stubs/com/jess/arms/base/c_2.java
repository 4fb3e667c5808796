package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

/** Stand-in for BaseFragment_MembersInjector under the scrambled name the generated code calls. */
public final class c_2 {
    private c_2() {
    }

    public static <P extends IPresenter> void a(BaseFragment<P> instance, P presenter) {
        BaseFragment_MembersInjector.injectMPresenter(instance, presenter);
    }
}
