/*
 * Runs a purchase page for a membership package paid through a web payment flow, with a banner
 * carousel, price text, a choice between the 支付宝 and 微信 pay types and an optional agreement
 * checkbox. On setup, initView fills the banner and header text, inflates the pay-type choice and
 * then fetches the package list, so the radio buttons exist before the list arrives. Pressing the
 * order button either starts a login or creates an order through WebPayPresenter. Every payment
 * outcome ends in handlePayStatus, which stores flags, posts events and finally posts a
 * FinishEvent. This activity subscribes to that event itself and closes when it arrives.
 */
package com.galmevio.client.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.android.ring.loader.GlideImageLoader;
import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.RingBaseActivity;
import com.galmevio.base.model.net.req.BaseRingReq;
import com.galmevio.client.access.model.req.QueryUserInfoReq;
import com.galmevio.client.access.model.resp.QueryMainWebPayMeals;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.entity.WebPayMeal;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOperatorType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.youth.banner.Banner;

import app.core.RingLoginLauncher;
import app.core.RingSetManager;

import prefs.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.RuntimeConfig;

import helper.RingHelper;

import event.FinishEvent;
import event.LoginResultEvent;
import event.OpenVipEvent;
import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import app.util.LogUtils;
import app.util.ViewAnimations;
import app.util.PrefsStore;

import app.pay.WebPayPresenter;

import common.ToastUtils;
import text.StringUtils;

/**
 * Fields are shared across the callbacks: mobile, orderFrom, orderScene and chargeProductId are
 * read together when an order is created, and wechatMeal and alipayMeal are read again on every
 * pay-type tap.
 */
public class WebPayMainActivity extends RingBaseActivity implements View.OnClickListener {
    private static final String TAG = "WebPayMainActivity";

    /**
     * Kept so releaseResources can undo the ButterKnife binding made in onCreate.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_original_price)
    TextView mTvOrigPrice;
    @BindView(R.id.tv_open_vip)
    TextView mTvOpen;
    @BindView(R.id.tv_price_info)
    TextView mTvPriceInfo;
    @BindView(R.id.ll_open_vip)
    LinearLayout mLlOpenVip;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout mLayoutPrivacyPolicy;

    /**
     * Banner carousel filled by initBanner, whose page changes also swap mIvBannerTitle to the
     * matching title image.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.iv_banner_title)
    ImageView mIvBannerTitle;

    //隐私条款
    @BindView(R.id.cb_privacy_policy)
    CheckBox mCheckPrivacyPolicy;
    @BindView(R.id.tv_privacy_policy)
    TextView mTvPrivacyPolicy;
    /**
     * Placeholder that initPayTypeViews replaces with the pay-type layout. A ViewStub can be
     * inflated only once.
     */
    @BindView(R.id.vs_webpay_type)
    ViewStub mVsWebpayType;
    /**
     * Looked up after the stub is inflated, so these stay null if inflation did not happen.
     */
    private RadioButton wechatRadio, alipayRadio;
    private TextView wechatText, alipayText;
    /**
     * Phone number used for orders, taken from the stored user in loadMainInfo and again in
     * submitAfterLogin.
     */
    private String mobile;
    /**
     * Product id of the package last passed to showMeal, and the id sent by submitOrder.
     */
    private int chargeProductId;
    /**
     * The orderScene field is only assigned here. Methods that take an orderScene parameter shadow
     * it rather than change it.
     */
    private int orderFrom, orderScene = EnumWebPayOrderScene.订购互联网主套餐.getValue();

