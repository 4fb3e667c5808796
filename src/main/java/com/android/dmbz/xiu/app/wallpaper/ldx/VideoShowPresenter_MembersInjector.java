/*
 * Dagger helper that writes the RxErrorHandler into the presenter's package-visible errorHandler
 * field.
 */
package com.android.dmbz.xiu.app.wallpaper.ldx;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoShowPresenter_MembersInjector {
    public static void injectErrorHandler(VideoShowPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
