/*
 * Shows a VIP purchase page that lists charge products in a horizontal list and starts an order
 * for the chosen one through WeChat or Alipay. initView builds the list, inflates the pay-type
 * radio group (which fixes the default payType), then loadMeals fetches all meals, splits them by
 * operator type and selects the first product of the default operator. Radio taps rebuild
 * selectedProducts from the other operator's list, and item taps change the selection. The
 * open-VIP button runs startPay, which creates a server order in the background and hands its pay
 * body to a pay handler whose status returns through onPayStatus. Success, failure and cancel all
 * end by posting FinishEvent, which this activity also subscribes to in order to close itself.
 */
package com.galmevio.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.UserInfo;
import com.android.dmbz.xiu.model.enums.EnumWebPayUI;
import com.android.dmbz.xiu.model.req.ABTestLogSaveReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.android.ring.mvp.ui.adapter.WebPayMultiListAdapter;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.galmevio.base.core.ui.RingBaseActivity;
import com.galmevio.base.core.ui.decoration.SpacesItemDecoration;
import com.galmevio.base.model.net.req.BaseRingReq;
import com.galmevio.client.access.model.req.CreateWebPayMultiOrderReq;
import com.galmevio.client.access.model.resp.CreateAliOrderRingResp;
import com.galmevio.client.access.model.resp.CreateWechatOrderRingResp;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.access.model.resp.QueryWebPayMultiRingResp;
import com.galmevio.client.domain.entity.ClientChargeProduct;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayMultiType;
import com.galmevio.client.domain.enums.EnumWebPayOperatorType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.galmevio.client.domain.enums.EnumWebPayTypeOrder;

import biz.BizInterface;

import app.core.RingSetManager;

import prefs.SpUtils;

import java.util.ArrayList;
import java.util.List;

import app.task.AsyncWorker;

import event.WatchAdEvent;
import event.FinishEvent;
import event.LoginResultEvent;
import event.OpenVipEvent;

import org.simple.eventbus.Subscriber;

import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.PrefsStore;

import app.pay.AlipayPayHandler;
import app.pay.BasePayHandler;
import app.pay.WebPayHelper;
import app.pay.WechatPayHandler;

import common.DensityUtils;
import text.StringUtils;
import common.ToastUtils;

import app.core.RuntimeConfig;
import app.log.LogReporter;
import app.bridge.ContextBridge;

/**
 * Desc: 多套餐订购开通vip
 * <p>
 * 微信支付 或 支付宝支付
 *
 */

public class WebPayMultiOneActivity extends RingBaseActivity implements BaseRecAdapter.OnItemClickListener, View.OnClickListener {
    public final String TAG = WebPayMultiOneActivity.class.getSimpleName();
    /**
     * Phone number sent with every order and user query. initData reads temp_mobile first and
     * falls back to the stored mobile when that is empty.
     */
    private String mobile;
    /**
     * Backend facade obtained in onCreate. Every network call in this class runs on it inside an
     * AsyncWorker doInBackground step.
     */
    private BizInterface api;
    /**
     * Products currently shown and indexed by item clicks. It is refilled from wechatProducts or
     * alipayProducts when meals load and whenever the operator radio changes.
     */
    private List<ClientChargeProduct> selectedProducts = new ArrayList<>();
    /**
     * Meals whose operator type is WeChat. Alipay meals go to the next list, and meals of any
     * other operator type are kept in neither list.
     */
    private List<ClientChargeProduct> wechatProducts = new ArrayList<>();
    private List<ClientChargeProduct> alipayProducts = new ArrayList<>();
    /**
     * Product an order will be created for. While it is null, startPay only switches vip mode on
     * and creates no order.
     */
    private ClientChargeProduct selectedProduct;


    private WebPayMultiListAdapter adapter;

    /**
     * Id sent in each order request. selectProduct and refreshSelectedProducts keep it in step
     * with selectedProduct.
     */
    private int selectedProductId;
    private int currentProductId;
    /**
     * Position of the last clicked item. refreshSelectedProducts reuses it when the operator
     * changes, so the same slot stays selected if the other list is long enough.
     */
    private int selectedIndex;
    /**
     * Default operator set by inflatePayTypeGroup. loadMeals reads it to decide which operator's
     * list is shown first, so the group must be inflated before the meals arrive.
     */
    private int payType;
    /**
     * Written only by refreshSelectedProducts. startPay calls that method before reading this
     * field, and uses the result to choose between a WeChat and an Alipay one-time order.
     */
    private int operatorType;
    /**
     * Entry source read from prefs. It is sent with orders and logs, and it decides whether
     * results go out as events or to RingSetManager.
     */
    private int orderFrom;
    /**
     * Fixed scene sent with every order and log. payBy* methods also pass it to
     * WebPayHelper.isDuplicateOperate.
     */
    private int orderScene = EnumWebPayOrderScene.多选套餐.getValue();
    /**
     * True unless orderFrom is EnumOrderFrom.设铃声. The success, failure and cancel paths branch on
     * it to post events or call RingSetManager.
     */
    private boolean notRingtoneOrder;

