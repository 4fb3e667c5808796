/*
 * Runs a login-then-order flow for membership and ring purchases from an Activity. Each of the
 * three start methods fixes the order source, the login type and a pair of handler message codes
 * for success and failure. fetchMobile then finds a phone number from the stored user, a temporary
 * number or PhoneNumberFetcher, and the result comes back through onCallBack. onCallBack starts
 * queryUserInfo, whose outcome is posted to the handler as successWhat or failWhat. The handler
 * cases then choose between the operator order page, the web-pay presenter, the pay detail page,
 * event-bus events and the ring callback. State is shared through the instance fields and through
 * PrefsStore keys such as user, mobile, operator_type and can_not_open_vip, which later steps read
 * back.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.search.result.SearchResultActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumOpenVipType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.android.ring.entity.RingItem;
import com.android.ring.mvp.ui.activity.RIngSearchResultActivity;
import com.nordedor.xiu.R;
import com.galmevio.client.access.model.req.QueryDetailMealEnterReq;
import com.galmevio.client.access.model.req.SetVrbtFirstStepReq;
import com.galmevio.client.access.model.resp.QueryDetailMealEnterResp;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.galmevio.client.ui.activity.IcShowOrderActivity;
import com.galmevio.client.ui.activity.IcShowVrbtOrderActivity;
import com.galmevio.client.ui.activity.RingListActivity;
import com.galmevio.client.ui.activity.SplashOrderActivity;
import com.galmevio.client.ui.activity.WebPayDetailActivity;

import app.ui.adapter.RingListAdapter;

import debug.DebugLogger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;


import helper.RingHelper;

import event.WatchAdEvent;
import event.LoginRefreshEvent;
import event.LoginResultEvent;
import event.OpenVipEvent;

import org.simple.eventbus.EventBus;

import app.util.ActivityUtils;
import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.PrefsStore;

import app.pay.WebPayPresenter;
import app.pay.BasePayHandler;
import app.pay.WebPayHelper;

import app.global.RingConstants;

import app.dialog.LoadingDialog2;

import callback.ResultCallback;

import biz.BizInterface;

import provider.BizProvider;

import app.login.PhoneNumberFetcher;

import prefs.SpUtils;

import text.StringUtils;

import app.task.AsyncWorker;

import callback.ResultCallback2;

import app.network.ApiManager;

import refresh.PageRefreshEvent;

/**
 * Serves as the ResultCallback for PhoneNumberFetcher; fetchMobile also calls onCallBack directly
 * with code 32 when it already has a valid number.
 */
