/*
 * Singleton that drives the operator mobile-order dialog. start stores the activity, user, ring
 * and order source, then opens a MobileOrderDialog whose web view is wrapped in an
 * OrderWebHandler. Messages from the page arrive through the BridgeHandler handler method and are
 * dispatched by func_name. Local string events arrive from the event bus in handleEvent, which
 * calls back into the page through callHandler, and names this class does not handle in either
 * direction go to the web handler. The progress and order dialogs, RetryPopup timers and the
 * OrderState singleton are shared state that the reset methods tear down together.
 */
package app.mobileorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.entity.H5Param;
import com.galmevio.client.domain.entity.MobileData;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.mobile.MobileOrderDialog;

import app.core.RingSetManager;

import app.core.GuideConfig;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import com.github.lzyzsd.jsbridge.BridgeHandler;

import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import app.text.MessageFormatter;

import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.PrefsStore;

import common.ActivityGuard;
import text.StringUtils;

import com.jess.arms.integration.EventBusManager;

import app.global.RingConstants;

import app.dialog.LoadingDialog2;

import event.EventMessage;

import prefs.SpUtils;

public class MobileOrderManager implements BridgeHandler {
    public static final String TAG = "MobileOrderManager";
    private Activity activity;
    private RingItem ringItem;
    private User user;
    private LoadingDialog2 progressDialog;
    private MobileOrderDialog orderDialog;
    /**
     * Set in loadCustomDialog and passed to LoadingDialog2 by showProgressDialog, so it is null
     * until start has run.
     */
    private String loadingText;
    /**
     * Null until loadCustomDialog succeeds; every forward to it checks for null, so requests made
     * before start are dropped.
     */
    private BaseWebHandler webHandler;

