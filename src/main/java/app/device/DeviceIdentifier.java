/*
 * Works out a device udid and keeps it in preferences under "udid", and reports channel data
 * through the manager from ContextBridge, keeping any ad id it returns. fetchUdidIfAbsent returns
 * at once when a valid udid is stored, otherwise runs requestOaid on a pool thread. That path is
 * taken only when the ad switch is on: it tries an MD5 of the IMEI, then a stored "sp_oaid", then
 * an asynchronous OAID from UMConfigure whose callback stores either the OAID or the Android ID.
 * Both submit methods do their call on a pool thread and catch every Throwable.
 */
package app.device;

import com.alibaba.fastjson.JSON;
import com.android.dmbz.xiu.app.GlobalApp;
import com.galmevio.client.access.model.req.SaveMarketDataReq;
import com.galmevio.client.access.model.resp.SaveMarketDataResp;
import com.umeng.commonsdk.UMConfigure;

import app.bridge.ContextBridge;
import app.core.GuideConfig;

import prefs.SpUtils;

import helper.RingHelper;

import app.util.DeviceIds;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;

/**
 * 用于获取一些核心唯一标识数据
 */
public class DeviceIdentifier {

    public static final String TAG = "DeviceIdentifier";

    /**
     * Holds the value read from storage in requestOaid; a valid one is written to preferences as
     * the udid, not copied into the udid field.
     */
    private String oaid;
    private String udid;
    // oaid 无效时使用的 android id
    private String fallbackUdid;

    /**
     * 获取单例对象
     * @return 单例对象
     */
    public static DeviceIdentifier getInstance() {
        // SingletonHolder is initialized once, on the first call, so every caller shares one
        // instance.
        return SingletonHolder.get();
    }

    private static class SingletonHolder {

        private static DeviceIdentifier instance = new DeviceIdentifier();

        static DeviceIdentifier get() {
            return instance;
        }
    }

    /**
     * 依次尝试设备标识、本地存储的 oaid、友盟 oaid 来生成 udid
     */
    private void requestOaid() {
        try {
            // With the ad switch off nothing is stored, so a later fetchUdidIfAbsent call
            // schedules this again.
            if (GuideConfig.getInstance().isAdSwitch()) {
                final String imei = DeviceIds.getImei();
                if (StringUtils.isValidString(imei)) {
                    // Only the MD5 of the IMEI is kept, and returning here skips both OAID
                    // lookups.
                    udid = Md5Utils.md5(imei);
                    SpUtils.putString("udid", udid);
                    return;
                }
                // 本地存储有值则直接使用
                if (PrefsStore.getInstance().isInitialized()) {
                    oaid = PrefsStore.getInstance().getString("sp_oaid");
                } else {
                    oaid = SpUtils.getString("sp_oaid");
                }
                if (StringUtils.isValidUuid(oaid)) {
                    SpUtils.putString("udid", oaid);
                    return;
                }
                // Asynchronous: this method returns before the OAID arrives, and onOaidReceived
                // does the storing.
                UMConfigure.getOaid(GlobalApp.getAppContext(), this::onOaidReceived);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a valid OAID is also passed to DeviceInfo; the Android ID fallback goes to preferences
     * alone.
     */
    private void onOaidReceived(String value) {
        LogUtils.logLocated("mira", TAG + " -> getOaid -> oaid: " + value);
        if (StringUtils.isValidUuid(value)) {
            SpUtils.putString("udid", value);
            DeviceInfo.getInstance().saveOaidAndUdid(value);
        } else {
            // oaid 无效时退回使用 android id
            fallbackUdid = DeviceIds.getAndroidId();
            SpUtils.putString("udid", fallbackUdid);
        }
    }

    // 上报渠道数据，并保存返回的广告 id
    private static void postMarketData(String combination) {
        try {
            SaveMarketDataResp data = ContextBridge.getManager(GlobalApp.getAppContext())
                    .saveMarketData(new SaveMarketDataReq(combination));
            // A null response or a false flag stores nothing; otherwise the ad id is written only
            // outside the feed channel and when non-blank, replacing any earlier one.
            if (data != null && data.isFlag()) {
                LogUtils.logLocated("mira", TAG + " -> " + JSON.toJSONString(data));
                if (!RingHelper.isFromFeedChannel() && StringUtils.isNonBlank(data.getAdid())) {
                    PrefsStore.getInstance().putString("market_ad_id", data.getAdid());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as postMarketData, but the request is built from a channel and parameters.
     */
    private static void postMarketDataPair(String channel, String parameters) {
        try {
            SaveMarketDataReq req = new SaveMarketDataReq(channel, parameters);
            SaveMarketDataResp data = ContextBridge.getManager(GlobalApp.getAppContext())
                    .saveMarketData(req);
            if (data != null && data.isFlag()) {
                LogUtils.logLocated("mira", TAG + " -> " + JSON.toJSONString(data));
                if (!RingHelper.isFromFeedChannel() && StringUtils.isNonBlank(data.getAdid())) {
                    PrefsStore.getInstance().putString("market_ad_id", data.getAdid());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地没有有效 udid 时在后台获取
     */
    public void fetchUdidIfAbsent() {
        if (StringUtils.isValidString(SpUtils.getString("udid"))) {
            // 本地已经存储有效udid
            return;
        }
        ThreadUtils.executeOnPool(this::requestOaid);
    }

    public void submitMarketData(final String combination) {
        ThreadUtils.executeOnPool(() -> postMarketData(combination));
    }

    public void submitMarketDataPair(String channel, String parameters) {
        ThreadUtils.executeOnPool(() -> postMarketDataPair(channel, parameters));
    }

}
