/*
 * Shows an order page where the user enters a phone number, asks the ring service whether that
 * number may open the detail-meal entry, and if so hands over to WebPayDetailActivity and closes
 * itself. onCreate inflates the layout and passes to initialize; initView binds the views and
 * registers the keyboard and event-bus listeners, while initData reads order_from, fills the
 * title, button and tip from the splash_order_info config, and logs a show event. Completing the
 * mobile input and tapping tv_order both lead into queryWebpayDetail, after the number is stored
 * under temp_mobile. The query's Disposable is kept in detailDisposable so that a newer query or
 * onDestroy can dispose it. RuntimeConfig's video mode is set true while the page is filled and
 * false on destroy.
 */
package com.galmevio.client.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.access.model.req.QueryDetailMealEnterReq;
import com.galmevio.client.access.model.resp.QueryDetailMealEnterResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.ui.view.SplashSMSCodeView;

import common.ActivityGuard;
import common.KeyboardUtils;
import text.StringUtils;

import app.core.RuntimeConfig;

import event.EventMessage;

import com.jess.arms.integration.EventBusManager;

import helper.RingHelper;

import app.html.HtmlTagHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.service.PhoneStateHelper;

import org.simple.eventbus.EventBus;

import app.log.LogReporter;

import app.util.ActivityUtils;
import util.DialogUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ThreadUtils;

public class SplashOrderActivity extends BaseWithHeaderActivity implements PhoneStateHelper.KeyboardListener, SplashSMSCodeView.InputListener {

    private static final String TAG = SplashOrderActivity.class.getSimpleName();
    private TextView titleView;
    private TextView tipView;
    private ScrollView bodyScroll;
    private ImageView backView;
    private SplashSMSCodeView smsCodeView;
    /**
     * Subscription of the latest detail query; it is disposed when a new query subscribes and
     * again in onDestroy.
     */
    private Disposable detailDisposable;
    /**
     * Entry source sent with every logged event and passed to the detail page; it stays 浮动入口
     * unless the launching intent carries an order_from extra.
     */
    private int orderFrom = EnumOrderFrom.浮动入口.getValue();