public class VipOrderFlow implements ResultCallback<Integer, String> {
    public static final String TAG = "VipOrderFlow";
    private Activity activity;
    private LoadingDialog2 loadingDialog;
    private RingListAdapter listener;
    /**
     * Login type sent with queryUserInfo and set by each start method; queryUserByMobile always
     * sends the 订购 code instead.
     */
    private int loginType;
    private User user;
    private RingItem ringItem;
    private int orderFrom;
    /**
     * Copied from ringItem in queryUserInfo before the request and reused by queryUserByMobile; it
     * keeps its previous value when no ring item is set.
     */
    private String ringId;
    private ResultCallback<Integer, RingItem> ringCallback;
    /**
     * Holds the last RingLoginLauncher while its login runs; it is replaced each time a handler
     * case or handleOrderLogic launches a new one.
     */
    private RingLoginLauncher orderTask;
    private BizInterface ringRepository;
    private ActorDialog ringTask;
    private String loadingText;
    /**
     * The number in use; it is empty until onCallBack copies params[2] into it, and is then read
     * by queryUserInfo, openPayPage and the pay detail intent.
     */
    private String mobile;
    /**
     * Last operator type seen, first read from prefs in the constructor; the two list-refresh
     * methods post events only when the user's type differs from it, and then update it.
     */
    private int operatorType;
    /**
     * Handler codes sent after queryUserInfo succeeds or fails, or after onCallBack gets an
     * unmatched code; the start method picks the pair 2/1, 16/15 or 18/17.
     */
    private int successWhat;
    private int failWhat;
    /**
     * True only after startVipOrder; onWebpayResult uses it to choose between
     * OpenVipEvent/WatchAdEvent and the PayStatusManager notifications.
     */
    private boolean fromVip;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs this object; every flow result passes through its switch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases are keyed by the codes the start methods choose, plus 37 from onCallBack; any
            // other code, such as 32, 35 or 36, reaches default and does nothing.
            switch (msg.what) {
                case 1:
                    VipOrderFlow.this.dismissDialog();
                    // If the unknown-source flow fails, RingLoginLauncher runs with no ring item and
                    // reports to ringCallback.
                    VipOrderFlow.this.orderTask = new RingLoginLauncher(VipOrderFlow.this.activity, null, VipOrderFlow.this.getRingCallback());
                    VipOrderFlow.this.orderTask.launchLogin();
                    break;
                // Success code for startUnknownOrder: save the user, then tell ringCallback with
                // -1 and an empty item array.
                case 2:
                    VipOrderFlow.this.dismissDialog();
                    VipOrderFlow.this.persistUser();
                    if (VipOrderFlow.this.getRingCallback() != null) {
                        VipOrderFlow.this.getRingCallback().onCallBack(-1, new RingItem[0]);
                        break;
                    }
                    break;
                default:
                    return;
                // Codes 11 and 12 pair a RingLoginLauncher retry for the ring item with an
                // ActorDialog on success; both are wired to the adapter held in listener.
                case 11:
                    VipOrderFlow.this.dismissDialog();
                    VipOrderFlow.this.orderTask = new RingLoginLauncher(VipOrderFlow.this.activity, VipOrderFlow.this.getRingItem(), VipOrderFlow.this.getListener());
                    VipOrderFlow.this.orderTask.launchLogin();
                    break;
                case 12:
                    VipOrderFlow.this.dismissDialog();
                    VipOrderFlow.this.persistUser();
                    VipOrderFlow.this.refreshOperatorLists();
                    // ActorDialog gets the ring item, the value 11 and the label 演员 as given;
                    // listener receives its result.
                    VipOrderFlow.this.ringTask = new ActorDialog(VipOrderFlow.this.activity, VipOrderFlow.this.getRingItem(), 11, "演员");
                    VipOrderFlow.this.ringTask.setListener(VipOrderFlow.this.getListener());
                    VipOrderFlow.this.ringTask.showDialog();
                    break;
                // Failure code for startVipOrder. Sources other than 浮动入口 and 会员中心 go to
                // handleOrderLogic on the operator path; those two open SplashOrderActivity
                // through openPayPage with the 运营商 pay type.
                case 15:
                    VipOrderFlow.this.dismissDialog();
                    if (VipOrderFlow.this.getOrderFrom() != EnumOrderFrom.浮动入口.getCode() && VipOrderFlow.this.getOrderFrom() != EnumOrderFrom.会员中心.getCode()) {
                        VipOrderFlow.this.handleOrderLogic(true);
                        break;
                    } else {
                        VipOrderFlow.this.openPayPage(EnumPayType.运营商.getCode());
                        return;
                    }
                // Success code for startVipOrder; processUserInfo has just loaded the user, who is
                // saved before branching on order source and VIP state.
                case 16:
                    DebugLogger.log(VipOrderFlow.TAG + " -> DISPLAY_LOGIN_FOR_ICSHOW_OPEN_VIP_SUCCESS");
                    VipOrderFlow.this.dismissDialog();
                    VipOrderFlow.this.persistUser();
                    if (VipOrderFlow.this.getUser() != null) {
                        if (VipOrderFlow.this.getOrderFrom() != EnumOrderFrom.浮动入口.getCode() && VipOrderFlow.this.getOrderFrom() != EnumOrderFrom.会员中心.getCode()) {
                            // Video ring-back orders go to VrbtOrderPresenter with the current
                            // video from RuntimeConfig and the user's mobile.
                            if (VipOrderFlow.this.getOrderFrom() == EnumOrderFrom.设视频彩铃.getCode()) {
                                Video video = RuntimeConfig.getInstance().getCurrentVideo();
                                VrbtOrderPresenter vrbtOrderPresenter = new VrbtOrderPresenter(VipOrderFlow.this.getActivity(), video);
                                vrbtOrderPresenter.checkFirstStep(new SetVrbtFirstStepReq(VipOrderFlow.this.getUser().getMobile()), true);
                                break;
                            } else if (VipOrderFlow.this.getUser().isVip_user()) {
                                if (VipOrderFlow.this.getUser().isWeb_vip_user()) {
                                    new WebPayPresenter(VipOrderFlow.this.getUser().getMobile(), VipOrderFlow.this.getOrderFrom(), VipOrderFlow.this.getActivity(), i -> {
                                        EventBusManager.getInstance().post(new OpenVipEvent(EnumOpenVipType.登录刷新.getValue(), true));
                                        VipOrderFlow.this.refreshAllLists();
                                    }).queryUserContract(VipOrderFlow.this.getUser().getMobile());
                                    break;
                                } else {
                                    EventBusManager.getInstance().post(new OpenVipEvent(EnumOpenVipType.登录刷新.getValue(), true));
                                    VipOrderFlow.this.refreshAllLists();
                                    break;
                                }
                            } else {
                                DebugLogger.log(VipOrderFlow.TAG + " -> mUser : " + VipOrderFlow.this.getUser().toString());
                                // Non-VIP choice, shared with case 18. With no channel product, or
                                // with no subscription support, the user goes to web pay. The
                                // enable_all_webpay or has_opened_operator_vip_error prefs also
                                // force web pay, passing the error flag so that the
                                // operator-failure scene is used. Otherwise the operator order
                                // page opens through handleOrderLogic(false).
                                if (VipOrderFlow.this.getUser().isChannel_configed_product()) {
                                    if (!VipOrderFlow.this.getUser().isSupport_sub()) {
                                        VipOrderFlow.this.handleWebpay(false);
                                        return;
                                    } else if (PrefsStore.getInstance().getBoolean("enable_all_webpay") || PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error")) {
                                        VipOrderFlow.this.handleWebpay(PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error"));
                                        return;
                                    } else {
                                        VipOrderFlow.this.handleOrderLogic(false);
                                        break;
                                    }
                                } else {
                                    VipOrderFlow.this.handleWebpay(false);
                                    break;
                                }
                            }
                        } else {
                            // For 浮动入口 and 会员中心, only non-VIP users go on to openPayPage, with pay
                            // type -1; VIP users stop here with no event.
                            LogUtils.logLocated("splash_order", "vip_user: " + VipOrderFlow.this.getUser().isVip_user() + ", support_sub: " + VipOrderFlow.this.getUser().isSupport_sub());
                            if (!VipOrderFlow.this.getUser().isVip_user()) {
                                VipOrderFlow.this.openPayPage(-1);
                                return;
                            }
                            return;
                        }
                    } else {
                        // No user was loaded, so a WatchAdEvent for this order source is posted
                        // instead.
                        EventBusManager.getInstance().post(new WatchAdEvent(VipOrderFlow.this.getOrderFrom()));
                    }
                    break;
                // Failure code for startRingOrder; it goes straight to the operator order flow.
                case 17:
                    VipOrderFlow.this.dismissDialog();
                    VipOrderFlow.this.handleOrderLogic(true);
                    break;
                // Success code for startRingOrder. VIP users finish by telling ringCallback and
                // refreshing the lists. Non-VIP users go through the same web-pay or operator
                // choice as case 16. A missing user reports failure to PayStatusManager.
                case 18:
                    VipOrderFlow.this.dismissDialog();
                    VipOrderFlow.this.persistUser();
                    if (VipOrderFlow.this.getUser() != null) {
                        if (VipOrderFlow.this.getUser().isVip_user()) {
                            if (VipOrderFlow.this.getRingCallback() != null) {
                                VipOrderFlow.this.getRingCallback().onCallBack(-1, new RingItem[0]);
                            }
                            VipOrderFlow.this.refreshAllLists();
                            break;
                        } else if (VipOrderFlow.this.getUser().isChannel_configed_product()) {
                            if (!VipOrderFlow.this.getUser().isSupport_sub()) {
                                VipOrderFlow.this.handleWebpay(false);
                                return;
                            } else if (PrefsStore.getInstance().getBoolean("enable_all_webpay") || PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error")) {
                                VipOrderFlow.this.handleWebpay(PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error"));
                                return;
                            } else {
                                VipOrderFlow.this.handleOrderLogic(false);
                                break;
                            }
                        } else {
                            VipOrderFlow.this.handleWebpay(false);
                            break;
                        }
                    } else {
                        PayStatusManager.getInstance().notifyFailed();
                        break;
                    }
                // Sent by onCallBack for codes 34 and 30 or error code 102121; it only closes the
                // loading dialog.
                case 37:
                    VipOrderFlow.this.dismissDialog();
                    break;
            }
        }
    };

