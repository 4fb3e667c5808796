/*
 * Runs a carrier ordering page inside a BridgeWebView and exchanges JSON messages with it over the
 * jsbridge. One shared instance holds two activities: the one passed to initWebView, whose window
 * holds the web view, and the caller passed to openOrder or openOrderActivity. It also holds the
 * mobile number and the flags pageInitialized and pendingShow. openOrder sends "open_set" at once
 * if the page has already reported init_success; otherwise it sets pendingShow and loads the page,
 * and the later init_success sends the message. Page messages arrive in handler, which dismisses
 * the loading dialog, sends the task back, finishes the caller, or restarts the page activity.
 */
package app.mobileorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galmevio.client.access.model.req.SetVrbtReq;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.H5Param;
import com.galmevio.client.domain.entity.MobileData;
import com.galmevio.client.domain.entity.MobileSdkParam;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.mobile.MobileVrbtOrderGlobalActivity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import app.core.UserSessionHelper;
import app.core.VrbtOrderPresenter;
import app.core.RuntimeConfig;
import app.dialog.LoadingDialog2;
import app.log.LogReporter;
import app.bridge.ContextBridge;
import app.text.MessageFormatter;
import common.ActivityGuard;
import common.StringCodec;
import common.ToastUtils;
import app.util.ActivityUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import helper.RingHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MobileOrderPage implements DialogInterface.OnKeyListener, BridgeHandler {
    private static final String TAG = "MobileOrderPage";
    /**
     * Full URL loaded into the web view: the stored "mobile_order_url" value, then the encoded SDK
     * parameters, then a fixed query suffix.
     */
    private String orderUrl;
    private String mobile;
    /**
     * Created on hostActivity and reused while it is still showing, so at most one loading dialog
     * is open from this class.
     */
    private LoadingDialog2 loadingDialog;
    private String loadingText;
    /**
     * Activity passed to initWebView; its window holds the web view, and moveToBack sends its task
     * to the back.
     */
    private Activity activity;
    private BridgeWebView webView;
    private Window window;
    /**
     * Caller activity from openOrder or openOrderActivity; it hosts the loading dialog, starts the
     * page activity and is the one finished on close.
     */
    private Activity hostActivity;
    /**
     * Set only by the page's init_success message and cleared only by reset; while it is true,
     * openOrder skips reloading the page.
     */
    private boolean pageInitialized;
    /**
     * Set when openOrder arrives before the page is ready, so initWebView shows the loading dialog
     * and init_success sends "open_set".
     */
    private boolean pendingShow;

    // Prevent others from creating instances of the class
    private MobileOrderPage() {
    }

    // Holder idiom: the class loader creates the single instance
    private static class InstanceHolder {
        private static MobileOrderPage instance = new MobileOrderPage();

        private static MobileOrderPage get() {
            return instance;
        }
    }

    public static MobileOrderPage getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Serialises the parameter to JSON, logs the plain text, encodes it with StringCodec and
     * removes newline characters. It then passes the text as the single argument of the page's
     * callH5 handler with no reply callback. Any exception, including a null webView before
     * initWebView has run, is only printed.
     */
    private void sendToH5(H5Param param) {
        try {
            String paramText = JSON.toJSONString(param);
            LogUtils.logLocated("MOBILE_ORDER", TAG + " -> callH5: " + paramText);
            paramText = StringCodec.encode(paramText);
            paramText = paramText.replace("\n", "");
            this.webView.callHandler("callH5", paramText, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void finishActivity() {
        try {
            // The isFinishing check keeps a second close request from finishing the caller twice.
            if (hostActivity != null && !hostActivity.isFinishing()) {
                hostActivity.finish();
                hostActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        try {
            // Skips dismissing when ActivityGuard reports the host invalid, so the dialog is not
            // touched after its window is gone.
            if (ActivityGuard.isInvalid(this.hostActivity))
                return;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the io scheduler and makes a blocking user query for the number. It emits one
     * response followed by completion, and any Throwable goes to the emitter's onError instead.
     */
    private static void fetchOrderInfo(String mobile, ObservableEmitter<QueryUserInfoRingResp> emitter) throws Exception {
        try {
            QueryUserInfoRingResp resp = ContextBridge.getManager(GlobalApp.getAppContext()).queryUserInfo(mobile, EnumOrderFrom.设视频彩铃.getCode(), EnumLoginType.订购.getCode(), "");
            emitter.onNext(resp);
            emitter.onComplete();
        } catch (Throwable e) {
            emitter.onError(e);
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            moveToBack();
        }
        return true;
    }

    /**
     * Key listener for the loading dialog: back closes only the dialog. Returning false lets the
     * dialog still apply its default key handling.
     */
    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismissLoading();
        }
        return false;
    }

    // 查询并刷新用户信息
    private void loadUserInfo(String mobile) {
        try {
            // The query runs on the io thread and its result is observed on the main thread, so
            // the session refresh runs on the UI thread.
            Observable.create((ObservableEmitter<QueryUserInfoRingResp> emitter) -> fetchOrderInfo(mobile, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QueryUserInfoRingResp>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(QueryUserInfoRingResp resp) {
                    // A null response or a response without a user leaves the session unchanged.
                    if (resp != null && resp.getUser() != null) {
                        UserSessionHelper.refreshAfterLogin(GlobalApp.getAppContext(), resp.getUser());
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // 清除临时保存的手机号
                    PrefsStore.getInstance().remove("temp_mobile");
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showLoadingDialog() {
        try {
            // 当前已打开，则退出
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            if (ActivityGuard.isInvalid(this.hostActivity))
                return;
            loadingDialog = new LoadingDialog2(this.hostActivity, this.loadingText, true);
            loadingDialog.show();
            // The back-key listener is attached after show; until then the dialog uses its default
            // key behaviour.
            loadingDialog.setOnKeyListener((dialogInterface, keyCode, event) -> handleBackKey(dialogInterface, keyCode, event));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 通知 H5 打开设置
    private void notifyOpenSet() {
        // Tells the page to open its order step for the current mobile number. If mobile is still
        // null, it is serialised as is.
        this.sendToH5(new H5Param("open_set", this.mobile, "", "", EnumOrderFrom.设视频彩铃.getCode()));
    }

    @Override
    public void handler(String json, CallBackFunction callback) {
        // Dispatches on func_name without regard to case; unknown names are ignored. A null
        // func_name throws, and the outer catch swallows the exception.
        LogUtils.logLocated("MOBILE_ORDER", TAG + " -> callAndroid data: " + json);
        try {
            MobileData data = JSON.parseObject(json, MobileData.class);
            // A non-blank page message is passed through MessageFormatter before it is shown in a
            // toast.
            if (StringUtils.isNonBlank(data.getMsg()))
                data.setMsg(MessageFormatter.format(data.getMsg()));
            if (data.getFunc_name().equalsIgnoreCase("open_error")) {
                // Failure closes everything in order: dialog, page task, then caller. The page's
                // message is then shown and a failed charge is logged.
                this.dismissLoading();
                this.moveToBack();
                this.finishActivity();
                if (StringUtils.isNonBlank(data.getMsg()))
                    ToastUtils.show(data.getMsg());
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
            } else if (data.getFunc_name().equalsIgnoreCase("open_month")) {
                // 设置支付方式为运营商
                RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getCode());
                // Only the flag "1" counts as a successful order. It sets both VIP preferences,
                // refreshes user info, asks the presenter to set the current video as the ring for
                // this number, and logs success. Any other flag logs a failure.
                if ("1".equals(data.getFlag())) {
                    PrefsStore.getInstance().putBoolean("is_vip", true);
                    PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
                    loadUserInfo(this.mobile);
                    Video video = RuntimeConfig.getInstance().getCurrentVideo();
                    VrbtOrderPresenter presenter = new VrbtOrderPresenter(hostActivity, video);
                    presenter.submitSetVrbt(new SetVrbtReq(this.mobile, video.getId()), false);
                    LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getCode());
                } else {
                    LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
                }
            } else if (data.getFunc_name().equalsIgnoreCase("show_frame")) {
                // The page asks to be visible again, so the page activity is started from the
                // caller.
                this.dismissLoading();
                this.openOrderPage();
            } else if (data.getFunc_name().equalsIgnoreCase("hide_frame")) {
                // Same close sequence as open_error but without a toast or charge log.
                this.dismissLoading();
                this.moveToBack();
                this.finishActivity();
            } else if (data.getFunc_name().equalsIgnoreCase("init_success")) {
                // pendingShow is not cleared here; it stays true until reset.
                pageInitialized = true;
                if (pendingShow) {
                    notifyOpenSet();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the whole task to the back instead of finishing, so the web-view activity keeps its
     * loaded page and pageInitialized stays valid for the next openOrder.
     */
    public void moveToBack() {
        try {
            if (activity != null) {
                activity.moveTaskToBack(true);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void openOrderActivity(Activity activity) {
        try {
            // Starts the page activity only when the web-view activity is invalid, for example
            // when it was never set or has finished. Otherwise nothing happens, and hostActivity
            // is not updated either.
            if (ActivityUtils.isActivityInvalid(this.activity)) {
                this.hostActivity = activity;
                Intent intent = new Intent(this.hostActivity, MobileVrbtOrderGlobalActivity.class);
                this.hostActivity.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initWebView(Activity activity) {
        try {
            this.activity = activity;
            this.loadingText = this.activity.getString(R.string.txt_loading);
            this.window = this.activity.getWindow();
            // A transparent, full-screen, centred window makes the page look like an overlay on
            // top of the caller.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.pop_mobile);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Clearing these flags lets the window take focus and keyboard input, which the page's
            // form fields need.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.webView = this.activity.findViewById(R.id.wv_sdk);
            this.webView.setBackgroundColor(Color.TRANSPARENT);
            this.webView.setDefaultHandler(new DefaultHandler());
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            WebSettings webSettings = webView.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Caching is off and file access is denied. JavaScript and DOM storage are on because
            // the page and the bridge rely on them.
            webSettings.setAppCacheEnabled(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAllowFileAccess(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            String channelAppId = RingHelper.getChannelAppId();
            String channelAppKey = RingHelper.getChannelAppKey();
            String versionName = DeviceInfo.getInstance().getVersionName();
            String uuid = DeviceInfo.getInstance().getUuid();
            // mobile is null here when this runs before openOrder has stored a number.
            MobileSdkParam sdkParam = new MobileSdkParam(channelAppId, channelAppKey, this.mobile, versionName, uuid);
            String param = JSON.toJSONString(sdkParam);
            param = StringCodec.encode(param);
            // The stored value is joined as it stands, so it must already end with whatever comes
            // before the encoded parameter.
            String orderUrl = PrefsStore.getInstance().getString("mobile_order_url");
            this.orderUrl = orderUrl + param + "&v=555";
            webView.setWebViewClient(new MobileOrderWebClient(this.webView, TAG));
            // The callAndroid handler is registered before loadUrl, so the page's first calls,
            // such as init_success, reach handler.
            webView.registerHandler("callAndroid", this);
            this.webView.loadUrl(this.orderUrl);
            if (pendingShow) {
                showLoadingDialog();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both flags so the next openOrder reloads the page through initWebView. The web view
     * and both activities are left as they are.
     */
    public void reset() {
        pageInitialized = false;
        pendingShow = false;
    }

    public void openOrderPage() {
        try {
            if (this.hostActivity != null) {
                Intent intent = new Intent(this.hostActivity, MobileVrbtOrderGlobalActivity.class);
                // NEW_TASK is added and the soft input mode is set to ADJUST_NOTHING on the
                // caller's window, so the keyboard does not resize the caller underneath the page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.hostActivity.startActivity(intent);
                this.hostActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                this.hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void openOrder(Activity activity, String mobile) {
        this.hostActivity = activity;
        this.mobile = mobile;
        // Both branches end with a loading dialog: the first shows it directly, and the second
        // through initWebView because pendingShow is now true. Note that initWebView receives the
        // earlier web-view activity, not the caller.
        if (pageInitialized) {
            showLoadingDialog();
            notifyOpenSet();
        } else {
            pendingShow = true;
            initWebView(this.activity);
        }
    }
}
