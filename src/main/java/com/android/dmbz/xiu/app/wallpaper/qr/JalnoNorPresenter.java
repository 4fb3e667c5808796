package com.android.dmbz.xiu.app.wallpaper.qr;

import com.jess.arms.mvp.BasePresenter;

import app.wallpaper.qr.JalnoNorModelContract;
import app.wallpaper.qr.JalnoNorView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * 二维码预览控制
 *
 */
public class JalnoNorPresenter extends BasePresenter<JalnoNorModelContract, JalnoNorView> {
    /**
     * Set by JalnoNorPresenter_MembersInjector after construction, so it is still null inside
     * the constructor.
     */
    RxErrorHandler errorHandler;

    public JalnoNorPresenter(JalnoNorModelContract model, JalnoNorView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the handler is not held past destruction.
        this.errorHandler = null;
    }
}
