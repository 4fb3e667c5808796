/*
 * Static helper that writes an injected RxErrorHandler into a LocalVideoPresenter's
 * package-visible field.
 */
package com.android.dmbz.xiu.app.localfile.video;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LocalVideoPresenter_MembersInjector {

    public static void injectRxErrorHandler(LocalVideoPresenter instance, RxErrorHandler rxErrorHandler) {
        instance.rxErrorHandler = rxErrorHandler;
    }
}
