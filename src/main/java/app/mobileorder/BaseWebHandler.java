/*
 * Wraps a bridged web view for the mobile order flow. callH5 serialises an H5Param to JSON with
 * fastjson, encodes it and hands it to the page's "callH5" bridge handler. The subclass overrides
 * the three page-event hooks, which MobileOrderManager calls with page messages and local events,
 * and reads the user and ring stored by setOrderData.
 */
package app.mobileorder;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.ring.entity.RingItem;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galmevio.client.domain.entity.H5Param;
import com.galmevio.client.domain.entity.MobileData;
import com.galmevio.client.domain.entity.User;

import app.util.LogUtils;

import app.core.UserConfigSync;

import common.StringCodec;

public class BaseWebHandler {
    protected Activity activity;
    protected BridgeWebView webView;
    protected String pendingData;
    protected User user;
    protected RingItem ringItem;

    public BaseWebHandler(Activity activity, BridgeWebView bridgeWebView) {
        this.activity = activity;
        this.webView = bridgeWebView;
    }

    public void callH5(H5Param param) {
        try {
            String data = JSON.toJSONString(param);
            LogUtils.logWarn("MOBILE_ORDER", "callH5: " + data);
            // The page expects the JSON payload encoded and without line breaks
            String encodedData = StringCodec.encode(data).replace("\n", "");
            // The null callback means any reply from the page is not handled here.
            webView.callHandler("callH5", encodedData, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showAlertDialog() {
        try {
            // Despite the name, no dialog is built here: it only asks UserConfigSync to refresh
            // user info with the flags true and false, and any failure is just printed.
            new UserConfigSync(GlobalApp.getAppContext()).refreshUserInfo(true, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void clearPendingData() {
        this.pendingData = null;
    }

    public void handleMobileData(MobileData mobileData) {
        throw null;
    }

    public void handleH5Call(String event) {
        throw null;
    }

    public void onPageClose() {
        throw null;
    }

    /**
     * These fields are shared with the subclass, whose requests read user and ringItem.
     */
    public void setOrderData(User user, RingItem item) {
        this.user = user;
        this.ringItem = item;
    }
}
