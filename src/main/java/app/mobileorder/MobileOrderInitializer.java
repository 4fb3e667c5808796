package app.mobileorder;

import android.content.Context;

/** Gets the operator (mobile) order flow ready at start: listens for its events, clears the last order's state. */
public final class MobileOrderInitializer {

    private static final MobileOrderInitializer INSTANCE = new MobileOrderInitializer();

    private MobileOrderInitializer() {
    }

    public static MobileOrderInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        MobileOrderManager.getInstance().registerEventBus();
        MobileOrderManager.getInstance().resetOrderState();
    }
}
