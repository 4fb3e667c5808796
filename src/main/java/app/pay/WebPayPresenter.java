/*
 * Drives a web payment flow for one mobile number. From stored preferences and runtime config it
 * decides whether to open a payment or recommendation page or to create an order directly, then
 * hands the order body to a pay handler and reports an EnumWebPayStatus value through one
 * ResultCallback. The public entry points (handleOrderScene, queryWebpayAndGo, gotoRec,
 * queryCancelWebpayAndGo, queryUserContract) check PrefsStore flags, mostly ask the server whether
 * web pay is enabled, and then branch to the order-creating methods. Server calls run either in
 * AsyncWorker callbacks or in RxJava chains that subscribe on io and observe on the main thread.
 * All paths share mobile, orderFrom, activity, callback and payer, and they write RuntimeConfig
 * state (page limit, VIP popup flag) that waitAndFinish later reads to decide whether to re-check
 * the contract after a delay.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;

import result.ResultCallback;

import app.log.LogReporter;

import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.nordedor.xiu.R;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.CreateContractOrderReq;
import com.galmevio.client.access.model.req.CreateWebPayOrderReq;
import com.galmevio.client.access.model.req.QueryEnableWebpayReq;
import com.galmevio.client.access.model.req.QueryUserContractReq;
import com.galmevio.client.access.model.resp.CreateAliOrderRingResp;
import com.galmevio.client.access.model.resp.CreateWebPayOrderRingResp;
import com.galmevio.client.access.model.resp.CreateWechatOrderRingResp;
import com.galmevio.client.access.model.resp.QueryUserContractRingResp;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.galmevio.client.ui.activity.WebPayCancelActivity;
import com.galmevio.client.ui.activity.WebPayMainActivity;
import com.galmevio.client.ui.activity.WebPayMultiOneActivity;
import com.galmevio.client.ui.activity.WebPayRecActivity;
import com.galmevio.client.ui.view.WebPayRecDialog;

import biz.BizInterface;

import app.bridge.ContextBridge;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.core.RuntimeConfig;

import app.util.ActivityUtils;
import app.util.StringUtils;
import app.util.LogUtils;
import app.util.PrefsStore;

import debug.DebugLogger;

import app.task.AsyncWorker;

/**
 * Holds one payment session bound to an Activity; each outcome reaches the caller as an int value
 * from EnumWebPayStatus through callback.
 */
public class WebPayPresenter {

    public static final String TAG = "WebPayPresenter";
    /**
     * Resolved once in the constructor through ContextBridge; the AsyncWorker-based requests
     * (enable check, contract query, Ali, rec, contract and wechat orders) all go through it,
     * while createDetailOrder and createMainOrder use RingService instead.
     */
    private BizInterface webPayApi;
    /**
     * Sent in every CreateWebPayOrderReq and as the order_from extra of the main page; the
     * constructor also pushes it into RuntimeConfig as the age type.
     */
    private int orderFrom;
    /**
     * Only the latest dialog is kept: showLoading replaces it and dismissLoading closes it when
     * the contract re-check ends.
     */
    private LoadingDialog loadingDialog;
    /**
     * A blank value makes queryWebpayAndGo and queryCancelWebpayAndGo skip the server check, and
     * makes gotoRec and gotoCancelRec open a page instead of creating an order.
     */
    private String mobile;
    /**
     * May be null; every notify helper checks it first, so with no callback the results are not
     * delivered anywhere.
     */
    private ResultCallback<Integer> callback;
    private Activity activity;
    /**
     * Reassigned by every order path that reaches payment, so only the most recent
     * AlipayPayHandler or WechatPayHandler is referenced here.
     */
    private BasePayHandler payer;

    /**
     * Stores the session inputs and looks up the API from the activity.
     * RuntimeConfig.getInstance() is shared, so creating a second presenter overwrites the age
     * type set by the first.
     */
    public WebPayPresenter(String mobile, int orderFrom, Activity activity, ResultCallback<Integer> callback) {
        this.mobile = mobile;
        this.orderFrom = orderFrom;
        this.activity = activity;
        this.callback = callback;
        this.webPayApi = ContextBridge.getManager(this.activity);
        RuntimeConfig.getInstance().setAgeType(orderFrom);
    }