    /**
     * Reads all dependencies from the activity: the repository, the loading text used by
     * showProgressDialog and the cached operator type. The activity's toString is recorded as the
     * last URL in RuntimeConfig.
     */
    public VipOrderFlow(Activity activity) {
        this.activity = activity;
        this.ringRepository = BizProvider.of(activity);
        this.loadingText = activity.getString(R.string.txt_loading);
        this.operatorType = PrefsStore.getInstance().getInt("operator_type");
        this.mobile = "";
        RuntimeConfig.getInstance().setLastUrl(activity.toString());
    }

    /**
     * Picks the phone number in this order: a valid mobile on the stored user, then temp_mobile
     * when RingHelper reports the feed channel, else PhoneNumberFetcher, which answers later
     * through onCallBack. The first two call onCallBack synchronously with code 32 and the number
     * in slot 2, so the user query starts before this method returns.
     */
    private void fetchMobile() {
        LogUtils.logLocated(BasePayHandler.TAG, "fetchMobile");
        // order_from is written before any lookup, so pages opened later in the flow can read the
        // current source.
        PrefsStore.getInstance().putInt("order_from", this.orderFrom);
        User user = PrefsStore.getInstance().getObject("user", User.class);
        String tmpMobile2 = PrefsStore.getInstance().getString("temp_mobile");
        if (user != null && StringUtils.isValidMobile(user.getMobile())) {
            onCallBack(32, new String[]{"", "", user.getMobile()});
        } else if (RingHelper.isFromFeedChannel() && StringUtils.isValidMobile(tmpMobile2)) {
            onCallBack(32, new String[]{"", "", tmpMobile2});
        } else {
            PhoneNumberFetcher.getInstance().startFetch(this.activity, this);
        }
        // Logged on every call, after the lookup starts: the Alipay and WeChat install flags
        // joined with a comma, e.g. 1,0 when only Alipay is installed.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("gain_installed_app").buildProperties("gain_status", 1).buildProperties("gain_app_result", (WebPayHelper.isAlipayInstalled() ? "1" : "0") + "," + (WebPayHelper.isWechatInstalled() ? "1" : "0")));
    }

