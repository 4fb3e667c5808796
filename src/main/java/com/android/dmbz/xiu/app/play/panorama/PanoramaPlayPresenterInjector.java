package com.android.dmbz.xiu.app.play.panorama;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the presenter's errorHandler field directly, so that field must stay reachable from this
 * package.
 */
public final class PanoramaPlayPresenterInjector implements b_2<PanoramaPlayPresenter> {
    public static void injectErrorHandler(PanoramaPlayPresenter presenter, RxErrorHandler errorHandler) {
        presenter.errorHandler = errorHandler;
    }
}
