package com.android.dmbz.xiu.app.wallpaper.ldx;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoShowPresenter_MembersInjector implements b_2<VideoShowPresenter> {
    /**
     * Requests read errorHandler when subscribing, so injection must happen first.
     */
    public static void injectErrorHandler(VideoShowPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