    /**
     * Opens the operator order page: IcShowVrbtOrderActivity for 设视频彩铃 orders and
     * IcShowOrderActivity otherwise. Nothing happens if that page is already on top, so repeated
     * callbacks do not stack copies. Any Throwable is printed and dropped.
     */
    private void openOrderActivity() {
        try {
            DebugLogger.log(TAG + " -> gotoIcShowOrderActivity");
            Class cls = IcShowOrderActivity.class;
            if (this.orderFrom == EnumOrderFrom.设视频彩铃.getCode()) {
                cls = IcShowVrbtOrderActivity.class;
            }
            if (!ActivityUtils.isTopActivity(this.activity, cls.getSimpleName())) {
                // sessionId is set to the page's simple class name only when the page is actually
                // launched.
                RingConstants.sessionId = cls.getSimpleName();
                Intent intent = new Intent(this.activity, cls);
                intent.putExtra("order_from", this.orderFrom);
                // The ring item travels as a Serializable extra under ring_item only when one is
                // set; otherwise only order_from is sent.
                if (this.ringItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ring_item", this.ringItem);
                    intent.putExtras(bundle);
                }
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op hook for doOnSubscribe; it declares throws Exception to match RxJava's Consumer
     * signature.
     */
    private static void onQueryStart(Disposable d) throws Exception {
    }

    /**
     * Sends the user to a payment entry. The operator pay type opens SplashOrderActivity at once.
     * Any other value asks RingService whether a detailed meal entry exists for this mobile and
     * scene. WebPayDetailActivity opens only when both flag and show_detail_meal_enter are true;
     * otherwise a toast is shown.
     */
    private void openPayPage(int payType) {
        int webpayOrderScene;
        try {
            // The scene is 浮动订购入口 for the 浮动入口 source and 会员中心 for every other source; it is fixed
            // before the request so the response handler passes the same value on.
            if (this.orderFrom == EnumOrderFrom.浮动入口.getCode()) {
                webpayOrderScene = EnumWebPayOrderScene.浮动订购入口.getCode();
            } else {
                webpayOrderScene = EnumWebPayOrderScene.会员中心.getCode();
            }
            if (payType == EnumPayType.运营商.getCode()) {
                Intent intent = new Intent(this.activity, SplashOrderActivity.class);
                intent.putExtra("order_from", this.orderFrom);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            }
            QueryDetailMealEnterReq req = new QueryDetailMealEnterReq(this.mobile, webpayOrderScene);
            LogUtils.logLocated("splash_order", "queryDetailMealEnter -> req: " + StringUtils.toJson(req));
            // The request runs on the io scheduler and results arrive on the main thread, where
            // starting activities and showing toasts is allowed; errors are only printed.
            RingServiceManager.getInstance().getService(RingService.class).queryDetailMealEnter(req).subscribeOn(Schedulers.io()).doOnSubscribe(VipOrderFlow::onQueryStart).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QueryDetailMealEnterResp>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(QueryDetailMealEnterResp resp) {
                    try {
                        LogUtils.logLocated("splash_order", VipOrderFlow.TAG + " -> showWebPayDetailPage -> resp: " + resp.toString());
                        if (resp.isFlag() && resp.isShow_detail_meal_enter()) {
                            Intent intent2 = new Intent(VipOrderFlow.this.getActivity(), WebPayDetailActivity.class);
                            intent2.putExtra("order_from", VipOrderFlow.this.getOrderFrom());
                            intent2.putExtra("webpay_order_scene", webpayOrderScene);
                            intent2.putExtra("mobile", VipOrderFlow.this.getMobile());
                            VipOrderFlow.this.getActivity().startActivity(intent2);
                            VipOrderFlow.this.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            return;
                        }
                        ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * fromOperator is true from failure cases 15 and 17, and false from the non-VIP branches of
     * the success cases.
     */
    private void handleOrderLogic(boolean fromOperator) {
        try {
            DebugLogger.log(TAG + " -> handleOrderLogic");
            boolean autoPlay = RuntimeConfig.getInstance().isAutoPlay();
            User tmpUser = PrefsStore.getInstance().getObject("user", User.class);
            // On the operator path, with auto-play on and no stored user, RingLoginLauncher runs first.
            // The order page opens only when it reports back.
            if (fromOperator && autoPlay && tmpUser == null) {
                this.orderTask = new RingLoginLauncher(this.activity, null, (obj, objArr) -> onOrderTaskResult(obj, objArr));
                this.orderTask.launchLogin();
                return;
            }
            // With a valid temp_mobile but no stored user, the saved webpay_order_scene and the
            // two has_shown flags are removed before the page opens.
            if (StringUtils.isValidMobile(PrefsStore.getInstance().getString("temp_mobile")) && tmpUser == null) {
                PrefsStore.getInstance().remove("webpay_order_scene");
                PrefsStore.getInstance().remove("has_shown_webpay_cancel");
                PrefsStore.getInstance().remove("has_shown_webpay_rec");
            }
            openOrderActivity();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the launcher's result values; any report from RingLoginLauncher opens the order
     * page.
     */
    private void onOrderTaskResult(Object paramObjects, Object[] args) {
        openOrderActivity();
    }

    /**
     * Starts the web payment for the loaded user's mobile. fromOperator selects the 运营商支付失败 scene,
     * otherwise 订购互联网主套餐, and is passed on to onWebpayResult together with the status code the
     * presenter returns.
     */
    private void handleWebpay(boolean fromOperator) {
        DebugLogger.log(TAG + " -> handleWebpay");
        new WebPayPresenter(this.user.getMobile(), this.orderFrom, this.activity, orderResult -> onWebpayResult(fromOperator, orderResult))
                .handleOrderScene((fromOperator ? EnumWebPayOrderScene.运营商支付失败 : EnumWebPayOrderScene.订购互联网主套餐).getCode());
    }

    /**
     * Handles three outcomes: success, cancel and every other status. Each ends in exactly one
     * notification: OpenVipEvent or WatchAdEvent when fromVip is set, otherwise a PayStatusManager
     * call.
     */
    private void onWebpayResult(boolean fromOperator, int orderResult) {
        if (orderResult == EnumWebPayStatus.成功.getCode()) {
            // On the main thread the user reload runs asynchronously, so the event below is posted
            // before onUserLoaded replaces and saves the user.
            queryUserByMobile(this.user.getMobile(), tmpUser -> onUserLoaded(tmpUser));
            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getCode());
            if (this.fromVip) {
                EventBusManager.getInstance().post(new OpenVipEvent(true, this.orderFrom));
            } else {
                PayStatusManager.getInstance().notifySuccess(0);
            }
        } else if (orderResult == EnumWebPayStatus.取消.getCode()) {
            if (this.fromVip) {
                EventBusManager.getInstance().post(new WatchAdEvent(this.orderFrom));
            } else {
                PayStatusManager.getInstance().notifyFailed();
            }
            // On the operator-failure scene in video mode, a cancel also records the operator pay
            // type through setGenderType and logs a failed charge.
            if (fromOperator && RuntimeConfig.getInstance().isVideoMode()) {
                RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getCode());
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
            }
        } else {
            // Only 支付失败, or 不支持 on the operator scene in video mode, is logged as a failed charge;
            // for example, 不支持 outside video mode sends the events without a charge log.
            if (orderResult == EnumWebPayStatus.支付失败.getCode() || (fromOperator && orderResult == EnumWebPayStatus.不支持.getCode() && RuntimeConfig.getInstance().isVideoMode())) {
                if (fromOperator) {
                    RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getCode());
                }
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
            }
            // can_not_open_vip becomes the inverse of enable_wechat_pay: false when WeChat pay is
            // enabled, true otherwise.
            boolean canOpenVip = !PrefsStore.getInstance().getBoolean("enable_wechat_pay");
            PrefsStore.getInstance().putBoolean("can_not_open_vip", canOpenVip);
            if (this.fromVip) {
                // Source 其他 gets a failed OpenVipEvent and other sources get a WatchAdEvent; both
                // carry whether the status was 不支持.
                if (this.orderFrom == EnumOrderFrom.其他.getCode()) {
                    EventBusManager.getInstance().post(new OpenVipEvent(false, this.orderFrom, orderResult == EnumWebPayStatus.不支持.getCode()));
                } else {
                    EventBusManager.getInstance().post(new WatchAdEvent(this.orderFrom, orderResult == EnumWebPayStatus.不支持.getCode()));
                }
            } else {
                PayStatusManager.getInstance().notifyFailed();
            }
        }
    }

    /**
     * Replaces the user with the copy reloaded after a successful payment, saves it, and refreshes
     * the lists if the operator type changed.
     */
    private void onUserLoaded(User tmpUser) {
        this.user = tmpUser;
        persistUser();
        refreshAllLists();
    }

    /**
     * keyCode 4 is KeyEvent.KEYCODE_BACK, and repeats are ignored. Returning false leaves the key
     * unconsumed, so the dialog's default handling also runs.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back key closes the loading dialog
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            dismissDialog();
            return false;
        }
        return false;
    }

    /**
     * Builds a new dialog on each call and stores it in loadingDialog so dismissDialog can find
     * it; it must run on the UI thread, which showLoading arranges.
     */
    private void showProgressDialog() {
        LoadingDialog2 loadingDialog2 = new LoadingDialog2(this.activity, this.loadingText, true);
        this.loadingDialog = loadingDialog2;
        loadingDialog2.show();
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return VipOrderFlow.this.onDialogKey(dialogInterface, keyCode, keyEvent);
            }
        });
    }

    /**
     * A lighter save than persistUser: it writes the operator type (only when positive), the
     * mobile in both stores and can_not_open_vip, but not the user object or the VIP flags.
     * can_not_open_vip is true only when the user has no channel product and enable_webpay is off.
     */
    private void saveUserPrefs() {
        DebugLogger.log(TAG + " -> notifyForPreQuery");
        User user = this.user;
        if (user != null) {
            if (user.getOperator_type() > 0) {
                PrefsStore.getInstance().putInt("operator_type", this.user.getOperator_type());
            }
            PrefsStore.getInstance().putString("mobile", this.user.getMobile());
            SpUtils.putString("mobile", this.user.getMobile());
            boolean enableWebpay = PrefsStore.getInstance().getBoolean("enable_webpay");
            PrefsStore.getInstance().putBoolean("can_not_open_vip", (this.user.isChannel_configed_product() || enableWebpay) ? false : true);
        }
    }

    /**
     * Turns the query result into handler messages. A null response or a false flag sends 36 and
     * failWhat. A good response stores the user, saves prefs and sends 35 and successWhat, then
     * posts LoginRefreshEvent and starts the user-info refresh and collection sync through
     * ApiManager.
     */
    private void processUserInfo(QueryUserInfoRingResp userInfoResp) {
        DebugLogger.log(TAG + " -> processResp");
        if (userInfoResp != null && userInfoResp.isFlag()) {
            this.user = userInfoResp.getUser();
            User user = this.user;
            if (user != null) {
                // handleOrderLogic reads this auto-play flag to decide whether RingLoginLauncher runs
                // before the order page opens.
                RuntimeConfig.getInstance().setAutoPlay(user.isOperator_compliance_province());
            }
            // Prefs are saved before successWhat is sent, so handler cases that read PrefsStore
            // see the new mobile and operator type.
            saveUserPrefs();
            this.handler.sendEmptyMessage(35);
            this.handler.sendEmptyMessage(this.successWhat);
            EventBus.getDefault().post(new LoginRefreshEvent());
            new ApiManager().refreshUserInfoWithFlag(this.user, false);
            new ApiManager().syncUserCollectsAsync(this.user);
            return;
        }
        this.handler.sendEmptyMessage(36);
        this.handler.sendEmptyMessage(this.failWhat);
    }

    /**
     * Skips the request when the loaded user already has the current mobile, and only re-saves
     * prefs; in that case no success or failure message is sent and the handler does not move on.
     * Otherwise it shows the loading dialog and queries on a worker when called on the main
     * thread, or directly when already off it.
     */
    private void queryUserInfo() {
        try {
            DebugLogger.log(TAG + " -> queryUserInfo");
            if (this.user == null || !this.user.getMobile().equals(this.mobile)) {
                showLoading();
                if (this.ringItem != null) {
                    this.ringId = this.ringItem.getId();
                }
                if (ThreadUtils.isMainThread()) {
                    AsyncWorker.start(new AsyncWorker.WorkCallback() {
                        QueryUserInfoRingResp resp;

                        @Override
                        public void doInBackground() {
                            this.resp = VipOrderFlow.this.ringRepository.queryUserInfo(VipOrderFlow.this.mobile, VipOrderFlow.this.orderFrom, VipOrderFlow.this.loginType, VipOrderFlow.this.ringId);
                        }

                        @Override
                        public void onComplete() {
                            VipOrderFlow.this.processUserInfo(this.resp);
                        }

                        // A thrown query counts as a failure and sends the same two messages that
                        // processUserInfo sends for a bad response.
                        @Override
                        public void onError(Exception ex) {
                            VipOrderFlow.this.handler.sendEmptyMessage(36);
                            VipOrderFlow.this.handler.sendEmptyMessage(VipOrderFlow.this.failWhat);
                        }
                    });
                } else {
                    processUserInfo(this.ringRepository.queryUserInfo(this.mobile, this.orderFrom, this.loginType, this.ringId));
                }
                return;
            }
            saveUserPrefs();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user for a given mobile with the 订购 login type. The callback runs only for a
     * non-null response holding a user; errors and empty results end with no callback. Off the
     * main thread the call blocks, and the callback runs on the caller's thread.
     */
    private void queryUserByMobile(final String mobile, final ResultCallback2<User> callback) {
        if (ThreadUtils.isMainThread()) {
            AsyncWorker.start(new AsyncWorker.WorkCallback() {
                QueryUserInfoRingResp resp;

                @Override
                public void doInBackground() {
                    this.resp = VipOrderFlow.this.ringRepository.queryUserInfo(mobile, VipOrderFlow.this.orderFrom, EnumLoginType.订购.getCode(), VipOrderFlow.this.ringId);
                }

                @Override
                public void onComplete() {
                    if (this.resp == null || this.resp.getUser() == null) {
                        return;
                    }
                    ResultCallback2<User> resultCallback2 = callback;
                    if (resultCallback2 != null) {
                        resultCallback2.onResult(this.resp.getUser());
                    }
                }

                @Override
                public void onError(Exception ex) {
                }
            });
            return;
        }
        QueryUserInfoRingResp resp = this.ringRepository.queryUserInfo(mobile, this.orderFrom, EnumLoginType.订购.getCode(), this.ringId);
        if (resp != null && resp.getUser() != null && callback != null) {
            callback.onResult(resp.getUser());
        }
    }

    /**
     * Posts refresh events only for a VIP user whose positive operator type differs from the
     * cached one. For example, cached 1 and user 2 posts both events and caches 2, so an immediate
     * second call posts nothing.
     */
    private void refreshOperatorLists() {
        User user = this.user;
        if (user != null && user.getOperator_type() > 0 && this.user.isVip_user()) {
            if (this.operatorType == this.user.getOperator_type()) {
                return;
            }
            this.operatorType = this.user.getOperator_type();
            EventBus.getDefault().post(new PageRefreshEvent(RingListActivity.class.getSimpleName(), "refresh_all_ring_list"));
            EventBus.getDefault().post(new PageRefreshEvent(RIngSearchResultActivity.class.getSimpleName(), "refresh_all_search_result"));
        }
    }

    /**
     * Full save of the loaded user: the object under user, the mobile in both stores, the operator
     * type when positive, and the VIP, channel-product and confirm flags, followed by
     * LoginResultEvent(1). Both the unicom and telecom confirm flags take the same isShow_confirm
     * value. Nothing is written when no user is loaded.
     */
    private void persistUser() {
        if (this.user != null) {
            PrefsStore.getInstance().putObject("user", this.user);
            PrefsStore.getInstance().putString("mobile", this.user.getMobile());
            SpUtils.putString("mobile", this.user.getMobile());
            if (this.user.getOperator_type() > 0) {
                PrefsStore.getInstance().putInt("operator_type", this.user.getOperator_type());
            }
            PrefsStore.getInstance().putBoolean("is_vip", this.user.isVip_user());
            PrefsStore.getInstance().putBoolean("configed_product", this.user.isChannel_configed_product());
            PrefsStore.getInstance().putBoolean("unicom_need_confirm", this.user.isShow_confirm());
            PrefsStore.getInstance().putBoolean("telecom_need_confirm", this.user.isShow_confirm());
            EventBusManager.getInstance().post(new LoginResultEvent(1));
        }
    }

    /**
     * Login-only flow: failure runs RingLoginLauncher (case 1) and success reports to ringCallback
     * (case 2). loggedIn is set before the number is fetched.
     */
    public void startUnknownOrder(ResultCallback<Integer, RingItem> ringCallback) {
        this.ringCallback = ringCallback;
        this.orderFrom = EnumOrderFrom.未知.getCode();
        this.loginType = EnumLoginType.登录.getCode();
        this.successWhat = 2;
        this.failWhat = 1;
        RingConstants.loggedIn = true;
        fetchMobile();
    }

    /**
     * Membership flow with result codes 16/15. The order source is also stored through setAgeType,
     * and loggedIn follows the runtime login flags.
     */
    public void startVipOrder(int orderFrom) {
        this.orderFrom = orderFrom;
        RuntimeConfig.getInstance().setAgeType(orderFrom);
        this.loginType = EnumLoginType.订购.getCode();
        this.successWhat = 16;
        this.failWhat = 15;
        RingConstants.loggedIn = RuntimeConfig.getInstance().isLoggedIn() || RuntimeConfig.getInstance().isLoginBeforeWebpay();
        this.fromVip = true;
        fetchMobile();
    }

    /**
     * Ring-setting flow with codes 18/17; ringItem must be set before fetchMobile because
     * queryUserInfo copies its id.
     */
    public void startRingOrder(RingItem ringItem, ResultCallback<Integer, RingItem> ringCallback) {
        this.ringItem = ringItem;
        this.ringCallback = ringCallback;
        this.orderFrom = EnumOrderFrom.设铃声.getCode();
        this.loginType = EnumLoginType.订购.getCode();
        this.successWhat = 18;
        this.failWhat = 17;
        RingConstants.loggedIn = RuntimeConfig.getInstance().isLoggedIn() || RuntimeConfig.getInstance().isLoginBeforeWebpay();
        this.fromVip = false;
        fetchMobile();
    }

    /**
     * Closes and clears the dialog only while the activity is valid and the dialog is showing; a
     * dialog that is not showing stays referenced. Each handled case of the handler calls this.
     */
    public void dismissDialog() {
        LoadingDialog2 loadingDialog2;
        try {
            if (!ActivityUtils.isActivityInvalid(this.activity) && (loadingDialog2 = this.loadingDialog) != null && loadingDialog2.isShowing()) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * params must hold at least three entries: index 0 is an error code and index 2 the mobile,
     * which is stored whatever the code. Code 32 starts queryUserInfo; 34, 30 or error 102121 only
     * close the dialog; any other code sends failWhat. The raw code is then sent as well, but no
     * case matches 32, 30 or 34.
     */
    @Override
    public void onCallBack(Integer what, String[] params) {
        String errCode = params[0];
        this.mobile = params[2];
        if (what.intValue() == 32) {
            queryUserInfo();
        } else if (what.intValue() == 34 || what.intValue() == 30 || "102121".equals(errCode)) {
            this.handler.sendEmptyMessage(37);
        } else {
            this.handler.sendEmptyMessage(this.failWhat);
        }
        this.handler.sendEmptyMessage(what.intValue());
    }

    /**
     * Uses the same guard and caching as refreshOperatorLists, but the second event targets
     * SearchResultActivity. Both methods share operatorType, so a change already seen by one keeps
     * the other from posting.
     */
    public void refreshAllLists() {
        User user = this.user;
        if (user != null && user.getOperator_type() > 0 && this.user.isVip_user()) {
            if (this.operatorType == this.user.getOperator_type()) {
                return;
            }
            this.operatorType = this.user.getOperator_type();
            EventBus.getDefault().post(new PageRefreshEvent(RingListActivity.class.getSimpleName(), "refresh_all_ring_list"));
            EventBus.getDefault().post(new PageRefreshEvent(SearchResultActivity.class.getSimpleName(), "refresh_all_search_result"));
        }
    }

    /**
     * Closes any showing dialog, then builds the new one on the UI thread through runOnUiThread,
     * so queryUserInfo can call this from a worker thread. It returns early if the activity is no
     * longer valid.
     */
    public void showLoading() {
        try {
            if (ActivityUtils.isActivityInvalid(this.activity)) {
                return;
            }
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VipOrderFlow.this.showProgressDialog();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * These accessors read the fields at call time, so the handler and the anonymous callbacks see
     * values set after they were created.
     */
    private Activity getActivity() {
        return this.activity;
    }

    private String getMobile() {
        return this.mobile;
    }

    private User getUser() {
        return this.user;
    }

    private RingItem getRingItem() {
        return this.ringItem;
    }

    private RingListAdapter getListener() {
        return this.listener;
    }

    private ResultCallback<Integer, RingItem> getRingCallback() {
        return this.ringCallback;
    }

    private int getOrderFrom() {
        return this.orderFrom;
    }
}
