/*
 * Static helpers that the pay flow uses for feature gating and rate limits, mostly backed by
 * PrefsStore flags and RuntimeConfig values. Scene checks map EnumWebPayOrderScene values to
 * per-scene preference keys. The WeChat prompt applies only when Alipay is missing and WeChat is
 * installed. isDuplicateOperate keeps a per-scene timestamp that the handlers reset to -1 when a
 * payment finishes. refreshRecDate and checkOperatorDailyLimit keep per-day state keyed on
 * DateUtils.getTodayDate.
 */
package app.pay;

import android.os.SystemClock;

import com.android.dmbz.xiu.app.GlobalApp;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;

import app.core.RuntimeConfig;

import app.util.DateUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;

import common.HashUtil;

/**
 * 描述：Web支付应用的辅助类
 */
public class WebPayHelper {
    /**
     * Covers four scenes; any other scene, including 订购互联网主套餐, returns false.
     */
    public static boolean isSceneEnabled(int scene) {
        boolean sceneEnabled = false;
        if (scene == EnumWebPayOrderScene.取消订购.getValue()) {
            sceneEnabled = PrefsStore.getInstance().getBoolean("enable_order_cancel_meal");
        } else if (scene == EnumWebPayOrderScene.取消运营商支付.getValue()) {
            sceneEnabled = PrefsStore.getInstance().getBoolean("enable_cancel_pay_meal");
        } else if (scene == EnumWebPayOrderScene.运营商支付失败.getValue()) {
            sceneEnabled = PrefsStore.getInstance().getBoolean("enable_pay_fail_meal");
        } else if (scene == EnumWebPayOrderScene.取消互联网主套餐支付.getValue()) {
            sceneEnabled = PrefsStore.getInstance().getBoolean("enable_rec_meal");
        }

        return sceneEnabled;
    }

    /**
     * True only when WeChat pay is enabled, the scene's pop flag is set, Alipay is absent and
     * WeChat is present. An unknown scene leaves the flag false and so returns false.
     */
    public static boolean canUseWechatPayPop(int scene) {
        boolean enableWechatPay = PrefsStore.getInstance().getBoolean("enable_wechat_pay");
        boolean showPayTipInfo = false;
        if (scene == EnumWebPayOrderScene.取消订购.getValue()) {
            showPayTipInfo = PrefsStore.getInstance().getBoolean("show_order_page_cancel_wechat_pay_pop");
        } else if (scene == EnumWebPayOrderScene.取消运营商支付.getValue()) {
            showPayTipInfo = PrefsStore.getInstance().getBoolean("show_cancel_pay_wechat_pay_pop");
        } else if (scene == EnumWebPayOrderScene.运营商支付失败.getValue()) {
            showPayTipInfo = PrefsStore.getInstance().getBoolean("show_pay_fail_wechat_pay_pop");
        } else if (scene == EnumWebPayOrderScene.取消互联网主套餐支付.getValue()) {
            showPayTipInfo = PrefsStore.getInstance().getBoolean("show_rec_wechat_pay_pop");
        } else if (scene == EnumWebPayOrderScene.订购互联网主套餐.getValue()) {
            showPayTipInfo = PrefsStore.getInstance().getBoolean("show_main_wechat_pay_pop");
        }

        return enableWechatPay && showPayTipInfo && !isAlipayInstalled() && isWechatInstalled();
    }

    /**
     * Uses the wx_ keys when canUseWechatPayPop holds and the plain keys otherwise. 订购互联网主套餐 has a
     * pop flag but no key here, so it gets the empty string in both branches, as does any unknown
     * scene.
     */
    public static String getPayTipInfo(int scene) {
        String payTipInfo = "";
        if (canUseWechatPayPop(scene)) {
            if (scene == EnumWebPayOrderScene.取消订购.getValue()) {
                payTipInfo = RuntimeConfig.getInstance().getConfig("wx_order_page_cancel_info");
            } else if (scene == EnumWebPayOrderScene.取消运营商支付.getValue()) {
                payTipInfo = RuntimeConfig.getInstance().getConfig("wx_cancel_operator_pay_info");
            } else if (scene == EnumWebPayOrderScene.运营商支付失败.getValue()) {
                payTipInfo = RuntimeConfig.getInstance().getConfig("wx_operator_pay_fail_info");
            } else if (scene == EnumWebPayOrderScene.取消互联网主套餐支付.getValue()) {
                payTipInfo = RuntimeConfig.getInstance().getConfig("wx_webpay_welfare_info");
            }
        } else {
            if (scene == EnumWebPayOrderScene.取消订购.getValue()) {
                payTipInfo = RuntimeConfig.getInstance().getConfig("order_page_cancel_info");
            } else if (scene == EnumWebPayOrderScene.取消运营商支付.getValue()) {
                payTipInfo = RuntimeConfig.getInstance().getConfig("cancel_operator_pay_info");
            } else if (scene == EnumWebPayOrderScene.运营商支付失败.getValue()) {
                payTipInfo = RuntimeConfig.getInstance().getConfig("operator_pay_fail_info");
            } else if (scene == EnumWebPayOrderScene.取消互联网主套餐支付.getValue()) {
                payTipInfo = RuntimeConfig.getInstance().getConfig("webpay_welfare_info");
            }
        }

        return payTipInfo;
    }

