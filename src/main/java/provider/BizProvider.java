package provider;

import android.content.Context;

import app.bridge.BizInterfaceImpl;
import biz.BizInterface;

/** Hands out the app's one BizInterface. */
public final class BizProvider {
    private BizProvider() {
    }

    public static BizInterface of(Context context) {
        return BizInterfaceImpl.getInstance(context);
    }
}
