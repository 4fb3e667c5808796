/*
 * Passes unlock and pre-unlock calls on to a chained handler when one is set. Without one, unlock
 * reports HandleClick to the request's callback, and pre-unlock resets the stored retry counter
 * and starts the VIP order flow for the request's activity and order source.
 */
package unlock;

import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;

import app.core.VipOrderFlow;

import app.util.PrefsStore;

/**
 * 有下一个处理器时交给它处理，否则直接回调点击或进入VIP购买流程
 */
public class DelegatingUnlockHandler implements UnlockHandler {

    /**
     * Stays null until setNextHandler is called, and null selects the fallback branches.
     */
    private UnlockHandler delegate;

    @Override
    public void unlock(UnlockRequest request) {
        if (delegate != null) {
            delegate.unlock(request);
        } else {
            if (request.getCallback() != null) {
                request.getCallback().onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
            }
        }
    }

    @Override
    public void setNextHandler(UnlockHandler handler) {
        this.delegate = handler;
    }

    @Override
    public void preUnlock(UnlockRequest request) {
        if (delegate != null) {
            delegate.preUnlock(request);
        } else {
            // The retry counter is set back to 0 before each new VIP order starts.
            PrefsStore.getInstance().putInt("error_retry_count", 0);
            VipOrderFlow vipOrder = new VipOrderFlow(request.getActivity());
            vipOrder.startVipOrder(request.getOrderFrom());
        }
    }
}
