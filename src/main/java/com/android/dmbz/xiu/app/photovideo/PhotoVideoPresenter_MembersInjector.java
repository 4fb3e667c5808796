/*
 * Assigns the package-private errorHandler field of a PhotoVideoPresenter;
 * PhotoVideoPresenter_Factory calls it right after construction.
 */
package com.android.dmbz.xiu.app.photovideo;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PhotoVideoPresenter_MembersInjector {

    public static void injectErrorHandler(PhotoVideoPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
