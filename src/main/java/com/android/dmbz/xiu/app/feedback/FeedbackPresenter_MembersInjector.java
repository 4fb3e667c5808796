package com.android.dmbz.xiu.app.feedback;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedbackPresenter_MembersInjector {

    public static void injectRxErrorHandler(FeedbackPresenter instance, RxErrorHandler rxErrorHandler) {
        instance.rxErrorHandler = rxErrorHandler;
    }
}
