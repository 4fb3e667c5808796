/*
 * Base of the per-feature strategies. Subclasses answer needWatchAd and isAdEnabled, and three
 * entry methods combine those answers with the verified flag, VIP state and ad config. The result
 * is either HandleClick on the callback or passing the request to the next UnlockHandler. begin
 * first lets web pay answer asynchronously and continues in its callback, while routeUnlock and
 * startFlow decide at once. Each entry stores the request position in the static lastState, which
 * is shared by all instances and checked by isStateUnchanged.
 */
package unlock;

import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import app.ads.AdConfigManager;
import app.pay.WebPayPresenter;
import callback.ResultCallback2;

import app.util.DeviceInfo;
import app.util.PrefsStore;

/**
 * 解锁功能抽象类
 * 定义解锁功能的基础行为
 */
public abstract class UnlockStrategy {
    public static final String tag = "g";

    protected UnlockRequest request;
    protected UnlockHandler next;

    /**
     * Static, so the position from the most recent entry call on any strategy instance wins.
     */
    public static int lastState;
    private boolean enabled = true;

    public UnlockStrategy(UnlockHandler handler, UnlockRequest request) {
        this.next = handler;
        this.request = request;
    }

    private void requestWebPay(boolean isVerify, ResultCallback2<Integer> callback) {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        // Only a build that is not verified, with a stored web VIP user and a request, queries the
        // contract by the user's mobile with the order source as the VIP type. Every other case
        // reports 不支持 to the callback immediately.
        if (!isVerify && user != null && user.isWeb_vip_user() && request != null) {
            int targetVipType = request.getOrderFrom();
            WebPayPresenter webPayPresenter = new WebPayPresenter(user.getMobile()
                    , targetVipType, request.getActivity(), callback);
            webPayPresenter.queryUserContract(user.getMobile());
        } else {
            if (callback != null) {
                callback.onResult(EnumWebPayStatus.不支持.getValue());
            }
        }
    }

    private void preUnlockCallback(Integer status) {
        // The web pay status is ignored, so any result leads to preUnlock.
        preUnlock();
    }

    private void handleClickCallback(Integer status) {
        // The status is ignored here too, so any result reports HandleClick.
        handleClick();
    }

    public void begin() {
        if (request != null) {
            lastState = request.getPosition();
        }
        boolean isVerify = PrefsStore.getInstance().getBoolean("key_verified");
        // Direct path when the build is verified, the user is VIP, no ad is needed while ads are
        // enabled, or show_vip is off and no ad would be shown. Example: not verified, not VIP, no
        // record and unlock ads enabled makes needWatchAd true. With show_vip defaulting to true
        // every test fails, so preUnlock runs.
        if (isVerify || isPaid() || !needWatchAd() && isAdEnabled()
                || (!PrefsStore.getInstance().getBooleanOrDefault("show_vip", true)
                && !(AdConfigManager.getInstance().isAdShowEnabled() && isAdEnabled()))) {
            requestWebPay(isVerify, status -> handleClickCallback(status));
        } else {
            requestWebPay(isVerify, status -> preUnlockCallback(status));
        }
    }

    public abstract boolean needWatchAd();

    public abstract boolean isAdEnabled();

    public boolean isStateUnchanged() {
        // False only when a request with an activity has a different position from the one a later
        // entry call stored.
        return request == null || request.getActivity() == null
                || request.getPosition() == lastState;
    }

    public UnlockRequest getRequest() {
        return request;
    }

    protected boolean isPaid() {
        return DeviceInfo.isVip();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void preUnlock() {
        // With no next handler nothing happens and the callback is never called.
        if (next != null) {
            next.preUnlock(request);
        }
    }

    public void routeUnlock() {
        if (request != null) {
            lastState = request.getPosition();
        }
        boolean isVerify = PrefsStore.getInstance().getBoolean("key_verified");
        // The ad path needs all of these: not verified, not VIP, ads shown, ads enabled for this
        // feature and needWatchAd true. Example: a video with a saved record gives needWatchAd
        // false, so the click is handled directly.
        if (!isVerify && !isPaid() && AdConfigManager.getInstance().isAdShowEnabled()
                && isAdEnabled() && (needWatchAd() || !isAdEnabled())) {
            preUnlock();
        } else {
            handleClick();
        }
    }

    public void handleClick() {
        if (request != null && request.getCallback() != null) {
            request.getCallback().onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setNextHandler(UnlockHandler handler) {
        // Forwards the handler to the next link instead of replacing it; setHandler replaces it.
        if (next != null) {
            next.setNextHandler(handler);
        }
    }

    public void setRequestProgress(int progress) {
        if (request != null) {
            request.setProgress(progress);
        }
    }

    public void setHandler(UnlockHandler handler) {
        next = handler;
    }

    public void dispatchUnlock() {
        // Goes straight to unlock and skips preUnlock, so there is no tip and no preload.
        if (next != null) {
            next.unlock(request);
        }
    }

    public void startFlow() {
        if (request != null) {
            lastState = request.getPosition();
        }
        boolean isVerify = PrefsStore.getInstance().getBoolean("key_verified");
        // Same test as begin, but without the web pay query.
        if (isVerify || isPaid() || !needWatchAd() && isAdEnabled()
                || (!PrefsStore.getInstance().getBooleanOrDefault("show_vip", true)
                && !(AdConfigManager.getInstance().isAdShowEnabled() && isAdEnabled()))) {
            handleClick();
        } else {
            // A RewardAdUnlocker next shows the ad at once. Any other handler gets preUnlock; a
            // DelegatingUnlockHandler without a delegate then starts the VIP order.
            if (next instanceof RewardAdUnlocker) {
                dispatchUnlock();
            } else {
                preUnlock();
            }
        }
    }
}
