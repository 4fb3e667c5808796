package app.core;

import app.util.ToastHelper;

/**
 * 铃声订购的支付结果：成功时继续设置铃声，失败或取消时不设置
 */
public class PayStatusManager {

    private static final PayStatusManager instance = new PayStatusManager();

    public static PayStatusManager getInstance() {
        return instance;
    }

    /**
     * The ring set flow waiting in RingSetManager goes on with the result and sets the ring.
     */
    public void notifySuccess(int result) {
        RingSetManager.getInstance().invokeCallback(result);
    }

    public void handlePaySuccess(int result) {
        notifySuccess(result);
    }

    /**
     * The waiting ring set flow is not called back, so nothing is set.
     */
    public void notifyFailed() {
        ToastHelper.getInstance().showTextToastSafe("设置铃声失败");
    }
}
