/*
 * Puts the RxErrorHandler into the presenter's package-private field so that loadCategories builds
 * its subscriber with it.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AvatarHomePresenterInjector {
    public static void injectErrorHandler(AvatarHomePresenter instance, RxErrorHandler errorHandle) {
        instance.errorHandler = errorHandle;
    }
}
