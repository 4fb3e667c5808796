package com.android.dmbz.xiu.app.videolist;

import inject.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoListPresenterInjector implements MembersInjector<VideoListPresenter> {

    /**
     * Sets the package-private field directly, so this class must share its package.
     */
    public static void injectErrorHandler(VideoListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
