/*
 * Picks the handler for an unlock from stored flags and from where the VIP click came. In most
 * cases it returns a RewardAdUnlocker; DelegatingUnlockHandler is chosen only for a verified build
 * with products or web pay configured, when fromVipShow is set and the first test fails.
 */
package unlock;

import app.ads.AdConfigManager;

import app.util.DeviceInfo;
import app.util.PrefsStore;

/**
 * 根据当前的解锁状态对应的解锁流程
 */
public class UnlockHandlerFactory {

    /**
     * 创建解锁发起器
     * @return 激励广告解锁处理器或委托解锁处理器
     */
    public static UnlockHandler createHandler(boolean fromVipClick, boolean fromVipShow) {
        // This is the default that is returned if reading the flags throws.
        UnlockHandler handler = new RewardAdUnlocker();
        try {
            UnlockHandler simpleAdHandler;
            // 启动解锁广告
            if (PrefsStore.getInstance().getBoolean("sp_show_adv_order")
                && fromVipClick && AdConfigManager.getInstance().isAdShowEnabled()) {
                simpleAdHandler = new RewardAdUnlocker();
            } else {
                boolean isVerifyVersion = DeviceInfo.checkVerified();
                // 配置了内购或网页支付时使用委托处理器
                if (isVerifyVersion && (PrefsStore.getInstance().getBoolean("configed_product")
                        || PrefsStore.getInstance().getBoolean("enable_webpay")) && fromVipShow) {
                    simpleAdHandler = new DelegatingUnlockHandler();
                } else {
                    simpleAdHandler = new RewardAdUnlocker();
                }
            }
            handler = simpleAdHandler;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return handler;
    }
}