    /**
     * Opens WebPayMainActivity with the mobile and order source as extras. When that page is
     * already the top activity it returns, so a repeated trigger does not stack a second copy. Any
     * exception is printed and swallowed, and the callback hears nothing about it.
     */
    private void gotoMainPage() {
        try {
            if (ActivityUtils.isTopActivity(this.activity, WebPayMainActivity.class.getSimpleName())) {
                return;
            }
            Intent intent = new Intent(this.activity, WebPayMainActivity.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("order_from", orderFrom);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Opens the multi-package page with no extras, so that page receives no mobile or order source
     * from this presenter through the intent.
     */
    private void gotoMultiPage() {
        try {
            Intent intent = new Intent(this.activity, WebPayMultiOneActivity.class);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Used when web pay is switched off in preferences, when the server's enable check returns a
     * false flag, or when an order response carries a blank payment body.
     */
    private void notifyUnsupported() {
        if (this.callback != null) this.callback.onResult(EnumWebPayStatus.不支持.getValue());
    }

    /**
     * Generic failure result for null responses, false order flags, caught exceptions and
     * AsyncWorker errors.
     */
    private void notifyFailed() {
        if (this.callback != null) this.callback.onResult(EnumWebPayStatus.其它失败.getValue());
    }

    /**
     * Does nothing when no dialog exists or it is already hidden; an exception from dismiss is
     * printed and ignored.
     */
    private void dismissLoading() {
        try {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) this.loadingDialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void onMainOrderSubscribe(Disposable disposable) throws Exception {

    }

    private static void onDetailOrderSubscribe(Disposable disposable) throws Exception {

    }

    private void notifySuccess() {
        if (this.callback != null) this.callback.onResult(EnumWebPayStatus.成功.getValue());
    }

    /**
     * Runs on the io scheduler for checkContractStatus. It emits the single contract response and
     * then completes, so onComplete follows onNext; a throw from the blocking query is routed to
     * onError instead of escaping the Observable.
     */
    private void fetchUserContract(ObservableEmitter<QueryUserContractRingResp> subscriber) throws Exception {
        try {
            subscriber.onNext(this.webPayApi.queryUserContract(new QueryUserContractReq(this.mobile)));
            subscriber.onComplete();
        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }

    /**
     * Chooses between the recommendation path (true) and the direct ordering path (false) for
     * handleOrderScene. When has_opened_operator_vip_error is set, the answer is simply
     * enable_cancel_pay_meal.
     */
    private boolean isRecNeeded() {
        if (PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error")) {
            return PrefsStore.getInstance().getBoolean("enable_cancel_pay_meal");
        } else {
            // Every input is read into a local before the final expression, so
            // WebPayHelper.refreshRecDate runs on each call through this branch, even when debug
            // mode alone already forces a false result.
            boolean isRecPaying = RuntimeConfig.getInstance().isDebugMode();
            boolean isFirstDayRec = WebPayHelper.refreshRecDate();
            boolean enableWebpayRec = PrefsStore.getInstance().getBoolean("enable_rec_meal");
            boolean enableOrderCancelMeal = PrefsStore.getInstance().getBoolean("enable_order_cancel_meal");
            boolean hasShownRec = PrefsStore.getInstance().getBoolean("has_shown_webpay_rec");
            boolean hasShownCancel = PrefsStore.getInstance().getBoolean("has_shown_webpay_cancel");
            LogUtils.logLocated(BasePayHandler.TAG, " -> isRecPaying: " + isRecPaying + ", isFirstDayRec: " + isFirstDayRec + ", enableWebpayRec: " + enableWebpayRec + ", hasShownRec: " + hasShownRec + ", hasShownCancel: " + hasShownCancel);
            // Example: debug off, refreshRecDate true, only enable_order_cancel_meal set and only
            // has_shown_webpay_cancel set gives true. If neither shown flag is set, the result is
            // false whatever the meal flags say.
            return !isRecPaying && isFirstDayRec && (enableWebpayRec || enableOrderCancelMeal) && (hasShownRec || hasShownCancel);
        }
    }

    /**
     * Re-queries the user contract after a payment and maps the response to a status. A null
     * response gives 其它失败 and a false flag gives 成功. A true flag gives 取消, or, when
     * enable_force_contract_dialog is "1", shows a dialog whose confirm starts a new contract
     * order and whose cancel reports 强制签约.
     */
    private void checkContractStatus() {
        Observable.<QueryUserContractRingResp>create(emitter -> fetchUserContract(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUserContractRingResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(QueryUserContractRingResp resp) {
                        // Exceptions from building or showing the dialog are caught and turned
                        // into 其它失败, so the callback still receives a result.
                        try {
                            if (resp != null) {
                                if (callback != null) {
                                    if (resp.isFlag()) {
                                        if ("1".equals(RuntimeConfig.getInstance().getConfig("enable_force_contract_dialog"))) {
                                            CommonImageDialog dialog = new CommonImageDialog(activity, R.drawable.icon_force_contract, "温馨提示", "需开启自动续费协议才可\n享受会员权益哦", "", "去开启", new CommonImageDialog.ActionListener<String>() {
                                                @Override
                                                public void onSure() {
                                                    // Reuses the charge product id from this contract
                                                    // response. The new order reports through
                                                    // createContractOrder's own dispatch, not through
                                                    // this dialog.
                                                    createContractOrder(mobile, resp.getCharge_product_id());
                                                }

                                                @Override
                                                public void onCancel() {
                                                    // Tapping cancel ends the flow with 强制签约 and starts
                                                    // no further order.
                                                    callback.onResult(EnumWebPayStatus.强制签约.getValue());
                                                }
                                            });
                                            dialog.show();
                                        } else {
                                            callback.onResult(EnumWebPayStatus.取消.getValue());
                                        }
                                    } else {
                                        callback.onResult(EnumWebPayStatus.成功.getValue());
                                    }
                                    // Logs for both flag values, but only when a callback exists.
                                    // It runs right after the dialog is shown, not after the user
                                    // answers it.
                                    logPayResult(resp.isFlag());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(EnumWebPayStatus.其它失败.getValue());
                                }
                            }
                        } catch (Throwable e) {
                            if (callback != null) {
                                callback.onResult(EnumWebPayStatus.其它失败.getValue());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog from waitAndFinish is closed on both error and
                        // completion, because onNext never dismisses it.
                        dismissLoading();
                        if (callback != null) {
                            callback.onResult(EnumWebPayStatus.其它失败.getValue());
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Sends a pay action log. order_from and order_scene come from PrefsStore, not from this
     * presenter, and the local orderFrom shadows the field. order_type is fixed at 2, pay_type is
     * the 支付宝 value, and pay_status is 2 for a true contract flag and 1 otherwise.
     */
    private void logPayResult(boolean flag) {
        int orderFrom = PrefsStore.getInstance().getInt("order_from");
        int orderScene = PrefsStore.getInstance().getInt("webpay_order_scene");
        UserActionLogSaveReq req = new UserActionLogSaveReq("pay").buildProperties("order_from", orderFrom).buildProperties("order_scene", orderScene).buildProperties("order_type", 2).buildProperties("pay_status", flag ? 2 : 1).buildProperties("pay_type", EnumPayType.支付宝.getValue()).buildProperties("failure_reason", "");
        LogReporter.getInstance().saveUserActionLog(req);
    }

    /**
     * Closes any dialog still showing before making a new one. A new dialog is created only while
     * the activity is neither finishing nor destroyed; otherwise loadingDialog keeps the old,
     * dismissed instance.
     */
    private void showLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                loadingDialog = new LoadingDialog(activity, "正在处理中，请稍候");
                loadingDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a recommendation order for a cancel scene and pays it with AlipayPayHandler. A
     * repeat for the same scene is dropped by WebPayHelper.isDuplicateOperate, and the callback
     * gets no result.
     */
    private void createAliRecOrder(int orderScene) {
        DebugLogger.log(TAG + " -> createAliRecOrder");
        LogUtils.logLocated("webpay", TAG + " -> createAliRecOrder");
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            // Kept as a field of the anonymous callback so that onComplete can read what
            // doInBackground fetched; it stays null if the request never assigned it.
            CreateAliOrderRingResp response = null;

            @Override
            public void onError(Exception throwable) {
                notifyFailed();
            }

            @Override
            public void doInBackground() {
                response = webPayApi.createAliRecOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            // Besides forwarding the status, a 取消 result stores need_show_webpay_rec as true
            // first. With a null callback nothing is reported, because notifyFailed checks the
            // same field.
            private void dispatchStatus(Integer status) {
                if (callback != null) {
                    if (status == EnumWebPayStatus.取消.getValue()) {
                        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", true);
                    }
                    callback.onResult(status);
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onComplete() {

                try {
                    // Three outcomes: a null response or false flag gives 其它失败, a true flag with a
                    // blank ali_body gives 不支持, and a non-blank body starts payment. A positive
                    // charge_product_id is first stored as the page limit.
                    if (response != null && response.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG, "createAliRecOrder -> mobile: " + mobile + ", flag: " + response.isFlag() + ", ali_body: " + response.getAli_body());
                        if (StringUtils.isNonBlank(response.getAli_body())) {
                            if (response.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(response.getCharge_product_id());
                            }
                            payer = new AlipayPayHandler(activity, orderScene);
                            payer.pay(response.getAli_body(), status -> dispatchStatus(status));
                        } else {
                            notifyUnsupported();
                        }
                    } else {
                        notifyFailed();
                    }
                } catch (Throwable throwable) {
                    notifyFailed();
                }
            }
        });
    }

    /**
     * Creates a renewal contract order for the given product and pays it. There is no
     * isDuplicateOperate guard here, so each dialog confirm and each successful queryUserContract
     * sends a new request. The mobile parameter shadows the field.
     */
    private void createContractOrder(String mobile, int chargeProductId) {
        DebugLogger.log(TAG + " -> createContractOrder");
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateAliOrderRingResp response = null;

            @Override
            public void onError(Exception throwable) {
                notifyFailed();
            }

            @Override
            public void doInBackground() {
                response = webPayApi.createContractOrder(new CreateContractOrderReq(mobile, chargeProductId));
            }

            private void dispatchStatus(Integer status) {
                if (callback != null) {
                    callback.onResult(status);
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onComplete() {
                try {
                    // Payment starts whenever the flag is true; the page limit is stored first,
                    // and only for a positive charge_product_id.
                    if (response != null && response.isFlag()) {
                        if (response.getCharge_product_id() > 0) {
                            RuntimeConfig.getInstance().setPageLimit(response.getCharge_product_id());
                        }
                        LogUtils.logLocated("neil", " -> mActivity : " + activity.getClass().getSimpleName());
                        // Built with false as its second argument where the other Alipay paths
                        // pass the order scene.
                        payer = new AlipayPayHandler(activity, false);
                        payer.pay(response.getAli_body(), status -> dispatchStatus(status));
                    } else {
                        notifyFailed();
                    }
                } catch (Throwable throwable) {
                    notifyFailed();
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the recommendation step for a scene. If the rec or cancel page has already been shown
     * and a mobile is known, it skips the page and orders directly, using the scene saved under
     * webpay_order_scene rather than the orderScene argument.
     */
    public void gotoRec(int orderScene) {
        try {
            DebugLogger.log(TAG + " -> gotoRec -> orderScene : " + orderScene);
            LogUtils.logLocated("webpay", TAG + " -> gotoRec -> orderScene : " + orderScene);
            boolean hasShownRec = PrefsStore.getInstance().getBoolean("has_shown_webpay_rec");
            boolean hasShownCancel = PrefsStore.getInstance().getBoolean("has_shown_webpay_cancel");
            if (hasShownRec || hasShownCancel) {
                if (StringUtils.isNonBlank(mobile)) {
                    // A missing saved scene reads as -1 and is replaced: has_shown_webpay_rec
                    // picks 取消互联网主套餐支付 first, otherwise has_shown_webpay_cancel picks 取消订购. One of
                    // the two flags must be set to reach this point, so the scene is never left
                    // negative.
                    int reqOderScene = PrefsStore.getInstance().getIntOrDefault("webpay_order_scene", -1);
                    if (reqOderScene < 0) {
                        if (hasShownRec)
                            reqOderScene = EnumWebPayOrderScene.取消互联网主套餐支付.getValue();
                        else if (hasShownCancel)
                            reqOderScene = EnumWebPayOrderScene.取消订购.getValue();
                    }
                    // Picks the order type: the wechat order when WebPayHelper allows the pop for
                    // this scene, createAliRecOrder for the two cancel scenes, and createAliOrder
                    // for any other saved scene. Example: a saved 取消订购 with the pop disallowed
                    // goes to createAliRecOrder.
                    if (WebPayHelper.canUseWechatPayPop(reqOderScene)) {
                        createWechatOrder(reqOderScene);
                    } else {
                        if (reqOderScene == EnumWebPayOrderScene.取消订购.getValue() || reqOderScene == EnumWebPayOrderScene.取消互联网主套餐支付.getValue()) {
                            createAliRecOrder(reqOderScene);
                        } else {
                            createAliOrder(reqOderScene);
                        }
                    }
                    // No page is opened on this path; the result arrives later through the order's
                    // callback.
                    return;
                }
            }
            // Page route for a first visit or a blank mobile: 取消订购 opens WebPayCancelActivity.
            // 取消互联网主套餐支付 opens WebPayRecActivity unless the retry count is exactly 2, in which
            // case a WebPayRecDialog is shown instead. Every other scene opens WebPayRecActivity.
            Intent intent;
            if (orderScene == EnumWebPayOrderScene.取消订购.getValue()) {
                intent = new Intent(this.activity, WebPayCancelActivity.class);
            } else if (orderScene == EnumWebPayOrderScene.取消互联网主套餐支付.getValue()) {
                if (RuntimeConfig.getInstance().getRetryCount() == 2) {
                    WebPayRecDialog dialog = new WebPayRecDialog(this.activity);
                    dialog.show();
                    return;
                } else {
                    intent = new Intent(this.activity, WebPayRecActivity.class);
                }
            } else {
                intent = new Intent(this.activity, WebPayRecActivity.class);
            }
            // The opened page gets the scene under webpay_order_scene; the dialog branch returns
            // before this point and passes no scene.
            intent.putExtra("webpay_order_scene", orderScene);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable t) {
            // Exceptions are only printed, so the callback gets no result when a page fails to
            // open.
            t.printStackTrace();
        }
    }

    /**
     * Cancel-only counterpart of gotoRec. Once has_shown_webpay_cancel is set and a mobile is
     * known, it creates the rec order for the given scene directly, with no wechat option and no
     * saved-scene lookup. Otherwise it opens WebPayCancelActivity with the scene.
     */
    public void gotoCancelRec(int orderScene) {
        try {
            DebugLogger.log(TAG + " -> gotoRec -> orderScene: " + orderScene);
            LogUtils.logLocated("webpay", TAG + " -> gotoRec -> orderScene : " + orderScene);
            boolean hasShownCancel = PrefsStore.getInstance().getBoolean("has_shown_webpay_cancel");
            if (hasShownCancel && StringUtils.isNonBlank(mobile)) {
                createAliRecOrder(orderScene);
                return;
            }
            Intent intent;
            intent = new Intent(this.activity, WebPayCancelActivity.class);
            intent.putExtra("webpay_order_scene", orderScene);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Main entry point. With enable_webpay off it reports 不支持 at once. With enable_webpay_multi
     * on, the multi scene replaces orderScene on the non-ordering path; otherwise isRecNeeded
     * picks the non-ordering path or the ordering path. Example: web pay on, multi off and
     * isRecNeeded false gives queryWebpayAndGo(true, orderScene).
     */
    public void handleOrderScene(int orderScene) {
        DebugLogger.log(TAG + " -> handle");
        boolean enableMulti = PrefsStore.getInstance().getBoolean("enable_webpay_multi");
        boolean enableWebpay = PrefsStore.getInstance().getBoolean("enable_webpay");
        if (enableWebpay) {
            if (enableMulti) {
                queryWebpayAndGo(false, EnumWebPayOrderScene.多选套餐.getValue());
            } else {
                boolean isRecNeeded = isRecNeeded();
                if (isRecNeeded) {
                    queryWebpayAndGo(false, orderScene);
                } else {
                    queryWebpayAndGo(true, orderScene);
                }
            }
        } else {
            notifyUnsupported();
        }
    }

    /**
     * Asks the server whether web pay is enabled for the mobile before routing. A blank mobile
     * skips the check and calls gotoRec, which then opens a page, because gotoRec also needs a
     * mobile to order directly.
     */
    public void queryWebpayAndGo(boolean isOrdering, int orderScene) {
        if (StringUtils.isBlank(mobile)) {
            gotoRec(orderScene);
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            BaseRingResp response = null;

            @Override
            public void onError(Exception throwable) {
                notifyFailed();
            }

            @Override
            public void doInBackground() {
                response = webPayApi.queryEnableWebpay(new QueryEnableWebpayReq(mobile));
            }

            @Override
            public void onComplete() {
                try {
                    if (response != null) {
                        LogUtils.logLocated(BasePayHandler.TAG, "queryEnableWebpay -> mobile: " + mobile + ", flag: " + response.isFlag());
                        DebugLogger.log(TAG + " -> queryEnableWebpay -> mobile: " + mobile + ", flag: " + response.isFlag());
                        // When ordering, the scene passed on to either order method is 订购互联网主套餐,
                        // and orderScene only decides whether the wechat pop is allowed. The main
                        // page is shown when show_webpay_main_page is "1" or compliance mode is
                        // on, unless video mode is active.
                        if (response.isFlag()) {
                            if (isOrdering) {
                                if (WebPayHelper.canUseWechatPayPop(orderScene)) {
                                    createWechatOrder(EnumWebPayOrderScene.订购互联网主套餐.getValue());
                                } else {
                                    String showWebpayMainPage = RuntimeConfig.getInstance().getConfig("show_webpay_main_page");
                                    boolean enableComplianceMode = PrefsStore.getInstance().getBoolean("enable_compliance_mode");
                                    // Example: show_webpay_main_page "0" with compliance off gives
                                    // createAliOrder. Compliance on while video mode is on also
                                    // gives createAliOrder, because video mode overrides both
                                    // switches.
                                    if (("1".equals(showWebpayMainPage) || enableComplianceMode) && !RuntimeConfig.getInstance().isVideoMode()) {
                                        gotoMainPage();
                                    } else {
                                        createAliOrder(EnumWebPayOrderScene.订购互联网主套餐.getValue());
                                    }
                                }

                            } else {
                                // Without ordering, the multi scene opens the multi page and any
                                // other scene goes through gotoRec.
                                if (orderScene == EnumWebPayOrderScene.多选套餐.getValue()) {
                                    gotoMultiPage();
                                } else {
                                    gotoRec(orderScene);
                                }
                            }
                        } else {
                            notifyUnsupported();
                        }
                    } else {
                        notifyFailed();
                    }
                } catch (Throwable throwable) {
                    notifyFailed();
                }
            }
        });
    }

    /**
     * Handles only the 取消订购 scene; any other scene returns at once with no callback result.
     * Otherwise it follows queryWebpayAndGo: a blank mobile goes straight to gotoCancelRec, and a
     * known mobile needs a true enable flag from the server first.
     */
    public void queryCancelWebpayAndGo(int orderScene) {
        if (orderScene != EnumWebPayOrderScene.取消订购.getValue()) return;
        if (StringUtils.isBlank(mobile)) {
            gotoCancelRec(orderScene);
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            BaseRingResp response = null;

            @Override
            public void onError(Exception throwable) {
                notifyFailed();
            }

            @Override
            public void doInBackground() {
                response = webPayApi.queryEnableWebpay(new QueryEnableWebpayReq(mobile));
            }

            @Override
            public void onComplete() {
                try {
                    if (response != null) {
                        LogUtils.logLocated(BasePayHandler.TAG, "queryEnableWebpay -> mobile: " + mobile + ", flag: " + response.isFlag());
                        DebugLogger.log(TAG + " -> queryEnableWebpay -> mobile: " + mobile + ", flag: " + response.isFlag());
                        if (response.isFlag()) {
                            gotoCancelRec(orderScene);
                        } else {
                            notifyUnsupported();
                        }
                    } else {
                        notifyFailed();
                    }
                } catch (Throwable throwable) {
                    notifyFailed();
                }
            }
        });
    }

    /**
     * Starts a renewal contract order when both enable_webpay and enable_renew are set; the mobile
     * parameter is used for both requests instead of the field. The VIP popup flag is set from
     * enable_force_contract_after_open only when a positive product id comes back, and cleared on
     * other responses. After an exception, an AsyncWorker error or disabled preferences, the flag
     * keeps its old value.
     */
    public void queryUserContract(String mobile) {
        boolean enabledWebpay = PrefsStore.getInstance().getBoolean("enable_webpay");
        boolean enabledRenew = PrefsStore.getInstance().getBoolean("enable_renew");
        DebugLogger.log(TAG + " -> queryUserContract -> enabledWebpay: " + enabledWebpay + ", enabledRenew: " + enabledRenew);
        if (enabledWebpay && enabledRenew) {
            AsyncWorker.start(new AsyncWorker.WorkCallback() {
                QueryUserContractRingResp response = null;

                @Override
                public void onError(Exception throwable) {
                    notifyFailed();
                }

                @Override
                public void doInBackground() {
                    response = webPayApi.queryUserContract(new QueryUserContractReq(mobile));
                }

                @Override
                public void onComplete() {
                    try {
                        if (response != null && response.isFlag()) {
                            if (response.getCharge_product_id() > 0) {
                                // waitAndFinish reads this flag to decide whether to re-check the
                                // contract, so it has to be set before that call.
                                RuntimeConfig.getInstance().setVipPopup(response.isEnable_force_contract_after_open());
                                createContractOrder(mobile, response.getCharge_product_id());
                            } else {
                                RuntimeConfig.getInstance().setVipPopup(false);
                                notifyFailed();
                            }
                        } else {
                            RuntimeConfig.getInstance().setVipPopup(false);
                            notifyFailed();
                        }
                    } catch (Throwable throwable) {
                        notifyFailed();
                    }
                }
            });

        } else {
            notifyUnsupported();
        }
    }


    /**
     * Ends a payment session. Without the VIP popup flag it reports 成功 at once. With the flag it
     * shows the loading dialog and, after 3 seconds, runs checkContractStatus, which posts its own
     * result and closes the dialog.
     */
    public void waitAndFinish() {
        if (!RuntimeConfig.getInstance().isVipPopup()) {
            if (callback != null) {
                callback.onResult(EnumWebPayStatus.成功.getValue());
            }
        } else {
            showLoading();

            // Give the server a moment before re-checking the contract
            Observable.timer(3, TimeUnit.SECONDS).subscribe(new Observer<Long>() {

                @Override
                public void onSubscribe(Disposable disposable) {

                }


                @Override
                public void onNext(Long aLong) {
                    // Observable.timer emits once on RxJava's computation scheduler by default.
                    // checkContractStatus starts from that thread, and its own subscribeOn and
                    // observeOn move the query to io and the result to the main thread.
                    checkContractStatus();
                }

                @Override
                public void onError(Throwable throwable) {
                    // A timer error only closes the dialog; no status is reported on this path.
                    dismissLoading();
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    /**
     * Pass-through to WebPayHelper.isSceneEnabled; reads no presenter state.
     */
    public boolean isSceneSupported(int orderScene) {
        return WebPayHelper.isSceneEnabled(orderScene);
    }

    /**
     * Creates a standard order for the scene through webPayApi and pays it with AlipayPayHandler.
     * Outcomes follow the same rules as createAliRecOrder, without the need_show_webpay_rec write
     * on 取消. A repeat for the same scene is dropped by isDuplicateOperate with no result.
     */
    public void createAliOrder(int orderScene) {
        DebugLogger.log(TAG + " -> createAliOrder");
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateAliOrderRingResp response = null;

            @Override
            public void onError(Exception throwable) {
                notifyFailed();
            }

            @Override
            public void doInBackground() {
                response = webPayApi.createAliOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            private void dispatchStatus(Integer status) {
                if (callback != null) {
                    callback.onResult(status);
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onComplete() {
                try {
                    if (response != null && response.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG, "createAliOrder -> mobile: " + mobile + ", flag: " + response.isFlag() + ", ali_body: " + response.getAli_body());
                        DebugLogger.log(TAG + " -> createAliOrder -> mobile: " + mobile + ", flag: " + response.isFlag() + ", ali_body: " + response.getAli_body());
                        if (StringUtils.isNonBlank(response.getAli_body())) {
                            if (response.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(response.getCharge_product_id());
                            }
                            payer = new AlipayPayHandler(activity, orderScene);
                            payer.pay(response.getAli_body(), status -> dispatchStatus(status));
                        } else {
                            notifyUnsupported();
                        }
                    } else {
                        notifyFailed();
                    }
                } catch (Throwable throwable) {
                    notifyFailed();
                }
            }
        });
    }

    /**
     * Creates an order for a specific charge product through RingService instead of webPayApi,
     * with the request on io and the result on the main thread. The handler is picked from the
     * body: a body containing alipay_root_cert_sn goes to AlipayPayHandler, and any other
     * non-blank body goes to WechatPayHandler.
     */
    public void createDetailOrder(int orderScene, int chargeProductId) {
        DebugLogger.log(TAG + " -> createDetailOrder");
        LogUtils.logLocated("webpay", TAG + " -> createDetailOrder -> chargeProductId: " + chargeProductId);
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }
        RingServiceManager.getInstance().getService(RingService.class).createDetailOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene, chargeProductId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onDetailOrderSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateWebPayOrderRingResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    // Both dispatchers act the same; they differ only in which handler calls them.
                    private void dispatchStatusAli(Integer status) {
                        if (callback != null) {
                            callback.onResult(status);
                        } else {
                            notifyFailed();
                        }
                    }

                    private void dispatchStatusWechat(Integer status) {
                        if (callback != null) {
                            callback.onResult(status);
                        } else {
                            notifyFailed();
                        }
                    }

                    @Override
                    public void onNext(CreateWebPayOrderRingResp response) {
                        try {
                            if (response != null && response.isFlag()) {
                                LogUtils.logLocated(BasePayHandler.TAG, "createAliOrder -> mobile: " + mobile + ", flag: " + response.isFlag() + ", order_body: " + response.getOrder_body());
                                DebugLogger.log(TAG + " -> createAliOrder -> mobile: " + mobile + ", flag: " + response.isFlag() + ", order_body: " + response.getOrder_body());
                                if (StringUtils.isNonBlank(response.getOrder_body())) {
                                    // The page limit comes from the chargeProductId argument, and
                                    // the response id only decides whether it is set. Example:
                                    // argument 12 with response id 5 stores 12; a response id of 0
                                    // stores nothing.
                                    if (response.getCharge_product_id() > 0) {
                                        RuntimeConfig.getInstance().setPageLimit(chargeProductId);
                                    }
                                    if (response.getOrder_body().contains("alipay_root_cert_sn")) {
                                        payer = new AlipayPayHandler(activity, orderScene);
                                        payer.pay(response.getOrder_body(), status -> dispatchStatusAli(status));
                                    } else {
                                        payer = new WechatPayHandler(activity, orderScene);
                                        payer.pay(response.getOrder_body(), status -> dispatchStatusWechat(status));
                                    }
                                } else {
                                    notifyUnsupported();
                                }
                            } else {
                                notifyFailed();
                            }
                        } catch (Throwable throwable) {
                            notifyFailed();
                        }
                    }

                    // Request or mapping errors from RingService arrive here on the main thread
                    // and end as 其它失败 after the stack trace is printed.
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        notifyFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as createDetailOrder but against RingService.createMainOrder; handler choice,
     * page-limit rule and status mapping are identical.
     */
    public void createMainOrder(int orderScene, int chargeProductId) {
        DebugLogger.log(TAG + " -> createMainOrder");
        LogUtils.logLocated("webpay", TAG + " -> createMainOrder -> chargeProductId: " + chargeProductId);
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }
        RingServiceManager.getInstance().getService(RingService.class).createMainOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene, chargeProductId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onMainOrderSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateWebPayOrderRingResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    private void dispatchStatusAli(Integer status) {
                        if (callback != null) {
                            callback.onResult(status);
                        } else {
                            notifyFailed();
                        }
                    }

                    private void dispatchStatusWechat(Integer status) {
                        if (callback != null) {
                            callback.onResult(status);
                        } else {
                            notifyFailed();
                        }
                    }

                    @Override
                    public void onNext(CreateWebPayOrderRingResp response) {
                        try {
                            if (response != null && response.isFlag()) {
                                LogUtils.logLocated(BasePayHandler.TAG, "createMainOrder -> mobile: " + mobile + ", flag: " + response.isFlag() + ", order_body: " + response.getOrder_body());
                                DebugLogger.log(TAG + " -> createAliOrder -> mobile: " + mobile + ", flag: " + response.isFlag() + ", order_body: " + response.getOrder_body());
                                if (StringUtils.isNonBlank(response.getOrder_body())) {
                                    if (response.getCharge_product_id() > 0) {
                                        RuntimeConfig.getInstance().setPageLimit(chargeProductId);
                                    }
                                    if (response.getOrder_body().contains("alipay_root_cert_sn")) {
                                        payer = new AlipayPayHandler(activity, orderScene);
                                        payer.pay(response.getOrder_body(), status -> dispatchStatusAli(status));
                                    } else {
                                        payer = new WechatPayHandler(activity, orderScene);
                                        payer.pay(response.getOrder_body(), status -> dispatchStatusWechat(status));
                                    }
                                } else {
                                    notifyUnsupported();
                                }
                            } else {
                                notifyFailed();
                            }
                        } catch (Throwable throwable) {
                            notifyFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        notifyFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Creates an order through webPayApi and pays with wx_body through WechatPayHandler. gotoRec
     * and queryWebpayAndGo reach it when WebPayHelper.canUseWechatPayPop allows the scene. A
     * repeat for the same scene is dropped by isDuplicateOperate with no result.
     */
    public void createWechatOrder(int orderScene) {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateWechatOrderRingResp response = null;

            @Override
            public void onError(Exception throwable) {
                notifyFailed();
            }

            @Override
            public void doInBackground() {
                response = webPayApi.createWechatOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            private void dispatchStatus(Integer status) {
                if (callback != null) {
                    callback.onResult(status);
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onComplete() {
                try {
                    // Outcomes match createAliOrder: a null response or false flag gives 其它失败, a
                    // blank wx_body gives 不支持, and a positive charge_product_id becomes the page
                    // limit before payment starts.
                    if (response != null && response.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG, "createWechatOrder -> mobile: " + mobile + ", flag: " + response.isFlag() + ", ali_body: " + response.getWx_body());
                        DebugLogger.log(TAG + " -> createWechatOrder -> mobile: " + mobile + ", flag: " + response.isFlag() + ", ali_body: " + response.getWx_body());
                        if (StringUtils.isNonBlank(response.getWx_body())) {
                            if (response.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(response.getCharge_product_id());
                            }
                            payer = new WechatPayHandler(activity, orderScene);
                            payer.pay(response.getWx_body(), status -> dispatchStatus(status));
                        } else {
                            notifyUnsupported();
                        }
                    } else {
                        notifyFailed();
                    }
                } catch (Throwable throwable) {
                    notifyFailed();
                }

            }
        });

    }

}
