package com.galmevio.client.domain.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.galmevio.client.domain.entity.MobileSdkParam;
import com.galmevio.client.domain.entity.User;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.nordedor.xiu.R;

import app.mobileorder.MobileOrderWebClient;
import app.util.DeviceInfo;
import app.util.PrefsStore;
import common.StringCodec;
import helper.RingHelper;

/**
 * Full-screen dialog holding the China Mobile ring order page; the page talks to the app through
 * the "callAndroid" bridge handler.
 */
public class MobileOrderDialog {
    private final Activity activity;
    private final BridgeHandler handler;
    private AlertDialog dialog;
    private BridgeWebView webView;
    private String orderUrl;

    public MobileOrderDialog(Activity activity, BridgeHandler handler) {
        this.activity = activity;
        this.handler = handler;
        init();
    }

    private void init() {
        dialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.pop_mobile);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        webView = (BridgeWebView) window.findViewById(R.id.wv_sdk);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setDefaultHandler(new DefaultHandler());
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Same page parameters as MobileOrderPage: channel keys, the user's mobile, version, uuid.
        User user = PrefsStore.getInstance().getObject("user", User.class);
        MobileSdkParam sdkParam = new MobileSdkParam(RingHelper.getChannelAppId(), RingHelper.getChannelAppKey(),
                user == null ? "" : user.getMobile(), DeviceInfo.getInstance().getVersionName(), DeviceInfo.getInstance().getUuid());
        orderUrl = PrefsStore.getInstance().getString("mobile_order_url") + StringCodec.encode(JSON.toJSONString(sdkParam)) + "&v=555";
        webView.setWebViewClient(new MobileOrderWebClient(webView, MobileOrderDialog.class.getSimpleName()));
        webView.registerHandler("callAndroid", handler);
        webView.loadUrl(orderUrl);
    }

    public void show() {
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void reload() {
        if (webView != null) {
            webView.loadUrl(orderUrl);
        }
    }

    public BridgeWebView getWebView() {
        return webView;
    }
}