    private void callHandler(H5Param param) {
        try {
            if (webHandler != null) {
                webHandler.callH5(param);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static MobileOrderManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void dispatchJsMessage(String data) {
        try {
            // Malformed JSON makes parseObject throw, and a missing func_name throws at the first
            // comparison; both land in the catch, which runs resetOrderState and ends the whole
            // order flow.
            MobileData mobileData = JSON.parseObject(data, MobileData.class);
            if (StringUtils.isNotEmpty(mobileData.getMsg())) {
                // The message is formatted before any branch reads it, so the hide_page toast
                // shows the formatted text.
                mobileData.setMsg(MessageFormatter.formatMessage(mobileData.getMsg()));
            }
            if (mobileData.getFunc_name().equalsIgnoreCase("hide_page")) {
                dismissOrderDialog();
                dismissProgressDialog();
                if (StringUtils.isNotEmpty(mobileData.getMsg())) {
                    Toast.makeText(activity, mobileData.getMsg(), Toast.LENGTH_LONG).show();
                }
                RetryPopup.getInstance().stopTimers();
            } else if ("show_progress".equalsIgnoreCase(mobileData.getFunc_name())) {
                showProgressDialog();
            } else if ("hide_progress".equalsIgnoreCase(mobileData.getFunc_name())) {
                RetryPopup.getInstance().stopTimers();
                dismissProgressDialog();
            } else if ("show_hide_progress".equalsIgnoreCase(mobileData.getFunc_name())) {
                RetryPopup.getInstance().stopTimers();
                dismissProgressDialog();
                // Marks OrderState as confirmed, which OrderWebHandler's hide_frame branch
                // requires before it tears the page down.
                OrderState.getInstance().setConfirmed(true);
            } else if (mobileData.getFunc_name().equalsIgnoreCase("clear_vip_status")) {
                // The VIP flags in both preference stores are cleared only when the ad switch is
                // off; otherwise the message has no effect.
                if (!GuideConfig.getInstance().isAdSwitch()) {
                    PrefsStore.getInstance().putBoolean("is_vip", false);
                    SpUtils.putBoolean("mmkv_is_vip", false);
                    PrefsStore.getInstance().putBoolean("icshow_is_vip", false);
                }
            } else {
                // Any other func_name, such as show_frame, open_month or check_filter, is handled
                // by the web handler.
                if (webHandler != null) {
                    webHandler.handleMobileData(mobileData);
                }
            }
        } catch (Throwable e) {
            resetOrderState();
        }
    }

    private void loadCustomDialog() {
        try {
            loadingText = activity.getString(R.string.txt_loading);
            orderDialog = new MobileOrderDialog(activity, this);
            orderDialog.show();
            // The handler is created after show() and wraps the dialog's web view; if an earlier
            // step throws, webHandler keeps whatever value it had before.
            webHandler = new OrderWebHandler(activity, orderDialog.getWebView());
            webHandler.setOrderData(user, ringItem);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back-key event closes the progress dialog, and returning false leaves the
        // key unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismissProgressDialog();
        }

        return false;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        LogUtils.logWarn("MOBILE_ORDER", "callAndroid data: " + data);
        // The callback is never invoked, so the page gets no reply to its message.
        dispatchJsMessage(data);
    }

    public void registerEventBus() {
        // The private constructor already registers this instance; this repeats that call.
        EventBusManager.getInstance().register(this);
    }

    public void handleEvent(String event) {
        try {
            LogUtils.logLocated("dana", TAG + " -> handleEvent : " + event);
            // load resets OrderState and reloads the page in the existing dialog, if there is one.
            if (event.equalsIgnoreCase("load")) {
                OrderState.getInstance().reset();
                if (orderDialog != null) {
                    orderDialog.reload();
                }
            } else if (event.equalsIgnoreCase("hide_all")) {
                dismissOrderDialog();
                dismissProgressDialog();
            } else if (event.equalsIgnoreCase("hide_progress")) {
                dismissProgressDialog();
            } else if (event.equalsIgnoreCase("retry")) {
                // retry closes everything before asking the page to retry for the user's mobile;
                // with no user nothing is sent.
                dismissOrderDialog();
                dismissProgressDialog();
                RetryPopup.getInstance().stopTimers();
                if (user != null) {
                    callHandler(new H5Param("retry", user.getMobile()));
                }
            } else if (event.equalsIgnoreCase("query_user_ring")) {
                // This and the next two branches re-read the user from preferences, replacing the
                // one given to start; if none is stored, nothing is sent.
                user = PrefsStore.getInstance().getObject("user", User.class);
                if (user != null) {
                    callHandler(new H5Param("query_user_ring", user.getMobile()));
                }
            } else if (event.equalsIgnoreCase("set_default")) {
                user = PrefsStore.getInstance().getObject("user", User.class);
                // A null ringItem throws here before the user check, and the catch then runs
                // resetOrderState. The copy carries only the play URL, mobile code and the
                // formatted name and author.
                RingItem customItem = new RingItem();
                customItem.setPlay_url(ringItem.getPlay_url());
                customItem.setMobile_code(ringItem.getMobile_code());
                customItem.setName(MessageFormatter.formatName(ringItem.getName()));
                customItem.setAuthor(MessageFormatter.formatName(ringItem.getAuthor()));
                if (user != null) {
                    callHandler(new H5Param("set_default", user.getMobile(), RingConstants.extraParam, customItem));
                }
            } else if (event.equalsIgnoreCase("delete_ring")) {
                user = PrefsStore.getInstance().getObject("user", User.class);
                RingItem customItem = new RingItem();
                customItem.setPlay_url(ringItem.getPlay_url());
                customItem.setMobile_code(ringItem.getMobile_code());
                customItem.setName(MessageFormatter.formatName(ringItem.getName()));
                customItem.setAuthor(MessageFormatter.formatName(ringItem.getAuthor()));
                if (user != null) {
                    callHandler(new H5Param("delete_ring", user.getMobile(), RingConstants.extraParam, customItem));
                }
            } else if (event.equalsIgnoreCase("query_status")) {
                // Unlike the branches above, query_status uses the user field as it stands,
                // without re-reading preferences.
                if (user != null) {
                    callHandler(new H5Param("query_status", user.getMobile()));
                }
            } else if (event.equalsIgnoreCase("reset_value")) {
                // These three send a bare function name with no user data.
                callHandler(new H5Param("reset_value"));
            } else if (event.equalsIgnoreCase("reset_confirm_open")) {
                callHandler(new H5Param("reset_confirm_open"));
            } else if (event.equalsIgnoreCase("save_sms_log")) {
                callHandler(new H5Param("save_sms_log"));
            } else {
                if (webHandler != null) {
                    // Events such as check_filter, check_confirm, open_set and order_ring_silently
                    // are handled by OrderWebHandler.handleH5Call.
                    webHandler.handleH5Call(event);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            resetOrderState();
        }
    }

    /**
     * Full teardown: closes both dialogs, stops the timers, resets OrderState and finishes the
     * order activity. It then reports back: when order_from equals EnumOrderFrom.设铃声 the
     * ring-setting flow rechecks VIP, otherwise a WatchAdEvent carrying order_from is posted.
     */
    public void resetOrderState() {
        try {
            dismissProgressDialog();
            dismissOrderDialog();
            RetryPopup.getInstance().stopTimers();
            OrderState.getInstance().reset();
            ActivityUtils.finishOrderActivity(activity);
            int orderFrom = PrefsStore.getInstance().getInt("order_from");
            if (orderFrom == EnumOrderFrom.设铃声.getValue()) {
                RingSetManager.getInstance().checkVipAndCallback();
            } else {
                EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void dismissOrderDialog() {
        try {
            if (orderDialog != null) {
                orderDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // When the activity is destroyed the dialog is not touched and the reference is kept.
            if (ActivityGuard.isActivityDestroyed(activity)) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void notifyPageClose() {
        if (webHandler != null) {
            webHandler.onPageClose();
        }
    }

    /**
     * Lighter than resetOrderState: it neither finishes the activity nor notifies other flows.
     * Dialog and state cleanup runs only when a web handler exists, while ready_to_show is cleared
     * even when none does.
     */
    public void resetPage() {
        try {
            if (webHandler != null) {
                webHandler.clearPendingData();
                dismissProgressDialog();
                dismissOrderDialog();
                RetryPopup.getInstance().stopTimers();
                OrderState.getInstance().reset();
            }
            PrefsStore.getInstance().putBoolean("ready_to_show", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void start(Activity activity, User user, RingItem ringItem, int orderFrom) {
        this.activity = activity;
        this.user = user;
        this.ringItem = ringItem;
        // The dialog opens before order_from is stored; the handler reads order_from from
        // preferences only when messages arrive.
        loadCustomDialog();
        // An orderFrom of zero or less keeps the order_from stored by an earlier call.
        if (orderFrom > 0) {
            PrefsStore.getInstance().putInt("order_from", orderFrom);
        }
    }

    @Subscriber
    public void onEventMainThread(EventMessage event) {
        handleEvent(event.getMessage());
    }

    public void showProgressDialog() {
        try {
            if (ActivityGuard.isActivityDestroyed(activity)) {
                return;
            }
            // Any progress dialog still showing is replaced, so only the newest one is tracked.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            RetryPopup.getInstance().stopTimers();
            progressDialog = new LoadingDialog2(activity, loadingText, true);
            progressDialog.show();
            // The key listener is attached after show(), and it closes the tracked dialog through
            // onDialogKey.
            progressDialog.setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private MobileOrderManager() {
        // Registration runs once, when the holder class creates the instance.
        EventBusManager.getInstance().register(this);
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and JVM
     * class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static MobileOrderManager INSTANCE = new MobileOrderManager();

        static MobileOrderManager getInstance() {
            return INSTANCE;
        }
    }
}
