package app.bridge;

import android.content.Context;

import biz.BizInterface;

/** Gives callers the ring-backend business interface (BizInterfaceImpl) for a context. */
public final class ContextBridge {

    private ContextBridge() {
    }

    public static BizInterface getManager(Context context) {
        return BizInterfaceImpl.getInstance(context);
    }
}