    private WebPayMeal wechatMeal, alipayMeal;
    private List<Integer> mBannerImages = new ArrayList<>();
    private List<Integer> mBannerTitleImages = new ArrayList<>();
    /**
     * True unless the page was opened for setting a ringtone. It picks which follow-up runs after
     * success, cancel or failure.
     */
    private boolean notSetRingtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpay_main);
        // Binding must come after setContentView, because ButterKnife looks the annotated views up
        // in the inflated layout.
        unbinder = ButterKnife.bind(this, this);
        initialize(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initPayTypeViews runs before loadMeals so that the meal response, handled on the main
        // thread, finds the radio and text views it may hide.
        initBanner();
        loadMainInfo();
        initPayTypeViews();
        loadMeals();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // orderFrom is read from preferences rather than the intent, so whatever screen opened
        // this page must have stored it first.
        orderFrom = PrefsStore.getInstance().getInt("order_from");
        // Example: if order_from holds the 设铃声 value, this is false and the outcome handlers call
        // RingSetManager instead of posting OpenVipEvent or WatchAdEvent.
        notSetRingtone = (orderFrom != EnumOrderFrom.设铃声.getValue());
        logUserAction("web_order_page_show", -1);
        // Registering here lets onEventMainThread receive the FinishEvent posted by the outcome
        // handlers. releaseResources unregisters it.
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the page does not finish here. It closes only when a later
        // FinishEvent arrives from the scene flow started below.
        logUserAction("web_order_page_close", -1);
        recordOrderScene(EnumWebPayOrderScene.取消互联网主套餐支付.getValue());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Radio taps only switch the price display. The selected radio is read again when the
            // order button is pressed.
            case R.id.rb_wechat_pay:
                showMeal(wechatMeal);
                break;
            case R.id.rb_alipay:
                showMeal(alipayMeal);
                break;
            // Tapping the label checks its radio first, so the checked state and the shown package
            // stay in step.
            case R.id.tv_wechat_pay:
                if (wechatRadio != null)
                    wechatRadio.setChecked(true);
                showMeal(wechatMeal);
                break;
            case R.id.tv_alipay:
                if (alipayRadio != null)
                    alipayRadio.setChecked(true);
                showMeal(alipayMeal);
                break;
        }
    }

    /**
     * 显示套餐信息
     *
     * @param meal 套餐
     */
    private void showMeal(WebPayMeal meal) {
        // A null meal leaves the previous display and chargeProductId untouched, so tapping a pay
        // type whose package never arrived changes nothing.
        if (meal != null) {
            // Stored before any text is set, so the id always matches the last package passed in,
            // even if setting its text fails.
            chargeProductId = meal.getCharge_product_id();
            // An empty name keeps the old title rather than hiding it, unlike the three price
            // fields below, which are hidden when empty.
            if (StringUtils.isNotEmpty(meal.getMeal_name())) {
                mTvTitle.setText(Html.fromHtml(meal.getMeal_name()));
            }
            if (StringUtils.isNotEmpty(meal.getCur_fee())) {
                mTvPrice.setText(Html.fromHtml(meal.getCur_fee()));
                mTvPrice.setVisibility(View.VISIBLE);
            } else {
                mTvPrice.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(meal.getMeal_desc())) {
                mTvPriceInfo.setText(Html.fromHtml(meal.getMeal_desc()));
                mTvPriceInfo.setVisibility(View.VISIBLE);
            } else {
                mTvPriceInfo.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(meal.getOri_fee())) {
                mTvOrigPrice.setText(Html.fromHtml(meal.getOri_fee()));
                // setFlags replaces every paint flag, so anti-aliasing is added back together with
                // the strike-through.
                mTvOrigPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mTvOrigPrice.setVisibility(View.VISIBLE);
            } else {
                mTvOrigPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both lists hold four entries in the same order, so page N of the banner shows title image N.
     * Any failure during setup is only printed and leaves the banner unstarted.
     */
    private void initBanner() {
        try {
            mBannerImages.add(R.drawable.icon_webpay_banner_1);
            mBannerImages.add(R.drawable.icon_webpay_banner_2);
            mBannerImages.add(R.drawable.icon_webpay_banner_3);
            mBannerImages.add(R.drawable.icon_webpay_banner_4);
            mBannerTitleImages.add(R.mipmap.icon_webpay_banner_title_1);
            mBannerTitleImages.add(R.mipmap.icon_webpay_banner_title_2);
            mBannerTitleImages.add(R.mipmap.icon_webpay_banner_title_3);
            mBannerTitleImages.add(R.mipmap.icon_webpay_banner_title_4);
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setBannerStyle(0);
            mBanner.setOnBannerListener((position) -> {
                logBannerPosition(position);
            });
            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is used directly as an index into mBannerTitleImages. An
                    // out-of-range position is caught below and leaves the current title in place.
                    LogUtils.logLocated("morgan", " onPageSelected -> position : " + position);
                    try {
                        mIvBannerTitle.setImageResource(mBannerTitleImages.get(position));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The images are set after the listeners, and start() is called last to begin display
            // and autoplay.
            mBanner.setImages(mBannerImages);
            mBanner.isAutoPlay(true);
            mBanner.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, for example a missing config value that makes split throw, skips every later
     * step in this block, including the agreement setup.
     */
    private void loadMainInfo() {
        try {
            User user = PrefsStore.getInstance().getObject("user", User.class);
            if (user != null) {
                mobile = user.getMobile();
            }
            String mainInfo = RuntimeConfig.getInstance().getConfig("webpay_main_info");
            LogUtils.logLocated("webpay", TAG + " -> webpay_main_ifno : " + mainInfo);
            // The pattern is a character class, so it splits on a literal pipe. A bare "|" would
            // be regex alternation and split between every character.
            String[] infos = mainInfo.split("[|]");
            // Only the fifth field is used. For "a|b|c|d|Open now", infos[4] is "Open now". With
            // fewer than five fields, the button text stays as the layout defines it.
            if (infos.length > 4) {
                if (StringUtils.isNotEmpty(infos[4])) {
                    mTvOpen.setText(Html.fromHtml(infos[4]));
                } else {
                    mTvOpen.setVisibility(View.GONE);
                }
            }
            // Passing -1 as the repeat value to the pulse animation on the order button.
            ViewAnimations.pulse(mLlOpenVip, -1);
            boolean showAgreement = PrefsStore.getInstance().getBoolean("show_vip_agreement");
            boolean enableComplianceMode = PrefsStore.getInstance().getBoolean("enable_compliance_mode");
            // INVISIBLE keeps the space but hides the checkbox. The order button checks only for
            // VISIBLE, so a hidden agreement never blocks an order.
            mLayoutPrivacyPolicy.setVisibility((showAgreement || enableComplianceMode) ? View.VISIBLE : View.INVISIBLE);
            String agreementInfo = PrefsStore.getInstance().getString("vip_agreement_info");
            mTvPrivacyPolicy.setText(Html.fromHtml(agreementInfo));
            // LinkMovementMethod makes links inside the HTML agreement text tappable.
            mTvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            ViewAnimations.removeUnderline(mTvPrivacyPolicy);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initPayTypeViews() {
        try {
            RadioGroup rg_webpay_type = (RadioGroup) findViewById(R.id.rg_webpay_type);
            // Inflates only when the group is not already in the hierarchy, which avoids a second
            // inflate of the single-use stub.
            if (rg_webpay_type == null && mVsWebpayType != null) {
                mVsWebpayType.setLayoutResource(R.layout.layout_webpay_type3);
                mVsWebpayType.inflate();
                wechatRadio = (RadioButton) findViewById(R.id.rb_wechat_pay);
                alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);
                // All four views route to onClick, which maps each id to its package.
                wechatRadio.setOnClickListener(this);
                alipayRadio.setOnClickListener(this);
                alipayText = (TextView) findViewById(R.id.tv_alipay);
                wechatText = (TextView) findViewById(R.id.tv_wechat_pay);
                alipayText.setOnClickListener(this);
                wechatText.setOnClickListener(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // Autoplay is stopped before the banner reference is dropped, so its timer does not keep
        // running against a destroyed page.
        try {
            if (mBanner != null) {
                mBanner.stopAutoPlay();
                mBanner = null;
            }
            // ButterKnife returns Unbinder.EMPTY when nothing was bound, and that is skipped here.
            if (unbinder != null && unbinder != Unbinder.EMPTY) {
                unbinder.unbind();
            }
            unbinder = null;
            // Clears the VIP mode that submitOrder turns on, in case the page is destroyed before
            // a status arrives.
            RuntimeConfig.getInstance().setVipMode(false);
            EventBusManager.getInstance().unregister(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 订购套餐
     */
    private void submitOrder() {
        // VIP mode stays on until handlePayStatus or releaseResources turns it off.
        RuntimeConfig.getInstance().setVipMode(true);
        // A new presenter is built per order. It captures mobile and orderFrom at this moment, and
        // its status callback leads to handlePayStatus.
        new WebPayPresenter(mobile, orderFrom, this, (status) -> {
            onStatusCallback(status);
        }).createMainOrder(orderScene, chargeProductId);
    }

    /**
     * 关闭页面
     */
    private void closeActivity() {
        try {
            // The transition override comes after finish() so the fade animations replace the
            // default close animation.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理状态回调
     *
     * @param status 付款状态
     */
    private void onStatusCallback(Integer status) {
        // The Integer status is unboxed into handlePayStatus's int parameter.
        handlePayStatus(status);
    }

    /**
     * 处理场景状态回调
     *
     * @param status 付款状态
     */
    private void onSceneStatusCallback(Integer status) {
        // Scene results from handleSceneOrder use the same outcome handling as a direct order.
        handlePayStatus(status);
    }

    /**
     * 处理取消场景状态回调
     *
     * @param orderScene 订购场景
     * @param status     付款状态
     */
    private void onCancelSceneCallback(int orderScene, Integer status) {
        // Used when no user is stored. The status is ignored and only the 取消订购 scene leads
        // anywhere.
        if (orderScene == EnumWebPayOrderScene.取消订购.getValue()) {
            showErrorDialog("取消订购");
        }
    }

    /**
     * 操作失败
     *
     * @param scene 失败类型
     */
    public void showErrorDialog(String scene) {
        // The scene text becomes the LogReporter key prefix before RingHelper.setRing runs with
        // this activity.
        LogReporter.getInstance().setKeyPrefix(scene);
        RingHelper.setRing(this);
    }

    /**
     * 处理支付状态
     *
     * @param status 付款状态
     */
    private void handlePayStatus(int status) {
        // temp_mobile is removed only when a user object is stored.
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            PrefsStore.getInstance().remove("temp_mobile");
        }
        // On success, a user-info refresh is requested before the local flags and the charge log
        // are written. Its result arrives later on the main thread.
        if (status == EnumWebPayStatus.成功.getValue()) {
            queryUserInfo(new QueryUserInfoReq(mobile, orderFrom, EnumLoginType.订购.getValue(), ""));
            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());
            onPaySuccess();
        } else if (status == EnumWebPayStatus.取消.getValue()) {
            onPayCanceled();
        } else {
            // type is 1 only when the operator-error flag is set and video mode is on. Otherwise
            // it is 0.
            int type = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error") && RuntimeConfig.getInstance()
                    .isVideoMode() ? 1 : 0;
            // 支付失败 always logs a failure. 不支持 logs one, and switches the type to 运营商, only when
            // type is 1. Every other status goes straight to onPayAbandoned.
            if (status == EnumWebPayStatus.支付失败.getValue()) {
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
            } else if (type != 0 && status == EnumWebPayStatus.不支持.getValue()) {
                RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
            }
            onPayAbandoned();
        }
        // Runs for every status, ending the VIP mode turned on by submitOrder.
        RuntimeConfig.getInstance().setVipMode(false);
    }

    /**
     * 处理支付成功逻辑
     */
    private void onPaySuccess() {
        // notSetRingtone chooses between posting an event and answering RingSetManager. The
        // need_show_webpay_rec flag and FinishEvent are then set the same way in either case.
        if (notSetRingtone) {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        } else {
            RingSetManager.getInstance().invokeCallback(0);
        }
        // need_show_webpay_rec is false here and after a failure, and true only after a cancel.
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        //关闭页面
        EventBusManager.getInstance().post(new FinishEvent());
    }

    /**
     * 处理支付取消逻辑
     */
    private void onPayCanceled() {
        // The same branching as after a failure, but this path marks the page to be shown again
        // and does not set can_not_open_vip.
        if (notSetRingtone) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", true);
        //关闭页面
        EventBusManager.getInstance().post(new FinishEvent());
        // This check runs after FinishEvent is posted. It repeats the operator fallback that
        // handlePayStatus applies to 不支持.
        boolean has_mobile_exception = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error") &&
                RuntimeConfig.getInstance().isVideoMode();
        if (has_mobile_exception) {
            RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
            LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
        }
    }

    /**
     * 处理支付失败逻辑
     */
    private void onPayAbandoned() {
        // Failure path: the page is not shown again and can_not_open_vip is stored for other
        // screens to read.
        if (notSetRingtone) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        PrefsStore.getInstance().putBoolean("can_not_open_vip", true);
        //关闭页面
        EventBusManager.getInstance().post(new FinishEvent());
    }

    /**
     * 记录页面关闭动作
     *
     * @param scene 场景
     */
    private void recordOrderScene(int scene) {
        // The scene is stored before the follow-up starts.
        PrefsStore.getInstance().putInt("webpay_order_scene", scene);
        // runOnUiThread runs at once when already on the main thread, as in the back-button paths,
        // and otherwise posts to it.
        runOnUiThread(() -> {
            handleSceneOrder(scene);
        });
    }

    /**
     * 处理各场景状态
     */
    private void handleSceneOrder(int orderScene) {
        // Both branches check the scene and then query the same way. They differ in phone number
        // and callback: a stored user gets full outcome handling, and no user gets only
        // onCancelSceneCallback.
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            WebPayPresenter webPayPresenter = new WebPayPresenter(user.getMobile(), orderFrom, this, (status) -> {
                onSceneStatusCallback(status);
            });
            // An unsupported scene stops here with the error path and starts no query.
            if (!webPayPresenter.isSceneSupported(orderScene)) {
                showErrorDialog("取消支付后的广告解锁");
                return;
            }
            webPayPresenter.queryWebpayAndGo(false, orderScene);
        } else {
            WebPayPresenter webPayPresenter = new WebPayPresenter("", orderFrom, this, (status) -> {
                onCancelSceneCallback(orderScene, status);
            });
            if (!webPayPresenter.isSceneSupported(orderScene)) {
                showErrorDialog("取消支付后的广告解锁");
                return;
            }
            webPayPresenter.queryWebpayAndGo(false, orderScene);
        }
    }

    /**
     * 记录Banner位置
     *
     * @param position Banner位置
     */
    private static void logBannerPosition(int position) {
        // Only logs the tapped banner index.
        LogUtils.logLocated("morgan", " -> position : " + position);
    }

    /**
     * 登录完成回调
     *
     * @param o      自定义参数
     * @param params 回调参数
     */
    private void onLoginSuccess(Object o, Object[] params) {
        // Both callback arguments are ignored. A successful login simply continues the order.
        submitAfterLogin();
    }

    /**
     * 查询用户信息开始
     *
     * @param disposable 订阅
     */
    private static void onUserRequestStart(Disposable disposable) throws Exception {
    }

    /**
     * 查询套餐开始
     *
     * @param disposable 订阅
     */
    private static void onMealRequestStart(Disposable disposable) throws Exception {

    }

    /**
     * 登录完成后订购
     */
    private void submitAfterLogin() {
        // mobile is refreshed from the user the login stored. If none was stored, the order goes
        // out with the previous value.
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            mobile = user.getMobile();
        }
        submitOrder();
    }


    /**
     * 查询用户基本信息
     *
     * @param request 请求业务号码
     */
    public void queryUserInfo(QueryUserInfoReq request) {
        // The request runs on the IO scheduler and results come back on the main thread. Errors
        // are only printed.
        RingServiceManager.getInstance().getService(RingService.class).queryUserInfoByMobile(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> {
                    onUserRequestStart(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUserInfoRingResp>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QueryUserInfoRingResp userInfoResp) {
                        // The stored user, both mobile stores and the VIP and confirm flags are
                        // updated only when the response flag is true.
                        if (userInfoResp != null) {
                            try {
                                LogUtils.logLocated("webpay_main", TAG + " ->  queryUserInfo -> resp: " + userInfoResp);
                                if (userInfoResp.isFlag()) {
                                    PrefsStore.getInstance().putObject("user", userInfoResp.getUser());
                                    PrefsStore.getInstance().putString("mobile", userInfoResp.getUser().getMobile());
                                    SpUtils.putString("mobile", userInfoResp.getUser().getMobile());
                                    // A zero or negative operator_type does not overwrite a
                                    // previously stored one.
                                    if (userInfoResp.getUser().getOperator_type() > 0) {
                                        PrefsStore.getInstance().putInt("operator_type", userInfoResp.getUser()
                                                .getOperator_type());
                                    }
                                    PrefsStore.getInstance().putBoolean("is_vip", userInfoResp.getUser().isVip_user());
                                    // The same isShow_confirm value feeds both confirm flags.
                                    PrefsStore.getInstance().putBoolean("unicom_need_confirm", userInfoResp.getUser()
                                            .isShow_confirm());
                                    PrefsStore.getInstance().putBoolean("telecom_need_confirm", userInfoResp.getUser()
                                            .isShow_confirm());
                                    // Posted after all values are stored, so subscribers read the
                                    // updated user.
                                    EventBusManager.getInstance().post(new LoginResultEvent(1));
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

    /**
     * 查询套餐
     */
    private void loadMeals() {
        // Fetched on the IO scheduler and handled on the main thread, where the meal fields and
        // views are updated.
        RingServiceManager.getInstance().getService(RingService.class).queryMainWebPayMeals(new BaseRingReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> {
                    onMealRequestStart(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryMainWebPayMeals>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryMainWebPayMeals resp) {
                        try {
                            // A failed, null or empty response leaves both meals null, so taps on
                            // either pay type change nothing.
                            if (resp != null && resp.isFlag() && resp.getMeals() != null && !resp.getMeals().isEmpty()) {
                                // A later meal of the same type replaces an earlier one. Types
                                // that match neither value are skipped.
                                for (WebPayMeal meal : resp.getMeals()) {
                                    if (meal.getOperator_type() == EnumWebPayOperatorType.支付宝.getValue()) {
                                        alipayMeal = meal;
                                    } else if (meal.getOperator_type() == EnumWebPayOperatorType.微信.getValue()) {
                                        wechatMeal = meal;
                                    }
                                }
                                // The 支付宝 package is shown first when present, which matches the
                                // order button's default pay type.
                                if (alipayMeal != null) {
                                    showMeal(alipayMeal);
                                } else if (wechatMeal != null) {
                                    showMeal(wechatMeal);
                                }
                                // Only the 微信 option is hidden when its package is missing.
                                // INVISIBLE keeps its space in the layout.
                                if (wechatMeal == null) {
                                    wechatRadio.setVisibility(View.INVISIBLE);
                                    wechatText.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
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

    /**
     * 收到关闭事件时关闭页面
     *
     * @param event 关闭事件
     */
    @Subscriber
    public void onEventMainThread(FinishEvent event) {
        // The isFinishing guard stops a second FinishEvent from running finish again.
        if (event != null && !isFinishing()) {
            closeActivity();
        }
    }

    /**
     * Log用户行为
     */
    private void logUserAction(String behaviorName, int payType) {
        // Callers pass -1 for show and close events, so pay_type is recorded only for the order
        // button.
        if (payType > 0) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(behaviorName)
                    .buildProperties("order_from", orderFrom).buildProperties("order_scene", orderScene)
                    .buildProperties("pay_type", payType));
        } else {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(behaviorName)
                    .buildProperties("order_from", orderFrom).buildProperties("order_scene", orderScene));
        }
    }

    /**
     * Handles the order button, the back icon and the agreement text.
     */
    @OnClick({R.id.ll_open_vip, R.id.iv_back, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_open_vip:
                // Blocks ordering only while the agreement row is VISIBLE and its box is
                // unchecked. The row shakes and a toast asks the user to accept first.
                if (mLayoutPrivacyPolicy != null && mLayoutPrivacyPolicy.getVisibility() == View.VISIBLE && mCheckPrivacyPolicy != null && !mCheckPrivacyPolicy.isChecked()) {
                    ViewAnimations.shake(mLayoutPrivacyPolicy);
                    ToastUtils.show("请先同意并勾选协议");
                    return;
                }
                // Defaults to 支付宝 and switches to 微信 only when that radio exists and is checked.
                int payType = EnumPayType.支付宝.getValue();
                if (wechatRadio != null && wechatRadio.isChecked()) {
                    payType = EnumPayType.微信.getValue();
                }
                logUserAction("web_order_page_set", payType);
                User user = PrefsStore.getInstance().getObject("user", User.class);
                // A login is started only when there is neither a stored user nor a known mobile.
                // Its callback continues through submitAfterLogin.
                if (user == null && StringUtils.isEmpty(mobile)) {
                    new RingLoginLauncher(this, null, (o, params) -> {
                        onLoginSuccess(o, params);
                    }).launchLogin();
                } else {
                    submitOrder();
                }
                break;
            case R.id.iv_back:
                // Same as the system back button: log the close, store the cancel scene and run
                // its follow-up.
                logUserAction("web_order_page_close", -1);
                recordOrderScene(EnumWebPayOrderScene.取消互联网主套餐支付.getValue());
                break;
            case R.id.tv_privacy_policy:
                // Tapping the agreement text toggles the checkbox.
                if (mCheckPrivacyPolicy != null) {
                    boolean check = mCheckPrivacyPolicy.isChecked();
                    mCheckPrivacyPolicy.setChecked(!check);
                }
                break;
        }
    }
}
