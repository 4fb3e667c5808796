/*
 * Assigns the RxErrorHandler to the presenter's package-private @Inject field from within the same
 * package.
 */
package com.android.dmbz.xiu.app.videolist;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoListPresenterInjector {

    public static void injectErrorHandler(VideoListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
