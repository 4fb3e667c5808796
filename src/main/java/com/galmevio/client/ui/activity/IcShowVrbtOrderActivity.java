/*
 * Renders an order form for a paid monthly video ringback package and drives it through a
 * presenter. The page text comes from a pipe-separated config string, which is chosen by the
 * stored user's flags and falls back to built-in HTML. The order view reports clicks and finished
 * input back here. These either request an SMS code, validate mobile plus code through the
 * presenter, or open MobileOrderPage for a stored user. Keyboard changes scroll the body so the
 * form stays visible. On API 28 and above, ActivityUtils.excludeTasksFromRecents is called with
 * false in initView and with true in onDestroy.
 */
package com.galmevio.client.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;
import com.galmevio.client.access.model.req.SendVrbtSmsReq;
import com.galmevio.client.access.model.req.SetVrbtFirstStepReq;
import com.galmevio.client.access.model.req.ValidateVrbtReq;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.ui.view.IcShowVrbtOrderView;

import app.service.PhoneStateHelper;

import app.core.VrbtOrderPresenter;

import common.LoginChecker;

import app.mobileorder.MobileOrderPage;

import app.core.RuntimeConfig;

import app.html.HtmlTagHandler;

import app.util.ActivityUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.PrefsStore;
import app.util.ScreenUtils;

import common.KeyboardUtils;

import helper.RingHelper;