    /**
     * Handler for the payment in progress. It is replaced each time an order response carries a
     * non-empty pay body.
     */
    private BasePayHandler payHelper;

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.rv_items)
    RecyclerView mRvItems;
    @BindView(R.id.nsv_top)
    NestedScrollView mLayoutTop;
    @BindView(R.id.vs_webpay_type)
    ViewStub mVsWebpayType;
    /**
     * Views from the inflated ViewStub. They stay null if inflation did not run or failed.
     */
    private RadioGroup payTypeGroup;
    private RadioButton wechatRadio;
    private RadioButton alipayRadio;

    /**
     * Exit leads to the recommendation page only when the enable_webpay_rec_multi flag is set and
     * WebPayHelper.checkOperatorDailyLimit(2) passes. Otherwise handleExit treats the exit as a
     * cancel.
     */
    private boolean isRecMultiEnabled() {
        return PrefsStore.getInstance().getBoolean("enable_webpay_rec_multi") && WebPayHelper.checkOperatorDailyLimit(2);
    }

    /**
     * Creates a one-time Alipay order for selectedProductId in the background. In onComplete, a
     * response with a true flag and a non-empty ali_body goes to a new AlipayPayHandler, whose
     * status reaches onPayStatus. A true flag with an empty body is treated as already paid and
     * goes straight to notifyPaySuccess. A null response, a false flag, an onError call or any
     * throwable leads to onPayFailed.
     */
    private void payByAliOnce() {
        // A repeat tap for the same scene returns here while WebPayHelper still reports it as a
        // duplicate, so no second order is created.
        if (WebPayHelper.isDuplicateOperate(orderScene))
            return;

        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            // Filled by doInBackground and read by onComplete. It stays null when the request
            // returned nothing.
            CreateAliOrderRingResp orderResp = null;

            private void notifyPayStatus(Integer status) {
                onPayStatus(status);
            }

            @Override
            public void onError(Exception e) {
                onPayFailed();
            }

            @Override
            public void doInBackground() {
                orderResp = api.createAliOnceOrder(new CreateWebPayMultiOrderReq(mobile, orderFrom, selectedProductId, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    if (orderResp != null && orderResp.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG, "createAliOnceOrder -> mobile: " + mobile + ", flag: " + orderResp.isFlag() + ", ali_body: " + orderResp.getAli_body());
                        if (StringUtils.isNotEmpty(orderResp.getAli_body())) {
                            payHelper = new AlipayPayHandler(WebPayMultiOneActivity.this, false);
                            payHelper.pay(orderResp.getAli_body(), status -> notifyPayStatus(status));
                        } else {
                            notifyPaySuccess();
                        }
                    } else {
                        onPayFailed();
                    }
                } catch (Throwable e) {
                    onPayFailed();
                }
            }
        });
    }

    /**
     * Same flow as payByAliOnce, but it asks the server for a series order. startPay uses it for
     * the three continuous meal types (连续包月, 连续包季, 连续包年), whichever operator radio is checked.
     */
    private void payByAliSeries() {
        if (WebPayHelper.isDuplicateOperate(orderScene))
            return;

        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateAliOrderRingResp orderResp = null;

            private void notifyPayStatus(Integer status) {
                onPayStatus(status);
            }

            @Override
            public void onError(Exception e) {
                onPayFailed();
            }

            @Override
            public void doInBackground() {
                orderResp = api.createAliSeriesOrder(new CreateWebPayMultiOrderReq(mobile, orderFrom, selectedProductId, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    if (orderResp != null && orderResp.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG, "createAliSeriesOrder -> mobile: " + mobile + ", flag: " + orderResp.isFlag() + ", ali_body: " + orderResp.getAli_body());
                        if (StringUtils.isNotEmpty(orderResp.getAli_body())) {
                            payHelper = new AlipayPayHandler(WebPayMultiOneActivity.this, false);
                            payHelper.pay(orderResp.getAli_body(), status -> notifyPayStatus(status));
                        } else {
                            notifyPaySuccess();
                        }
                    } else {
                        onPayFailed();
                    }
                } catch (Throwable e) {
                    onPayFailed();
                }
            }
        });
    }

    /**
     * Same flow as payByAliOnce, but with a one-time WeChat order. The wx_body goes to a
     * WechatPayHandler.
     */
    private void payByWechatOnce() {
        if (WebPayHelper.isDuplicateOperate(orderScene))
            return;

        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateWechatOrderRingResp orderResp = null;

            private void notifyPayStatus(Integer status) {
                onPayStatus(status);
            }

            @Override
            public void onError(Exception e) {
                onPayFailed();
            }

            @Override
            public void doInBackground() {
                orderResp = api.createWeChatOnceOrder(new CreateWebPayMultiOrderReq(mobile, orderFrom, selectedProductId, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    if (orderResp != null && orderResp.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG, "createWechatOnceOrder -> mobile: " + mobile + ", flag: " + orderResp.isFlag() + ", wx_body: " + orderResp.getWx_body());
                        // A true flag with an empty wx_body counts as paid without opening WeChat.
                        if (StringUtils.isNotEmpty(orderResp.getWx_body())) {
                            payHelper = new WechatPayHandler(WebPayMultiOneActivity.this, false);
                            payHelper.pay(orderResp.getWx_body(), status -> notifyPayStatus(status));
                        } else {
                            notifyPaySuccess();
                        }
                    } else {
                        onPayFailed();
                    }
                } catch (Throwable e) {
                    onPayFailed();
                }
            }
        });
    }

    /**
     * Reached through the FinishEvent subscriber. It closes this page with a fade.
     */
    private void closeWithAnim() {
        try {
            finish();
            // overridePendingTransition has to come right after finish or startActivity to affect
            // that transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens WebPayMultiRecActivity on top of this page. This page is not finished here.
     */
    private void openRecActivity() {
        try {
            startActivity(new Intent(this, WebPayMultiRecActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the back key and the back icon. When the recommendation page is allowed, the exit
     * opens it instead of posting the cancel fallback.
     */
    private void handleExit() {
        if (isRecMultiEnabled()) {
            openRecActivity();
        } else {
            onPayCanceled();
        }
    }

    /**
     * The fallback is either a WatchAdEvent for non-ringtone entries or a VIP re-check through
     * RingSetManager. FinishEvent is posted afterwards, so this page and any other subscriber
     * close.
     */
    private void onPayCanceled() {
        // Sets the key prefix LogReporter uses for later log entries.
        LogReporter.getInstance().setKeyPrefix("取消订购页面后的广告解锁");
        if (notRingtoneOrder) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        EventBusManager.getInstance().post(new FinishEvent());
    }

    /**
     * Runs the same fallback as a cancel. It also stores can_not_open_vip as the inverse of
     * enable_wechat_pay, so the mark is set exactly when the WeChat pay flag is off.
     */
    private void onPayFailed() {
        if (notRingtoneOrder) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        PrefsStore.getInstance().putBoolean("can_not_open_vip", !PrefsStore.getInstance().getBoolean("enable_wechat_pay"));
        EventBusManager.getInstance().post(new FinishEvent());
    }

    /**
     * Clears the canceled mark on reselection. The product id also becomes the page limit in
     * RuntimeConfig.
     */
    private void selectProduct(ClientChargeProduct product) {
        selectedProduct = product;
        product.setCanceled(false);
        selectedProductId = product.getId();
        RuntimeConfig.getInstance().setPageLimit(product.getId());
    }

    /**
     * Vip mode is switched on before ordering; onPayStatus or onDestroy switches it off.
     * Continuous meal types always take the Alipay series path. Other types first call
     * refreshSelectedProducts so that selectedProduct, selectedProductId and operatorType match
     * the checked radio, then pick the operator.
     */
    private void startPay() {
        RuntimeConfig.getInstance().setVipMode(true);
        if (selectedProduct != null) {
            // Default pay_type for the log. It stays at the Alipay value unless the WeChat
            // one-time path is taken.
            int payer = EnumPayType.支付宝.getValue();
            if (selectedProduct.getMeal_type() == EnumWebPayMultiType.连续包月.getValue() ||
                    selectedProduct.getMeal_type() == EnumWebPayMultiType.连续包季.getValue() ||
                    selectedProduct.getMeal_type() == EnumWebPayMultiType.连续包年.getValue()) {
                payByAliSeries();
            } else {
                // Re-derives the selection from selectedIndex. For example, index 2 against a
                // two-item list falls back to item 0, so the product ordered can differ from the
                // one last tapped.
                refreshSelectedProducts();
                if (operatorType == EnumWebPayOperatorType.微信.getValue()) {
                    payer = EnumPayType.微信.getValue();
                    payByWechatOnce();
                } else {
                    payByAliOnce();
                }
            }
            // Logged as soon as the request is started, before any result is known.
            logUserAction("web_order_page_set", payer);
        }
    }

    /**
     * A success status refreshes user info, sets the local icshow_is_vip flag, logs a successful
     * charge and notifies. A cancel status changes nothing except vip mode, so the page stays
     * open. Any other status logs a failed charge only for 支付失败, stores the can_not_open_vip mark
     * and goes to onPayFailed.
     */
    private void onPayStatus(int status) {
        if (status == EnumWebPayStatus.成功.getValue()) {
            refreshUserInfo();
            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());
            notifyPaySuccess();
        } else if (status != EnumWebPayStatus.取消.getValue()) {
            if (status == EnumWebPayStatus.支付失败.getValue()) {
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
            }
            PrefsStore.getInstance().putBoolean("can_not_open_vip", !PrefsStore.getInstance().getBoolean("enable_wechat_pay"));
            onPayFailed();
        }
        // Runs for every status, cancel included.
        RuntimeConfig.getInstance().setVipMode(false);
    }

    /**
     * Non-ringtone entries receive an OpenVipEvent. Ringtone entries get
     * RingSetManager.invokeCallback(0). FinishEvent then closes the page either way.
     */
    private void notifyPaySuccess() {
        if (notRingtoneOrder) {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        } else {
            RingSetManager.getInstance().invokeCallback(0);
        }
        EventBusManager.getInstance().post(new FinishEvent());
    }

    private void showPayTypeGroup() {
        try {
            if (payTypeGroup != null) {
                payTypeGroup.setVisibility(View.VISIBLE);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inflates the ViewStub at most once: if rg_webpay_type already exists, the stub has been used
     * and the method returns early. The list offset from RuntimeConfig picks the layout and the
     * default payType. 默认支付宝 gives layout_webpay_type2 and Alipay; any other value gives
     * layout_webpay_type1 and WeChat.
     */
    private void inflatePayTypeGroup() {
        try {
            RadioGroup testGroup = findViewById(R.id.rg_webpay_type);
            if (testGroup != null) {
                return;
            }
            int type = RuntimeConfig.getInstance().getListOffset();
            payType = EnumWebPayOperatorType.微信.getValue();
            int resId = R.layout.layout_webpay_type1;
            if (type == EnumWebPayTypeOrder.默认支付宝.getValue()) {
                payType = EnumWebPayOperatorType.支付宝.getValue();
                resId = R.layout.layout_webpay_type2;
            }
            if (mVsWebpayType != null) {
                mVsWebpayType.setLayoutResource(resId);
                mVsWebpayType.inflate();

                // These views exist only after inflate, so they are looked up here rather than
                // bound by ButterKnife. Both radios route taps to onClick.
                payTypeGroup = findViewById(R.id.rg_webpay_type);
                wechatRadio = findViewById(R.id.rb_wechat_pay);
                alipayRadio = findViewById(R.id.rb_alipay);
                wechatRadio.setOnClickListener(this);
                alipayRadio.setOnClickListener(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears selectedProducts and refills it from the list of the checked radio. It clears every
     * selected flag in that list and marks the item at selectedIndex, or item 0 when the list is
     * shorter. For example, selectedIndex 3 with a two-item Alipay list selects alipayProducts[0].
     * If neither radio is checked, selectedProducts is left empty. Exceptions are printed and
     * swallowed.
     */
    private void refreshSelectedProducts() {
        try {
            if (selectedProducts != null) {
                selectedProducts.clear();
            }
            if (wechatRadio.isChecked()) {
                if (wechatProducts.size() > 0) {
                    for (ClientChargeProduct product : wechatProducts) {
                        product.setSelected(false);
                    }
                    if (wechatProducts.size() > selectedIndex) {
                        wechatProducts.get(selectedIndex).setSelected(true);
                        selectedProduct = wechatProducts.get(selectedIndex);
                    } else {
                        wechatProducts.get(0).setSelected(true);
                        selectedProduct = wechatProducts.get(0);
                    }
                }
                selectedProducts.addAll(wechatProducts);
                selectedProductId = selectedProduct.getId();
                operatorType = EnumWebPayOperatorType.微信.getValue();
            } else if (alipayRadio.isChecked()) {
                if (alipayProducts.size() > 0) {
                    for (ClientChargeProduct product : alipayProducts) {
                        product.setSelected(false);
                    }
                    if (alipayProducts.size() > selectedIndex) {
                        alipayProducts.get(selectedIndex).setSelected(true);
                        selectedProduct = alipayProducts.get(selectedIndex);
                    } else {
                        alipayProducts.get(0).setSelected(true);
                        selectedProduct = alipayProducts.get(0);
                    }
                }
                selectedProducts.addAll(alipayProducts);
                selectedProductId = selectedProduct.getId();
                operatorType = EnumWebPayOperatorType.支付宝.getValue();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Horizontal list with 8dp spacing. The adapter starts on wechatProducts, which is empty until
     * loadMeals fills the lists.
     */
    private void initRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvItems.setLayoutManager(layoutManager);
            mRvItems.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 8.0F)));
            adapter = new WebPayMultiListAdapter(wechatProducts);
            mRvItems.setAdapter(adapter);
            adapter.setItemClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With a stored user, a nickname longer than 7 characters is cut to its first 7 characters
     * plus "...". Without a nickname, the masked user mobile is shown. Without a stored user, the
     * default avatar and the masked field mobile are shown.
     */
    private void bindUserInfo() {
        try {
            User user = PrefsStore.getInstance().getObject("user", User.class);
            if (user != null) {
                UserInfo userInfo = PrefsStore.getInstance().getObject("key_user_data", UserInfo.class);
                if (mTvPhone != null) {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getNick_name())) {
                        if (userInfo.getNick_name().length() > 7) {
                            mTvPhone.setText(TextUtils.substring(userInfo.getNick_name(), 0, 7) + "...");
                        } else {
                            mTvPhone.setText(userInfo.getNick_name());
                        }
                    } else {
                        mTvPhone.setText(StringUtils.mask(user.getMobile(), 2, 4));
                    }
                }
                if (mIvAvatar != null) {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                        GlideHelper.loadImage(mIvAvatar, userInfo.getAvatar());
                    } else {
                        mIvAvatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_logined));
                    }
                }
            } else {
                if (mIvAvatar != null) mIvAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.avatar_default));
                mTvPhone.setText(StringUtils.mask(mobile, 2, 4));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from initView before loadMeals, so payType is set before any meals arrive.
     */
    private void setupViews() {
        inflatePayTypeGroup();
        showPayTypeGroup();
    }

    /**
     * Fetches every meal, splits the meals by operator type, shows the list matching payType and
     * selects its first item through selectProduct. A failed or empty response leaves the lists
     * empty and selectedProduct null, so startPay creates no order. A network error shows the
     * net_error toast.
     */
    private void loadMeals() {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryWebPayMultiRingResp mealsResp = null;

            @Override
            public void onError(Exception e) {
                ToastUtils.show(R.string.net_error);
            }

            @Override
            public void doInBackground() {
                mealsResp = api.queryWebPayMultiList(new BaseRingReq());
            }

            @Override
            public void onComplete() {
                try {
                    if (mealsResp != null && mealsResp.isFlag()) {
                        if (mealsResp.getMeals() != null && !mealsResp.getMeals().isEmpty()) {
                            for (ClientChargeProduct meal : mealsResp.getMeals()) {
                                if (meal.getOperator_type() == EnumWebPayOperatorType.微信.getValue()) {
                                    wechatProducts.add(meal);
                                } else if (meal.getOperator_type() == EnumWebPayOperatorType.支付宝.getValue()) {
                                    alipayProducts.add(meal);
                                }
                            }
                            if (payType == EnumWebPayOperatorType.微信.getValue()) {
                                selectedProducts.addAll(wechatProducts);
                            } else {
                                selectedProducts.addAll(alipayProducts);
                            }
                            ClientChargeProduct product = selectedProducts.get(0);
                            product.setSelected(true);
                            selectProduct(product);
                            currentProductId = product.getId();

                            if (adapter != null) {
                                // Hands the chosen list to the adapter, which was created on
                                // wechatProducts.
                                adapter.replaceData(selectedProducts);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-queries the user after a successful payment and caches the user, mobile, VIP and confirm
     * fields. A LoginResultEvent(1) is posted to announce the update. Errors are ignored.
     */
    private void refreshUserInfo() {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryUserInfoRingResp userResp;

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void doInBackground() {
                userResp = api.queryUserInfo(mobile, orderFrom, EnumLoginType.订购.getValue(), "");
            }

            @Override
            public void onComplete() {
                if (userResp != null && userResp.getUser() != null) {
                    PrefsStore.getInstance().putObject("user", userResp.getUser());
                    PrefsStore.getInstance().putString("mobile", userResp.getUser().getMobile());
                    SpUtils.putString("mobile", userResp.getUser().getMobile());
                    // Operator type is stored only when it is positive, so a zero value keeps the
                    // previously stored one.
                    if(userResp.getUser().getOperator_type() > 0)
                        PrefsStore.getInstance().putInt("operator_type", userResp.getUser().getOperator_type());
                    PrefsStore.getInstance().putBoolean("is_vip", userResp.getUser().isVip_user());
                    PrefsStore.getInstance().putBoolean("unicom_need_confirm", userResp.getUser().isShow_confirm());
                    // Both confirm flags take the same show_confirm value.
                    PrefsStore.getInstance().putBoolean("telecom_need_confirm", userResp.getUser().isShow_confirm());
                    EventBusManager.getInstance().post(new LoginResultEvent(1));
                }
            }
        });
    }

    /**
     * A payer of zero or less omits pay_type. Callers pass -1 for page show and close events.
     */
    private void logUserAction(String event, int payer) {
        if(payer > 0) {
            LogReporter.getInstance().saveUserActionLog(
                    new UserActionLogSaveReq(event)
                            .buildProperties("order_from", orderFrom)
                            .buildProperties("order_scene", orderScene)
                            .buildProperties("pay_type", payer));
        } else {
            LogReporter.getInstance().saveUserActionLog(
                    new UserActionLogSaveReq(event)
                            .buildProperties("order_from", orderFrom)
                            .buildProperties("order_scene", orderScene));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            mobile = PrefsStore.getInstance().getString("temp_mobile");
            if (StringUtils.isEmpty(mobile)) {
                mobile = PrefsStore.getInstance().getString("mobile");
            }
            orderFrom = PrefsStore.getInstance().getInt("order_from");
            notRingtoneOrder = orderFrom != EnumOrderFrom.设铃声.getValue();
            EventBusManager.getInstance().register(this);

            bindUserInfo();

            logUserAction("web_order_page_show", -1);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initRecyclerView();

        setupViews();

        loadMeals();

        LogReporter.getInstance().saveAbTestLog(new ABTestLogSaveReq(LogEnums.AB_TEST_OP_TYPE.SHOW.getValue(), "webpay_ui", EnumWebPayUI.评论引导.getValue()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webpay_multi_one);

        ButterKnife.bind(this, this);

        api = ContextBridge.getManager(WebPayMultiOneActivity.this);

        initialize(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets vip mode, since the page can close while a payment is still pending.
        RuntimeConfig.getInstance().setVipMode(false);
        EventBusManager.getInstance().unregister(this);
    }

    @Subscriber
    public void onEventMainThread(FinishEvent ev) {
        if (ev != null && !isFinishing()) {
            closeWithAnim();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                logUserAction("web_order_page_close", -1);
                handleExit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onItemClick(BaseRecAdapter baseAdapter, View v, int position) {
        try {
            selectedIndex = position;
            ClientChargeProduct product = selectedProducts.get(position);
            if (product != null) {
                selectProduct(product);
                for (ClientChargeProduct model : selectedProducts) {
                    model.setSelected(false);
                }
                product.setSelected(true);
                if (adapter != null)
                    adapter.notifyDataSetChanged();

                if (currentProductId != product.getId()) {
                    currentProductId = product.getId();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_wechat_pay:
            case R.id.rb_alipay:
                refreshSelectedProducts();
                break;
        }
    }

    @OnClick({R.id.tv_open_vip, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                logUserAction("web_order_page_close", -1);
                handleExit();
                break;
            case R.id.tv_open_vip:
                LogReporter.getInstance().saveAbTestLog(new ABTestLogSaveReq(LogEnums.AB_TEST_OP_TYPE.CLICK.getValue(), "webpay_ui", EnumWebPayUI.评论引导.getValue()));
                startPay();
                break;
        }
    }
}
