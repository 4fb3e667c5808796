/*
 * A main-screen presenter that only hands its model and view contracts to BasePresenter, with no
 * logic of its own.
 */
package com.android.dmbz.xiu.app.main;

import app.main.di.MainModelContract;
import app.main.di.MainViewContract;

import com.jess.arms.mvp.BasePresenter;

public class MainPresenter extends BasePresenter<MainModelContract, MainViewContract> {
    public MainPresenter(MainModelContract model, MainViewContract rootView) {
        super(model, rootView);
    }
}
