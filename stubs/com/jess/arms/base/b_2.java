package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

/** Stand-in for BaseActivity_MembersInjector under the scrambled name the generated code calls. */
public final class b_2 {
    private b_2() {
    }

    public static <P extends IPresenter> void a(BaseActivity<P> instance, P presenter) {
        BaseActivity_MembersInjector.injectMPresenter(instance, presenter);
    }
}