    @Override
    public void onKeyboardChange(boolean visible, int height) {
        try {
            // Reference height from ScreenUtils; the overlap below is the input view's bottom plus
            // the reported keyboard height, minus this value.
            int keyboardHeight = ScreenUtils.getMetricsHeight();
            // 键盘弹出时将输入区域滚动到软键盘上方
            if (visible) {
                int delay = 100;
                // Samsung devices wait 500 ms instead of 100 ms before scrolling.
                if (Build.BRAND.equalsIgnoreCase("samsung")){
                    delay = 500;
                }
                // Example: bottom 1500, keyboard 800, reference 2000 gives 300 > 0, so the page
                // scrolls to 315. A sum of 2000 or less causes no scroll.
                if (smsCodeView.getBottom() + height - keyboardHeight > 0) {
                    final int finalY = smsCodeView.getBottom() + height - keyboardHeight + 15;
                    // The scroll is posted rather than run at once, so it happens only after the
                    // delay chosen above.
                    ThreadUtils.postDelayed(() -> bodyScroll.scrollTo(0, finalY), delay);
                }
            } else {
                // 键盘收起时恢复滚动位置
                bodyScroll.scrollTo(0, 0);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    // 字体大小适配
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh default Configuration puts fontScale back to 1 on every call, so the system
        // font-size setting does not enlarge this page's text.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Records that the order page was shown and drops any stored data_charge_log_last value.
        PrefsStore.getInstance().putBoolean("has_shown_order_activity", true);
        PrefsStore.getInstance().remove("data_charge_log_last");
        if (getIntent() != null) {
            // If the extra is absent, the same 浮动入口 default is used.
            orderFrom = getIntent().getIntExtra("order_from", EnumOrderFrom.浮动入口.getValue());
        }
        smsCodeView.setOrderFrom(orderFrom);
        // Writes operator_type 0 only when no stored user object exists.
        ensureOperatorType();
        loadSplashInfo();
        // 统计
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("order_page_show").buildProperties("order_from", orderFrom));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_order);
        initialize(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        backView = findViewById(R.id.iv_back);
        bodyScroll = findViewById(R.id.sv_body);
        titleView = findViewById(R.id.tv_title);
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);
        smsCodeView = findViewById(R.id.scv_order_view);
        // onClick acts only on iv_back.
        backView.setOnClickListener(this);
        smsCodeView.setListener(this);
        PhoneStateHelper.register(this, this);
        // Called with false here and with true in onDestroy, both only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityUtils.excludeTasksFromRecents(this, false);
        }
        // Unregistered in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void inputComplete(View view) {
        // Guards callbacks that arrive before initView has bound the view.
        if (null == smsCodeView) {
            return;
        }
        String phoneNumber = smsCodeView.getPhoneNumber();
        switch (view.getId()) {
            case R.id.met_mobile:
                LogUtils.logLocated(MobileEditText.TAG, "inputComplete -> met_mobile -> hasInited: " + smsCodeView.isHasInited());
                // The number is validated and queried only after the view reports hasInited;
                // before that, the completion is only logged.
                if (smsCodeView.isHasInited()) {
                    // An invalid number does nothing here, whereas the tv_order path shows a
                    // toast.
                    if (RingHelper.validateMobile(getActivityContext(), phoneNumber, smsCodeView.getPhoneNumberView())) {
                        PrefsStore.getInstance().putString("temp_mobile", phoneNumber);
                        queryWebpayDetail(phoneNumber);
                    }
                }
                break;
            case R.id.met_sms_code:
                // SMS-code completion is only logged; it triggers no request.
                LogUtils.logLocated(TAG, "inputComplete -> met_sms_code");
                break;
        }
    }

    @Override
    public void onBtnClick(View view) {
        if (null == smsCodeView) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_order:
                String phoneNumber = smsCodeView.getPhoneNumber();
                // Same validation and query as mobile completion, but an invalid number gets a
                // toast and stops.
                if (!RingHelper.validateMobile(getActivityContext(), phoneNumber, smsCodeView.getPhoneNumberView())) {
                    DialogUtils.getInstance().showTextToast("请输入正确的手机号");
                    return;
                }
                PrefsStore.getInstance().putString("temp_mobile", phoneNumber);
                queryWebpayDetail(phoneNumber);
                break;
            case R.id.tv_change:
                // Switches the view to SMS-code input and clears three stored flags and two keys
                // tied to the operator and web-pay flow.
                smsCodeView.showSmsCodeInput();
                PrefsStore.getInstance().putBoolean("has_opened_operator_vip_error", false);
                PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
                PrefsStore.getInstance().putBoolean("has_shown_operatory_pay_page", false);
                PrefsStore.getInstance().remove("onekey_mobile");
                PrefsStore.getInstance().remove("webpay_order_scene");
                break;
        }
    }

    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.iv_back) {
           // closeOrderPage logs and finishes; exitPage then hides the keyboard and finishes again
           // unless ActivityGuard already reports the activity invalid.
           closeOrderPage();
           exitPage();
           overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the in-flight query stops onNext from starting WebPayDetailActivity after this
        // page is gone.
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
        EventBusManager.getInstance().unregister(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityUtils.excludeTasksFromRecents(this, true);
        }
        // hide_all goes to the default simple EventBus, not the EventBusManager bus used above,
        // and only when no phone is bound.
        if (!RuntimeConfig.getInstance().isBindPhone()) {
            EventBus.getDefault().post(new EventMessage("hide_all"));
        }
        RuntimeConfig.getInstance().setVideoMode(false);
    }

    // 返回键关闭订购页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go to the superclass; the back key logs the close and finishes, consuming the
        // event.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        closeOrderPage();
        return true;
    }

    /** 退出页面 */
    public void exitPage() {
        try {
            if (ActivityGuard.isInvalid(this)) {
                return;
            }
            // Hides the keyboard before finishing so it does not stay over the next screen.
            KeyboardUtils.hideSoftInput(GlobalApp.getAppContext(), this);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void loadSplashInfo() {
        try {
            // Config format is title|button|tip; title and tip are rendered as HTML, with <br />
            // for line breaks.
            String defaultOrderInfo = "壁纸酷酷|立即抢购|温馨提示：<br />1.无限制免费使用全部壁纸和其他功能。<br />2.100% 纯净无广告。<br />3.尊贵VIP标识。<br />4.精美3D壁纸随心使用。";
            String splashOrderInfo = RuntimeConfig.getInstance().getConfig("splash_order_info");
            LogUtils.logLocated("splash_order", TAG + " -> orderInfo: " + splashOrderInfo);
            if (StringUtils.isEmpty(splashOrderInfo)) {
                splashOrderInfo = defaultOrderInfo;
            }
            // The pipe is escaped as a character class because split takes a regex. With fewer
            // than three parts (for example "a|b") no view changes, and parts after the third are
            // ignored.
            String[] infos = splashOrderInfo.split("[|]");
            if (infos.length > 2) {
                if (null != titleView) {
                    titleView.setText(Html.fromHtml(infos[0], null, new HtmlTagHandler()));
                }
                if (null != smsCodeView) {
                    smsCodeView.setBtnName(infos[1]);
                }
                if (null != tipView) {
                    tipView.setText(Html.fromHtml(infos[2], null, new HtmlTagHandler()));
                    // LinkMovementMethod makes links in the tip text clickable.
                    tipView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // Set even when the config has too few parts; it is skipped only if an exception is
            // thrown earlier in this block.
            RuntimeConfig.getInstance().setVideoMode(true);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /** 记录关闭事件并结束页面 */
    public void closeOrderPage() {
        // Logs the close with the same order_from property used for the show event.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("order_page_close").buildProperties("order_from", orderFrom));
        finish();
    }

    // 查询是否展示套餐详情入口
    private void queryWebpayDetail(final String mobile) {
        LogUtils.logLocated("splash_order", "handleWebpay");
        // The scene defaults to 会员中心 and becomes 浮动订购入口 only when the page was opened from 浮动入口.
        int webPayScene = EnumWebPayOrderScene.会员中心.getValue();
        if (orderFrom == EnumOrderFrom.浮动入口.getValue()) {
            webPayScene = EnumWebPayOrderScene.浮动订购入口.getValue();
        }
        final QueryDetailMealEnterReq req = new QueryDetailMealEnterReq(mobile, webPayScene);
        LogUtils.logLocated("splash_order", "queryDetailMealEnter -> req: " + StringUtils.stringify(req));
        // Effectively final copy so the anonymous observer can capture the chosen scene.
        final int finalWebPayScene = webPayScene;
        RingServiceManager.getInstance().getService(RingService.class).queryDetailMealEnter(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscription -> ignoreDisposable(subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryDetailMealEnterResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the previous subscription means only the newest query can open
                        // the detail page, e.g. after a double tap on tv_order.
                        if (detailDisposable != null) {
                            detailDisposable.dispose();
                        }
                        detailDisposable = d;
                    }

                    @Override
                    public void onNext(QueryDetailMealEnterResp resp) {
                        try {
                            LogUtils.logLocated("splash_order", TAG + " -> showWebPayDetailPage -> resp: " + resp.toString());
                            // Both the success flag and show_detail_meal_enter must be true; any
                            // other response only shows a toast.
                            if (resp.isFlag() && resp.isShow_detail_meal_enter()) {
                                Intent intent = new Intent(SplashOrderActivity.this, WebPayDetailActivity.class);
                                intent.putExtra("order_from", orderFrom);
                                intent.putExtra("webpay_order_scene", finalWebPayScene);
                                intent.putExtra("mobile", mobile);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                // This page is closed after the detail page starts, so back does
                                // not return to it.
                                exitPage();
                            } else {
                                DialogUtils.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and the user is told to try again.
                        e.printStackTrace();
                        // Network and service failures leave the page open with a retry toast;
                        // nothing is retried automatically.
                        DialogUtils.getInstance().showTextToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * No-op consumer for doOnSubscribe; onSubscribe keeps the disposable for onDestroy.
     */
    private static void ignoreDisposable(Disposable disposable) throws Exception {}

    private void ensureOperatorType() {
        try {
            User info = PrefsStore.getInstance().getObject("user", User.class);
            if (null == info) {
                PrefsStore.getInstance().putInt("operator_type", 0);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

}
