/*
 * Dagger member-injection helper that writes the given RxErrorHandler into the presenter's
 * package-visible errorHandler field.
 */
package com.android.dmbz.xiu.app.localfile.videoselect;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;

public final class SelectVideoPresenter_MembersInjector {
    public static void injectErrorHandler(SelectVideoPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
