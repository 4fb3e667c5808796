/*
 * Shows the multi-package web payment page: it fetches Alipay and WeChat meal lists, lets the user
 * pick a pay type and a meal, checks the agreement box when required, and starts an order through
 * WebPayPresenter. initView wires the meal list, starts the async meal request, reads intent
 * extras and agreement prefs, and inflates the pay-type stub; the response arrives later on the
 * main thread and fills the adapter and radios. selectedMeal, aliMeals and wxMeals are shared
 * between the click handlers, the network callback and createOrder. The pay result callback writes
 * prefs, may refresh the user profile, and always closes the page.
 */
package com.galmevio.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.android.ring.mvp.ui.adapter.WebPayDetailListAdapter;
import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.RingBaseActivity;
import com.galmevio.base.core.ui.decoration.SpacesItemDecoration;
import com.galmevio.base.model.net.req.BaseRingReq;
import com.galmevio.client.access.model.req.QueryUserInfoReq;
import com.galmevio.client.access.model.resp.QueryDetailWebPayMeals;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.entity.WebPayMeal;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import app.core.RuntimeConfig;

import prefs.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import event.FinishEvent;
import event.LoginResultEvent;
import event.WebPayClosedEvent;

import org.simple.eventbus.Subscriber;

import app.util.LogUtils;
import app.util.ViewAnimations;
import app.util.PrefsStore;

import app.pay.WebPayPresenter;

import common.DensityUtils;
import common.ToastUtils;
import text.StringUtils;

/**
 * 订购详情页（多套餐）
 */
public class WebPayDetailActivity extends RingBaseActivity implements View.OnClickListener {

    private static final String TAG = "WebPayDetailActivity";

    /**
     * Defaults stay in effect only if the launching intent lacks the "order_from" and
     * "webpay_order_scene" extras, and both are attached to every user action log.
     */
    private int orderFrom = EnumOrderFrom.会员中心.getCode();
    private int orderScene = EnumWebPayOrderScene.详情页套餐入口.getCode();
    /**
     * Taken from the "mobile" extra and may stay null; it is passed to WebPayPresenter and the
     * post-payment user query.
     */
    private String mobile;

    @BindView(R.id.cb_privacy_policy)
    CheckBox mCheckPrivacyPolicy;
    @BindView(R.id.tv_privacy_policy)
    TextView mTvPrivacyPolicy;
    /**
     * Read from prefs; together with "enable_compliance_mode" it decides whether the agreement row
     * is visible, and that visibility is what tv_open_vip later checks.
     */
    private boolean showVipAgreement;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout mLayoutPrivacyPolicy;

    @BindView(R.id.sv_body)
    ScrollView mSvBody;
    @BindView(R.id.rv_meals)
    RecyclerView mRvMeals;

    @BindView(R.id.tv_desc)
    TextView mTvMealDesc;
    @BindView(R.id.vs_webpay_type)
    ViewStub mVsWebpayType;
    @BindView(R.id.tv_open_vip)
    TextView mTvOpenVip;

