package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for jsbridge's BridgeWebView: a WebView whose page gets window.WebViewJavascriptBridge
 * (send, registerHandler, callHandler). Messages are JSON objects {handlerName, data, callbackId,
 * responseId, responseData}; page-to-app travels through a JavascriptInterface, app-to-page through
 * evaluateJavascript. Handlers are registered by name; unnamed messages go to the default handler.
 */
public class BridgeWebView extends WebView {
    private static final String JS_INTERFACE = "AndroidJsBridge";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m,cb){if(cb){var id='cb_'+(++uid)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}"
            + "window." + JS_INTERFACE + ".postMessage(JSON.stringify(m));}"
            + "function handle(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){cb(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var respond=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,respond);}}"
            + "window.WebViewJavascriptBridge={init:function(h){defaultHandler=h;},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "_handleMessageFromNative:handle};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageReceiver(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        sendMessage(null, data, responseCallback);
    }

    /** Calls the page handler registered under handlerName. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        sendMessage(handlerName, data, callBack);
    }

    private void sendMessage(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            if (handlerName != null) {
                m.put("handlerName", handlerName);
            }
            if (data != null) {
                m.put("data", data);
            }
            if (callBack != null) {
                String id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        dispatch(m.toString());
    }

    private void dispatch(String json) {
        if (startupMessages != null) {
            startupMessages.add(json);
            return;
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(json) + ");", null);
    }

    /** Installs the page-side bridge; called by BridgeWebViewClient when a page finishes. */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (String json : pending) {
                dispatch(json);
            }
        }
    }

    private void onPageMessage(String json) {
        try {
            final JSONObject m = new JSONObject(json);
            String responseId = m.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction cb = responseCallbacks.remove(responseId);
                if (cb != null) {
                    cb.onCallBack(m.optString("responseData", null));
                }
                return;
            }
            final String callbackId = m.optString("callbackId", null);
            CallBackFunction respond = data -> {
                if (callbackId == null) {
                    return;
                }
                JSONObject r = new JSONObject();
                try {
                    r.put("responseId", callbackId);
                    r.put("responseData", data);
                } catch (JSONException ignored) {
                }
                dispatch(r.toString());
            };
            String name = m.optString("handlerName", null);
            BridgeHandler h = name != null ? handlers.get(name) : defaultHandler;
            if (h != null) {
                h.handler(m.optString("data", null), respond);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class PageReceiver {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(() -> onPageMessage(json));
        }
    }
}
