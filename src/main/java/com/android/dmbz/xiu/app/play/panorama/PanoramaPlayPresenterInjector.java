/*
 * Assigns the given RxErrorHandler straight to the presenter's errorHandler field, for member
 * injection after construction.
 */
package com.android.dmbz.xiu.app.play.panorama;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PanoramaPlayPresenterInjector {
    public static void injectErrorHandler(PanoramaPlayPresenter presenter, RxErrorHandler errorHandler) {
        presenter.errorHandler = errorHandler;
    }
}