    private WebPayDetailListAdapter mealAdapter;
    /**
     * Both lists stay null until the meal response supplies a non-empty list, so the pay-type
     * handlers ignore a type with no meals.
     */
    private List<WebPayMeal> aliMeals;
    private List<WebPayMeal> wxMeals;
    /**
     * The meal whose charge product id createOrder submits; it is reset to the first meal whenever
     * a list is loaded or the pay type changes.
     */
    private WebPayMeal selectedMeal;
    /**
     * Set only after initPayTypeViews inflates the stub, so every use is null-checked except in
     * the meal response handler.
     */
    private RadioButton wechatPayRadio;
    private RadioButton alipayRadio;
    private TextView wechatPayText;
    private TextView alipayText;
    private Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpay_detail);
        unbinder = ButterKnife.bind(this, this);
        initialize(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanup();
    }

    /**
     * The order matters: the adapter must exist before the meal response calls replaceData, and
     * the radio and label views are inflated here too. The response is delivered on the main
     * thread after this method returns, so those views are ready when it runs.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initMealList();
        loadMeals();
        loadIntentAndAgreement();
        initPayTypeViews();
    }

    @Override
    public void initEventBus(Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onClick(View view) {
        // Each pay-type control swaps the whole meal list to that type and selects its first meal;
        // a type with a null or empty list leaves the current list and selection untouched.
        switch (view.getId()) {

            case R.id.rb_wechat_pay:
                selectMeals(wxMeals);

                break;

            case R.id.rb_alipay:
                selectMeals(aliMeals);

                break;

            // The text labels are outside the RadioButtons, so tapping one checks its radio by
            // hand before switching the list.
            case R.id.tv_wechat_pay:
                if (wechatPayRadio != null) {
                    wechatPayRadio.setChecked(true);
                }

                selectMeals(wxMeals);

                break;

            case R.id.tv_alipay:
                if (alipayRadio != null) {
                    alipayRadio.setChecked(true);
                }

                selectMeals(aliMeals);

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key logs the same close event as the on-screen back arrow, without a
        // pay type.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logUserAction("web_order_page_close", -1);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscriber
    public void onEventMainThread(FinishEvent res) {
        if (res == null || isFinishing()) {
            return;
        }

        closeActivity();
    }

    /**
     * With no meal selected, for example before the meal request succeeds, the open button does
     * nothing.
     */
    private void createOrder() {
        if (selectedMeal == null) {
            return;
        }

        // VIP mode stays on for the life of the order and is switched off at the end of
        // handlePayStatus or in cleanup.
        RuntimeConfig.getInstance().setVipMode(true);

        new WebPayPresenter(mobile, orderFrom, WebPayDetailActivity.this, this::handlePayResult)
                .createDetailOrder(orderScene, selectedMeal.getCharge_product_id());
    }

    private void handlePayResult(Integer status) {
        handlePayStatus(status);
    }

    /**
     * The temporary mobile is dropped once a stored user exists. Success refreshes the profile and
     * closes; 取消 goes to onPayCancelled; any other status closes through closeWithoutVip, logging
     * a failed charge only for 支付失败, or for 不支持 when the operator-error flag and video mode are
     * both set.
     */
    private void handlePayStatus(int status) {
        if (PrefsStore.getInstance().getObject("user", User.class) != null) {
            PrefsStore.getInstance().remove("temp_mobile");
        }

        if (status == EnumWebPayStatus.成功.getCode()) {
            queryUserInfo(new QueryUserInfoReq(mobile, orderFrom, EnumLoginType.订购.getCode(), ""));
            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);

            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getCode());

            closeAfterPaySuccess();

        } else if (status == EnumWebPayStatus.取消.getCode()) {
            onPayCancelled();
        } else {
            // Both conditions must hold: the stored "has_opened_operator_vip_error" flag and video
            // mode.
            boolean hasOpenedVipError = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error")
                    && RuntimeConfig.getInstance().isVideoMode();

            if (status == EnumWebPayStatus.支付失败.getCode()) {
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
            } else if (hasOpenedVipError && status == EnumWebPayStatus.不支持.getCode()) {
                RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getCode());

                // 记录失败的日志
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
            }

            closeWithoutVip();
        }

        // Runs for every status, after the outcome branch has already called finish.
        RuntimeConfig.getInstance().setVipMode(false);
    }

    private void closeAfterPaySuccess() {
        // A successful purchase turns off the "need_show_webpay_rec" flag; cancelling turns it on.
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);

        closeActivity();
    }

    private void onPayCancelled() {
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", true);

        boolean hasOpenedVipError = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error")
                && RuntimeConfig.getInstance().isVideoMode();

        if (hasOpenedVipError) {
            RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getCode());

            // 记录失败的日志
            LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
        }

        closeActivity();
    }

    private void closeWithoutVip() {
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        // Marks that the user could not open VIP, so other screens can read it from prefs.
        PrefsStore.getInstance().putBoolean("can_not_open_vip", true);

        closeActivity();
    }

    private void closeActivity() {
        try {
            finish();
            // Replaces the default exit animation with a fade; any failure is only printed so that
            // closing never throws.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void cleanup() {
        try {
            // ButterKnife hands back Unbinder.EMPTY when nothing was bound. The binding's unbind
            // throws if called twice, so the field is nulled afterwards.
            if (unbinder != null && unbinder != Unbinder.EMPTY) unbinder.unbind();
            unbinder = null;

            RuntimeConfig.getInstance().setVipMode(false);
            EventBusManager.getInstance().unregister(this);

            // Only the cold-start entry scene tells listeners that the page has closed.
            if (orderScene == EnumWebPayOrderScene.冷启动订购入口.getCode()) {
                EventBusManager.getInstance().post(new WebPayClosedEvent());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initPayTypeViews() {
        try {
            RadioGroup rgWebpayType = findViewById(R.id.rg_webpay_type);

            // A ViewStub can be inflated only once; if rg_webpay_type is already in the hierarchy
            // the stub has been replaced and nothing is redone.
            if (rgWebpayType == null && mVsWebpayType != null) {
                mVsWebpayType.setLayoutResource(R.layout.layout_webpay_type4);
                mVsWebpayType.inflate();

                wechatPayRadio = findViewById(R.id.rb_wechat_pay);
                alipayRadio = findViewById(R.id.rb_alipay);
                wechatPayRadio.setOnClickListener(this);
                alipayRadio.setOnClickListener(this);

                // Both labels and both radios send their clicks to onClick in this class.
                alipayText = (TextView) findViewById(R.id.tv_alipay);
                wechatPayText = (TextView) findViewById(R.id.tv_wechat_pay);
                alipayText.setOnClickListener(this);
                wechatPayText.setOnClickListener(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadIntentAndAgreement() {
        try {
            ViewAnimations.pulse(mTvOpenVip, -1);

            showVipAgreement = PrefsStore.getInstance().getBoolean("show_vip_agreement");
            final boolean enableComplianceMode = PrefsStore.getInstance().getBoolean("enable_compliance_mode");
            // INVISIBLE rather than GONE keeps the row's space in the layout while hiding it.
            mLayoutPrivacyPolicy.setVisibility(showVipAgreement || enableComplianceMode ? View.VISIBLE : View.INVISIBLE);

            String vipAgreementInfo = PrefsStore.getInstance().getString("vip_agreement_info");
            // The agreement text is HTML from prefs. LinkMovementMethod makes its links tappable,
            // so a tap on a link may also reach the click handler that toggles the checkbox.
            mTvPrivacyPolicy.setText(Html.fromHtml(vipAgreementInfo));
            mTvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            ViewAnimations.removeUnderline(mTvPrivacyPolicy);

            Intent intent = getIntent();

            if (intent != null) {
                // Extras are read before the page-show event is logged so that the log carries the
                // caller's order source and scene.
                orderFrom = intent.getIntExtra("order_from", EnumOrderFrom.会员中心.getCode());
                orderScene = intent.getIntExtra("webpay_order_scene", EnumWebPayOrderScene.详情页套餐入口.getCode());
                mobile = intent.getStringExtra("mobile");
            }

            logUserAction("web_order_page_show", -1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initMealList() {
        try {
            LinearLayoutManager mealLayoutManager = new LinearLayoutManager(this);
            // Meals scroll sideways with 8 dp between cards.
            mealLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvMeals.setLayoutManager(mealLayoutManager);
            mRvMeals.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 8.0F)));

            // aliMeals is still null here; the real data arrives later through replaceData.
            mealAdapter = new WebPayDetailListAdapter(aliMeals);
            mRvMeals.setAdapter(mealAdapter);

            mealAdapter.setItemClickListener((adapter, view, position) -> {
                selectMealAt(position);
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every selected flag before marking the tapped meal, so at most one meal is
     * highlighted. notifyDataSetChanged redraws all cards because more than one changed.
     */
    private void selectMealAt(int position) {
        if (mealAdapter == null) {
            return;
        }

        List<WebPayMeal> meals = mealAdapter.getData();
        if (meals != null && !meals.isEmpty()) {
            for (WebPayMeal meal : meals) {
                meal.setSelected(false);
            }
        }

        selectedMeal = mealAdapter.getItem(position);

        if (selectedMeal != null) {
            selectedMeal.setSelected(true);
        }

        mealAdapter.notifyDataSetChanged();
        updateMealDesc();
    }

    @OnClick({R.id.iv_back, R.id.tv_privacy_policy, R.id.tv_open_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                logUserAction("web_order_page_close", -1);

                onBackPressed();
                break;

            case R.id.tv_privacy_policy:
                if (mCheckPrivacyPolicy != null) {
                    boolean checked = mCheckPrivacyPolicy.isChecked();
                    mCheckPrivacyPolicy.setChecked(!checked);
                }

                break;

            case R.id.tv_open_vip:
                // Ticking the box is required only while the agreement row is VISIBLE; when it is
                // INVISIBLE the order goes ahead unchecked.
                boolean validAgreementView = mLayoutPrivacyPolicy != null && mLayoutPrivacyPolicy.getVisibility() == View.VISIBLE;

                // 需要勾选服务协议时，未勾选则提示勾选
                if (validAgreementView) {
                    if (mCheckPrivacyPolicy != null && !mCheckPrivacyPolicy.isChecked()) {
                        ViewAnimations.shake(mLayoutPrivacyPolicy);
                        ToastUtils.show("请先同意并勾选协议");

                        return;
                    }
                }

                // 从用户界面获取支付方式是微信还是支付宝
                int payType = EnumPayType.支付宝.getCode();

                if (wechatPayRadio != null && wechatPayRadio.isChecked()) {
                    payType = EnumPayType.微信.getCode();
                }

                logUserAction("web_order_page_set", payType);

                createOrder();

                break;
        }
    }

    private void updateMealDesc() {
        // The description is HTML. An empty one hides the view; a null selectedMeal leaves the
        // previous text in place.
        if (mTvMealDesc == null) {
            return;
        }

        if (selectedMeal != null) {
            if (StringUtils.isNotEmpty(selectedMeal.getMeal_desc())) {
                mTvMealDesc.setText(Html.fromHtml(selectedMeal.getMeal_desc()));
                mTvMealDesc.setVisibility(View.VISIBLE);
            } else {
                mTvMealDesc.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static void onMealsSubscribe(Disposable disposable) throws Exception {
    }

    /**
     * Fetches both meal lists with a bare request on the io scheduler and handles the result on
     * the main thread; errors are only printed and the page keeps its empty list.
     */
    private void loadMeals() {
        BaseRingReq req = new BaseRingReq();

        RingServiceManager.getInstance().getService(RingService.class)
                .queryDetailWebPayMeals(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(WebPayDetailActivity::onMealsSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryDetailWebPayMeals>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(QueryDetailWebPayMeals resp) {
                        try {
                            // A null response or a false flag leaves both lists and the adapter as
                            // they were.
                            if (resp == null || !resp.isFlag()) {
                                return;
                            }

                            // A list is replaced only when the response has a non-empty one, so an
                            // empty list never clears an earlier result.
                            if (resp.getAliMeals() != null && !resp.getAliMeals().isEmpty()) {
                                aliMeals = resp.getAliMeals();
                            }

                            if (resp.getWxMeals() != null && !resp.getWxMeals().isEmpty()) {
                                wxMeals = resp.getWxMeals();
                            }

                            // Alipay is the default pay type, so its first meal starts selected
                            // and fills the adapter.
                            if (aliMeals != null && !aliMeals.isEmpty()) {
                                selectedMeal = aliMeals.get(0);
                                selectedMeal.setSelected(true);

                                mealAdapter.replaceData(aliMeals);

                                updateMealDesc();
                            }

                            // With no WeChat meals both the radio and its label are hidden, which
                            // leaves Alipay as the only choice.
                            if (wxMeals == null || wxMeals.isEmpty()) {
                                wechatPayRadio.setVisibility(View.INVISIBLE);
                                wechatPayText.setVisibility(View.INVISIBLE);
                            }

                            // Posted so the scroll runs after the new list has been laid out,
                            // bringing the open button into view.
                            mSvBody.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollToBottom();
                                }
                            });
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    private void scrollToBottom() {
                        if (mSvBody != null) {
                            mSvBody.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void selectMeals(List<WebPayMeal> meals) {
        if (meals == null || meals.isEmpty()) {
            return;
        }

        // Flags are cleared on the incoming list, since the list being replaced may share no
        // objects with it. For example, switching to three WeChat meals selects index 0 and
        // unmarks the other two.
        for (WebPayMeal agg : meals) {
            agg.setSelected(false);
        }

        selectedMeal = meals.get(0);
        selectedMeal.setSelected(true);

        if (mealAdapter != null) {
            mealAdapter.replaceData(meals);
        }

        updateMealDesc();
    }

    private void logUserAction(String action, int payType) {
        // Callers pass -1 for show and close events so pay_type is left out; only the purchase
        // click passes a positive pay type code.
        if (payType > 0) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(action)
                    .buildProperties("order_from", orderFrom)
                    .buildProperties("order_scene", orderScene)
                    .buildProperties("pay_type", payType));
        } else {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(action)
                    .buildProperties("order_from", orderFrom)
                    .buildProperties("order_scene", orderScene));
        }
    }

    private static void onUserInfoSubscribe(Disposable disposable) throws Exception {

    }

    /**
     * Called only after a successful payment. With the login type set to 订购 it reloads the user,
     * stores it and posts LoginResultEvent(1); a false flag or an error changes nothing.
     */
    public void queryUserInfo(QueryUserInfoReq req) {
        RingServiceManager.getInstance().getService(RingService.class)
                .queryUserInfoByMobile(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(WebPayDetailActivity::onUserInfoSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUserInfoRingResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryUserInfoRingResp resp) {
                        if (resp == null) {
                            return;
                        }

                        try {
                            LogUtils.logLocated("webpay_detail", TAG + " ->  queryUserInfoByMobile -> resp: " + resp);

                            if (resp.isFlag()) {
                                PrefsStore.getInstance().putObject("user", resp.getUser());
                                // The mobile is written to both PrefsStore and SpUtils, so readers
                                // of either store see the same value.
                                PrefsStore.getInstance().putString("mobile", resp.getUser().getMobile());
                                SpUtils.putString("mobile", resp.getUser().getMobile());

                                // A zero or negative operator type keeps the previously stored
                                // value.
                                if (resp.getUser().getOperator_type() > 0) {
                                    PrefsStore.getInstance().putInt("operator_type", resp.getUser().getOperator_type());
                                }

                                PrefsStore.getInstance().putBoolean("is_vip", resp.getUser().isVip_user());

                                // Both carrier confirmation flags take the same server value.
                                PrefsStore.getInstance().putBoolean("unicom_need_confirm", resp.getUser().isShow_confirm());
                                PrefsStore.getInstance().putBoolean("telecom_need_confirm", resp.getUser().isShow_confirm());

                                EventBusManager.getInstance().post(new LoginResultEvent(1));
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
}