    /**
     * getPackageInfo throws when the package is absent; the catch turns that into false.
     */
    public static boolean isAlipayInstalled() {
        try {
            if (GlobalApp.getAppContext().getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 16384) != null) {
                return true;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public static boolean isWechatInstalled() {
        try {
            if (GlobalApp.getAppContext().getPackageManager().getPackageInfo("com.tencent.mm", 16384) != null) {
                return true;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * A request for the same scene within 3000 ms of the stored time counts as a repeat. Example:
     * with 10000 stored and the clock at 12500, the span is 2500, so it is a repeat and 10000
     * stays stored. At 13500 the span is 3500, so it is not a repeat and 13500 is stored. A stored
     * 0 or -1 never counts as a repeat.
     */
    public static boolean isDuplicateOperate(int orderScene) {
        boolean duplicate = false;
        long lastTime = RuntimeConfig.getInstance().getDuration(orderScene);
        if (lastTime > 0) {
            long timeSpan = SystemClock.elapsedRealtime() - lastTime;
            duplicate = timeSpan <= 3000;

            if (duplicate) {
                LogUtils.logLocated(BasePayHandler.TAG, "isDuplicateOperateInShortTime -> orderScene: " + orderScene + ", timespan: " + timeSpan + " -> 3s内重复请求");
            }
        }

        // Only accepted requests move the timestamp, so rapid repeats cannot extend the window.
        if (!duplicate) {
            RuntimeConfig.getInstance().putDuration(orderScene, SystemClock.elapsedRealtime());
        }

        return duplicate;
    }

    /**
     * Returns false only on the first call after the stored date changes, after clearing the day's
     * shown flags and storing today. A blank stored date stays blank and returns true.
     */
    public static boolean refreshRecDate() {
        boolean result = true;
        String webPayRecDate = PrefsStore.getInstance().getString("webpay_rec_date");
        String currentDate = DateUtils.getTodayDate();
        // 日期变化时清空当日的展示标记
        if (StringUtils.isNonBlank(webPayRecDate) && !webPayRecDate.equals(currentDate)) {
            PrefsStore.getInstance().remove("has_shown_webpay_rec");
            PrefsStore.getInstance().remove("has_shown_webpay_cancel");
            PrefsStore.getInstance().putString("webpay_rec_date", currentDate);

            result = false;
        }

        return result;
    }

    /**
     * Counts calls per day and returns false once the count would pass limitCount. Example with a
     * limit of 3: a stored today|2 becomes today|3 and returns true; the next call computes 4,
     * returns false and leaves the value unchanged. A blank value or another day's prefix resets
     * it to today|1 and returns true, even when limitCount is 0.
     */
    public static boolean checkOperatorDailyLimit(int limitCount) {
        boolean avaialable = true;
        // 存储格式：日期|次数
        String operatorWebPayDayCount = PrefsStore.getInstance().getString("operator_webpay_day_count");
        String currentDate = DateUtils.getTodayDate();
        if (StringUtils.isNonBlank(operatorWebPayDayCount) && operatorWebPayDayCount.startsWith(currentDate)) {
            // A stored value with no part after | counts as 1 before the increment.
            int count = 1;
            String[] items = operatorWebPayDayCount.split("[|]");
            if (items != null && items.length > 1) {
                count = HashUtil.parseInt(items[1]);
            }

            count += 1;

            if (count <= limitCount) {
                PrefsStore.getInstance().putString("operator_webpay_day_count", currentDate + "|" + count);
            } else {
                avaialable = false;
            }
        } else {
            PrefsStore.getInstance().putString("operator_webpay_day_count", currentDate + "|" + 1);
        }

        return avaialable;
    }
}
