/*
 * Runs a web payment started from an order flow and reacts to its result. cancelOperatorPayment
 * records the order scene in PrefsStore and builds a WebPayPresenter. With a cached user, the
 * presenter's status callback goes to handlePayStatus; without one it goes to onCancelOrder. A
 * success status queries the server for fresh user info using the mobile given to the constructor,
 * and UserSessionHelper.refreshUserInfo stores the result. showMessage passes its text to
 * LogReporter and then calls RingHelper.setRing.
 */
package app.core;

import android.app.Activity;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.galmevio.client.access.model.req.QueryUserInfoReq;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import helper.RingHelper;

import app.util.LogUtils;
import app.util.PrefsStore;

import event.OpenVipEvent;

import app.pay.WebPayPresenter;

/**
 * 处理网页支付请求
 */
public class WebPayOrderHandler {

    public static final String TAG;
    private Activity activity;
    private String mobile;
    private int orderFrom;

    static {
        TAG = "WebPayOrderHandler";
    }

    public WebPayOrderHandler(Activity activity, String mobile, int orderFrom) {
        this.activity = activity;
        this.mobile = mobile;
        this.orderFrom = orderFrom;
    }

    /**
     * The Integer is unboxed when passed on, so a null status would throw NullPointerException.
     */
    private void onPayStatusCallback(Integer result) {
        handlePayStatus(result);
    }

    /**
     * The scene is stored before the presenter starts; when the presenter does not support the
     * scene, no payment runs and showMessage is called instead.
     */
    private void startPayment(int orderScene) {
        PrefsStore.getInstance().putInt("webpay_order_scene", orderScene);
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            WebPayPresenter payPresenter = new WebPayPresenter(user.getMobile(), orderFrom, activity, result -> onPayStatusCallback(result));
            if (payPresenter.isSceneSupported(orderScene)) {
                payPresenter.queryWebpayAndGo(false, orderScene);

            } else {
                showMessage("取消支付后的广告解锁");
            }

        } else {
            // Without a cached user the presenter gets an empty mobile and its status goes to
            // onCancelOrder, so handlePayStatus never runs on this path.
            WebPayPresenter payPresenter = new WebPayPresenter("", orderFrom, activity, result -> onCancelOrder(orderScene, result));
            if (payPresenter.isSceneSupported(orderScene)) {
                payPresenter.queryWebpayAndGo(false, orderScene);
            } else {
                showMessage("取消支付后的广告解锁");
            }
        }
    }

    private void handlePayStatus(int result) {
        // The user query starts asynchronously, and the local VIP flag, charge log and success
        // handling run at once without waiting for its response.
        if (result == EnumWebPayStatus.成功.getCode()) {
            String mobile = this.mobile;
            queryUserInfo(new QueryUserInfoReq(mobile, orderFrom, EnumLoginType.订购.getCode(), ""));

            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);

            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getCode());
            onOrderSuccess();

        } else if (result == EnumWebPayStatus.取消.getCode()) {
            showMessage("取消互联网订购");

        } else {
            // Only an explicit payment failure writes a failed charge log; any other status that
            // is neither success nor cancel just shows the failure message.
            if (result == EnumWebPayStatus.支付失败.getCode()) {
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
            }
            showMessage("互联网订购失败");

        }
    }

    private void showMessage(String msg) {
        LogReporter.getInstance().setKeyPrefix(msg);
        RingHelper.setRing(activity);
    }

    public void cancelOperatorPayment() {
        startPayment(EnumWebPayOrderScene.取消运营商支付.getCode());
    }

    /**
     * Acts only when the scene is the 取消订购 scene; payStatus itself is not read.
     */
    private void onCancelOrder(int orderScene, Integer payStatus) {
        if (orderScene == EnumWebPayOrderScene.取消订购.getCode()) {
            String msg = "取消订购";
            showMessage(msg);
        }
    }

    private void onOrderSuccess() {
        // Orders from 设铃声 go to PayStatusManager.handlePaySuccess(0), and every other source posts
        // OpenVipEvent(true); the web pay recommendation flag is cleared in both cases.
        if (orderFrom != EnumOrderFrom.设铃声.getCode()) {
            EventBusManager.getInstance().post(new OpenVipEvent(true));
        } else {
            PayStatusManager.getInstance().handlePaySuccess(0);
        }

        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
    }

    private static void onQueryUserSubscribe(Disposable d) throws Exception {
    }

    public void queryUserInfo(QueryUserInfoReq req) {
        RingServiceManager.getInstance().getService(RingService.class).queryUserInfoByMobile(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onQueryUserSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUserInfoRingResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QueryUserInfoRingResp resp) {
                        // Null responses and responses whose flag is false change nothing, and
                        // errors are only printed.
                        if (resp != null) {
                            try {
                                LogUtils.logLocated("unicom_order", TAG + " ->  queryUserInfo -> resp: " + resp);
                                if (resp.isFlag()) {
                                    UserSessionHelper.refreshUserInfo(resp.getUser());
                                }

                            } catch (Throwable e) {
                                e.printStackTrace();

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
