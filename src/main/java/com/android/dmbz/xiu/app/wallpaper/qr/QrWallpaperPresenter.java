/*
 * Presenter for the QR wallpaper preview, built from its model and view. It holds an
 * RxErrorHandler that QrWallpaperPresenter_MembersInjector fills in from outside, and it drops
 * that reference when destroyed.
 */
package com.android.dmbz.xiu.app.wallpaper.qr;

import com.jess.arms.mvp.BasePresenter;

import app.wallpaper.qr.QrWallpaperModelContract;
import app.wallpaper.qr.QrWallpaperView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * 二维码预览控制
 *
 */
public class QrWallpaperPresenter extends BasePresenter<QrWallpaperModelContract, QrWallpaperView> {
    /**
     * Package-visible so the members injector in this package can assign it directly.
     */
    RxErrorHandler errorHandler;

    public QrWallpaperPresenter(QrWallpaperModelContract model, QrWallpaperView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }
}