public class IcShowVrbtOrderActivity extends BaseWithHeaderActivity implements
        IcShowVrbtOrderView.OrderViewListener,
        PhoneStateHelper.KeyboardListener {

    private TextView vtopTitleView;
    private TextView vtopInfoView;
    private TextView titleView;
    private TextView orderRightView;
    private ImageView backIcon;
    /**
     * Custom form holding the mobile and SMS code inputs; it reports button clicks to onViewClick
     * and finished input to onViewInputComplete through the listener set in initView.
     */
    private IcShowVrbtOrderView orderView;
    private TextView tvPoOne;
    private TextView tvPoTwo;
    private TextView tvPoThree;
    private LinearLayout rightInfoLayout;
    private TextView tipView;
    private ScrollView scrollBody;
    /**
     * Built in initView from RuntimeConfig's current video; every call site in this class checks
     * it for null first.
     */
    private VrbtOrderPresenter presenter;

    /**
     * Used by the back icon: finish runs first, which also hides the keyboard through the override
     * below, then the fade pair replaces the default exit animation.
     */
    private void finishWithFade() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Fallback content used when the config has five or fewer parts or loadOrderInfo throws; it
     * fills only the title and tip and leaves the other views as their layout defines them.
     * Exceptions are printed, not rethrown, so the page still opens.
     */
    private void showDefaultHtml() {
        try {
            if (titleView != null) {
                titleView.setText(Html.fromHtml("<font size=\"5px\" color=\"#333333\"><b>开通视频彩铃6元包立即享特权</b></font>", null, new HtmlTagHandler()));
            }
            if (tipView != null) {
                tipView.setText(Html.fromHtml(
                        "<font size=\"4px\">温馨提示：<br />" +
                                "1.视频彩铃包月业务资费<font color='#ff3c6e'>6元/月</font>，话费支付，订购成功立即生效，按自然月续费；<br />" +
                                "2.开通后可享受推广页面视频彩铃设置权益；<br />" +
                                "3.如您未开通视频彩铃功能（设置视频彩铃需先具备视频彩铃功能），本次将一并开通，开通成功立即生效；<br />" +
                                "4.如需退订，可发送短信0000至10086；<br />" +
                                "5.开通成功后可通过4000000000客服热线或星河助手公众号与客服联系进行一对一服务。<br />" +
                                "注：本次开通的视频彩铃包月业务指“视频彩铃订阅-精品荟6元包”或“视频彩铃-6元包”业务。</font>",
                        null, new HtmlTagHandler()));
                // LinkMovementMethod makes links in the tip's HTML respond to taps; without it
                // they render as plain text.
                tipView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Sends a code request only when the order view accepts the mobile number; the order-source
     * value tags the request, and the callback switches the form to code entry. Both the get-code
     * button and mobile input completion call this.
     */
    private void sendSmsCode(View view) {
        if (orderView != null && orderView.verifyMobile(view) && presenter != null) {
            presenter.sendVrbtSms2(new SendVrbtSmsReq(orderView.getMobile(), EnumOrderFrom.设视频彩铃.getValue()), result -> onSmsSent(result));
        }
    }

    /**
     * The result string is not inspected; any callback reveals the code input.
     */
    private void onSmsSent(String result) {
        resetOrderView();
    }

    private void scrollToY(int y) {
        scrollBody.scrollTo(0, y);
    }

    private void resetOrderView() {
        if (orderView != null) {
            orderView.showSmsCodeInput();
        }
    }

    /**
     * Adds offset to the order view's bottom and, if that sum exceeds the screen height, scrolls
     * by the overflow plus 15 px. For example, bottom 1500, offset 700 and height 1920 give 280 +
     * 15 = 295. Hiding the keyboard scrolls back to the top.
     */
    @Override
    public void onKeyboardChange(boolean visible, int offset) {
        try {
            int screenHeight = ScreenUtils.getMetricsHeight();
            if (visible) {
                // The scroll is posted after a delay: 500 ms for one device brand, 100 ms for all
                // others.
                int delay = Build.BRAND.equalsIgnoreCase("samsung") ? 500 : 100;
                // Scroll so the order view stays above the keyboard
                if ((orderView.getBottom() + offset - screenHeight) > 0) {
                    int targetY = (orderView.getBottom() + offset - screenHeight) + 15;
                    ThreadUtils.postDelayed(() -> scrollToY(targetY), delay);
                }
            } else {
                scrollBody.scrollTo(0, 0);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard before finishing, so every exit path, finishWithFade included,
     * closes it.
     */
    @Override
    public void finish() {
        KeyboardUtils.hideSoftInput(GlobalApp.getAppContext(), this);
        super.finish();
    }

    /**
     * Records in preferences that the order page has been shown, registers this activity with
     * MobileOrderPage, then fills the page text from config.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        PrefsStore.getInstance().putBoolean("has_shown_order_activity", true);
        MobileOrderPage.getInstance().openOrderActivity(this);
        loadOrderInfo();
    }

    /**
     * Looks up every view, wires the back icon and order view listeners, registers keyboard
     * callbacks with PhoneStateHelper, and builds the presenter from the current video.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        vtopTitleView = (TextView) findViewById(R.id.tv_vtop_title);
        vtopInfoView = (TextView) findViewById(R.id.tv_vtop_info);
        titleView = (TextView) findViewById(com.nordedor.xiu.R.id.tv_title);
        orderRightView = (TextView) findViewById(R.id.tv_order_right);
        rightInfoLayout = (LinearLayout) findViewById(R.id.ll_right_info);
        tvPoOne = (TextView) findViewById(R.id.tv_po_one);
        tvPoTwo = (TextView) findViewById(R.id.tv_po_two);
        tvPoThree = (TextView) findViewById(R.id.tv_po_three);
        tipView = (TextView) findViewById(R.id.tv_tip);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        scrollBody = (ScrollView) findViewById(R.id.sv_body);
        // The views are cast without checks, so whichever layout onCreate picked must contain
        // these ids.
        orderView = (IcShowVrbtOrderView) findViewById(R.id.scv_order_view);
        orderView.setOnOrderViewListener(this);
        backIcon.setOnClickListener(this);
        PhoneStateHelper.register(this, this);
        if (Build.VERSION.SDK_INT >= 28) {
            ActivityUtils.excludeTasksFromRecents(this, false);
        }

        Video currentVideo = RuntimeConfig.getInstance().getCurrentVideo();
        presenter = new VrbtOrderPresenter(this, currentVideo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finishWithFade();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The auto-play flag picks the extended layout; otherwise the plain one is used.
        setContentView(RuntimeConfig.getInstance().isAutoPlay()
                ? R.layout.activity_icshow_vrbt_order_ex
                : R.layout.activity_icshow_vrbt_order);
        initialize(savedInstanceState);
    }

    /**
     * Clears RuntimeConfig's current video so it is no longer held there once this page is gone,
     * then makes the opposite recents call to initView's.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeConfig.getInstance().setCurrentVideo(null);
        if (Build.VERSION.SDK_INT >= 28) {
            ActivityUtils.excludeTasksFromRecents(this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The get-code button sends an SMS, the change link resets both the mobile input and
     * MobileOrderPage, and the order button is throttled to one click per 1000 ms before
     * branching.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_sms_code:
                sendSmsCode(view);
                break;
            case R.id.tv_change:
                if (orderView != null) {
                    orderView.resetMobileInput();
                    MobileOrderPage.getInstance().reset();
                    break;
                }
                break;
            case R.id.tv_order:
                if (LoginChecker.isClickAllowed(1000) && orderView != null) {
                    String mobile = orderView.getMobile();
                    String smsCode = orderView.getSMSCode();
                    // With the code field showing, both mobile and code must validate before the
                    // presenter validates the order. Otherwise a valid mobile opens
                    // MobileOrderPage when a user is stored, or starts the presenter's first step
                    // when none is.
                    if (orderView.isSmsCodeVisible()) {
                        if (RingHelper.validateMobile(this, mobile, orderView.getMobileView()) &&
                                RingHelper.validateNumber(this, smsCode, orderView.getSMSCodeView()) &&
                                presenter != null) {
                            presenter.validateVrbt2(new ValidateVrbtReq(mobile, smsCode));
                        }
                    } else if (RingHelper.validateMobile(this, mobile, orderView.getMobileView())) {
                        User currentUser = PrefsStore.getInstance().getObject("user", User.class);
                        if (currentUser != null) {
                            MobileOrderPage.getInstance().openOrder(this, mobile);
                        } else if (presenter != null) {
                            presenter.checkFirstStep(new SetVrbtFirstStepReq(mobile), false);
                        }
                    } else {
                        // Reached only when the code input is hidden and the mobile number fails
                        // validation.
                        ToastHelper.getInstance().showTextToast("请输入正确的手机号");
                    }
                }
        }
    }

    /**
     * Only mobile completion acts. When the show_mobile_sms preference is true or unset, a code is
     * sent at once. When it is false, the number is saved under temp_mobile and the presenter's
     * first step runs instead.
     */
    @Override
    public void onViewInputComplete(View view) {
        if (view.getId() == R.id.met_mobile) {
            if (PrefsStore.getInstance().getBooleanOrDefault("show_mobile_sms", true)) {
                sendSmsCode(view);
            } else if (orderView != null && presenter != null) {
                PrefsStore.getInstance().putString("temp_mobile", orderView.getMobile());
                presenter.checkFirstStep(new SetVrbtFirstStepReq(orderView.getMobile()), false);
            }
        }
    }

    /**
     * Reads order_info by default and vrbt_order_info when the stored user is VIP but not a mobile
     * VRBT VIP. A blank value falls back to the built-in string.
     */
    public void loadOrderInfo() {
        try {
            String configValue = RuntimeConfig.getInstance().getConfig("order_info");
            User user = PrefsStore.getInstance().getObject("user", User.class);
            if (user != null && user.isVip_user() && !user.isMobile_vrbt_vip_user()) {
                configValue = RuntimeConfig.getInstance().getConfig("vrbt_order_info");
            }
            // split drops trailing empty strings, so this default's four trailing pipes leave
            // seven parts and the top title and info views are left unchanged.
            String defaultValue = "<font size=\"5px\" color=\"#333333\"><b>星河桌面</b></font>|立即设置|<font size=\"4px\" color=\"#80333333\"></font>|<font size=\"4.6px\" color=\"#444444\">来电秀随心设</font>|<font size=\"4.6px\" color=\"#444444\">铃声抢先享</font>|<font size=\"4.6px\" color=\"#444444\">设置无广告</font>|<font size=\"4px\">温馨提示：<br />1.设置视频彩铃需要开通视频彩铃包月业务，资费<font color='#ff3c6e'>6元/月</font>！<br />2.专享所有视频免费不限次数使用！<br />3.专享无广告特权，免除广告打扰，清爽看视频！<br />4.享受来电秀、壁纸和铃声永久有效！</font>||||";
            String orderInfoText = StringUtils.isBlank(configValue) ? defaultValue : configValue;
            // Parts: title|button|right info|point 1|point 2|point 3|tip[|top title|top info]
            String[] parts = orderInfoText.split("[|]");
            // With exactly six parts, reading parts[6] throws and the catch shows the default text
            // after the earlier parts have been applied.
            if (parts.length > 5) {
                if (titleView != null) {
                    titleView.setText(Html.fromHtml(parts[0], null, new HtmlTagHandler()));
                }
                if (orderView != null) {
                    orderView.setBtnName(parts[1]);
                }
                if (orderRightView != null) {
                    // isNonBlank tests the raw markup, so an empty font tag, as in the default,
                    // still counts as content and keeps the view visible.
                    if (StringUtils.isNonBlank(parts[2])) {
                        orderRightView.setText(Html.fromHtml(parts[2], null, new HtmlTagHandler()));
                    } else {
                        orderRightView.setVisibility(View.GONE);
                    }
                }
                // A blank point 1 hides the whole points layout; when point 1 is present, points 2
                // and 3 are applied as given even if blank.
                if (StringUtils.isNonBlank(parts[3])) {
                    if (tvPoOne != null) {
                        tvPoOne.setText(Html.fromHtml(parts[3], null, new HtmlTagHandler()));
                    }
                    if (tvPoTwo != null) {
                        tvPoTwo.setText(Html.fromHtml(parts[4], null, new HtmlTagHandler()));
                    }
                    if (tvPoThree != null) {
                        tvPoThree.setText(Html.fromHtml(parts[5], null, new HtmlTagHandler()));
                    }
                } else if (rightInfoLayout != null) {
                    rightInfoLayout.setVisibility(View.GONE);
                }
                if (tipView != null) {
                    tipView.setText(Html.fromHtml(parts[6], null, new HtmlTagHandler()));
                    tipView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (parts.length > 8) {
                    if (vtopTitleView != null) {
                        // Only the top title uses a tag handler built with 0.3f.
                        vtopTitleView.setText(Html.fromHtml(parts[7], null, new HtmlTagHandler(0.3f)));
                    }
                    if (vtopInfoView != null) {
                        vtopInfoView.setText(Html.fromHtml(parts[8], null, new HtmlTagHandler()));
                    }
                }
                // Returning here skips the fallback below, which runs only for five or fewer
                // parts.
                return;
            }
            showDefaultHtml();
        } catch (Throwable th) {
            // Any failure, including a short array, restores the default text.
            showDefaultHtml();
            th.printStackTrace();
        }
    }
}
