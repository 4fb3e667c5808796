/*
 * Sets the presenter's package-private errorHandler field after construction; this is the only
 * place shown that assigns it.
 */
package com.android.dmbz.xiu.app.search.hotword;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotWordPresenterMembersInjector {

    public static void injectErrorHandler(HotWordPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
