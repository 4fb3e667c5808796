/*
 * Shows a paid-plan picker that loads charge products from the server and splits them into a
 * WeChat list and an Alipay list by operator type. One list at a time is shown in a horizontal
 * RecyclerView, and radio buttons inflated from a ViewStub switch between them. The open button
 * creates an order on a background worker, hands the returned body to a pay handler, and routes
 * the status to success, failure or no action. Success, failure and cancel each post a
 * FinishEvent, which this activity also subscribes to and answers by closing itself.
 * selectedProduct, productId, selectedIndex and operatorType are shared state that the selection,
 * list-switch and payment paths read and rewrite.
 */
package com.galmevio.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.android.dmbz.xiu.model.enums.EnumWebPayUI;
import com.android.dmbz.xiu.model.req.ABTestLogSaveReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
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
import event.OpenVipEvent;
import event.LoginResultEvent;

import org.simple.eventbus.Subscriber;

import app.util.LogUtils;
import app.util.PrefsStore;

import app.pay.AlipayPayHandler;
import app.pay.BasePayHandler;
import app.pay.WebPayHelper;
import app.pay.WechatPayHandler;

import common.DensityUtils;
import common.ToastUtils;
import text.StringUtils;

import app.core.RuntimeConfig;
import app.log.LogReporter;
import app.bridge.ContextBridge;

public class WebPayMultiTwoActivity extends RingBaseActivity implements BaseRecAdapter.OnItemClickListener, View.OnClickListener {
    public final String TAG = WebPayMultiTwoActivity.class.getSimpleName();

    @BindView(R.id.nsv_top)
    NestedScrollView mLayoutTop;

    @BindView(R.id.tv_title_start)
    TextView mTvTitleStart;
    @BindView(R.id.tv_title_end)
    TextView mTvTitleEnd;

    @BindView(R.id.vs_webpay_type)
    ViewStub mVsWebpayType;
    /**
     * These stay null until initViews inflates the ViewStub.
     */
    private RadioGroup radioGroup;
    private RadioButton wechatRadio;
    private RadioButton alipayRadio;

    @BindView(R.id.rv_items)
    RecyclerView mRvItems;
    /**
     * Created over wechatProducts in initRecyclerView, then handed displayList through replaceData
     * once products load.
     */
    private WebPayMultiListAdapter adapter;

    /**
     * Replaced each time an order response carries a non-empty pay body.
     */
    private BasePayHandler payHelper;
    private BizInterface apiService;
    private String mobile;
    /**
     * Read from prefs in initData; it decides isRingOrder and is sent with every order request and
     * action log.
     */
    private int orderFrom;
    /**
     * Id sent in every create-order request; written by setSelectedProduct and
     * refreshSelectedProducts.
     */
    private int productId;
    private int selectedProductId;
    /**
     * Starts at 0 and is set only by refreshSelectedProducts; startPayment compares it with the 微信
     * value to choose the WeChat once order.
     */
    private int operatorType;
    /**
     * Chosen in initViews from the list offset; loadProducts reads it to decide which list is
     * shown first.
     */
    private int defaultOperatorType;
    /**
     * Position last tapped in the list; reused when the user switches lists, with a fallback to
     * index 0 if the other list is shorter.
     */
    private int selectedIndex;
    private boolean isRingOrder;
    private ClientChargeProduct selectedProduct;
    /**
     * displayList is what the adapter shows; the two per-operator lists are filled once, in
     * loadProducts.
     */
    private List<ClientChargeProduct> displayList = new ArrayList<>();
    private List<ClientChargeProduct> wechatProducts = new ArrayList<>();
    private List<ClientChargeProduct> alipayProducts = new ArrayList<>();
    /**
     * Sent with every order request and action log, and passed to isDuplicateOperate to reject
     * repeated order attempts for this scene.
     */
    private int orderScene = EnumWebPayOrderScene.多选套餐.getValue();

    /**
     * True only when the enable_webpay_rec_multi pref is set and
     * WebPayHelper.checkOperatorDailyLimit(2) also passes; handleBackPressed uses it to choose
     * between the recommend page and cancel handling.
     */
    private boolean isRecMultiEnabled() {
        boolean enableFlag = PrefsStore.getInstance().getBoolean("enable_webpay_rec_multi");
        return enableFlag && WebPayHelper.checkOperatorDailyLimit(2);
    }

    /**
     * Creates a one-off Alipay order for productId. A missing response, a false flag or any
     * throwable in onComplete ends in onPayFailed. An empty ali_body is treated as already paid
     * and goes straight to onPaySuccess, with no pay handler involved.
     */
    private void createAliOnceOrder() {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            // Holds the response from doInBackground until onComplete reads it.
            CreateAliOrderRingResp result = null;

            // Forwards the pay handler's status code to the activity's handlePayStatus.
            private void onStatus(Integer status) {
                handlePayStatus(status);
            }

            @Override
            public void onError(Exception e) {
                onPayFailed();
            }

            @Override
            public void doInBackground() {
                result = apiService.createAliOnceOrder(new CreateWebPayMultiOrderReq(mobile, orderFrom, productId, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    if (result == null || !result.isFlag()) {
                        onPayFailed();
                        return;
                    }
                    LogUtils.logLocated(BasePayHandler.TAG, "createAliOnceOrder -> mobile: " + mobile + ", flag: " + result.isFlag() + ", ali_body: " + result.getAli_body());
                    if (StringUtils.isNotEmpty(result.getAli_body())) {
                        payHelper = new AlipayPayHandler(WebPayMultiTwoActivity.this, false);
                        payHelper.pay(result.getAli_body(), status -> onStatus(status));
                    } else {
                        onPaySuccess();
                    }
                } catch (Throwable ex) {
                    onPayFailed();
                }
            }
        });
    }

    /**
     * Same flow as createAliOnceOrder but calls the series endpoint; startPayment uses it for the
     * continuous monthly, quarterly and yearly meal types.
     */
    private void createAliSeriesOrder() {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateAliOrderRingResp result = null;

            private void onStatus(Integer status) {
                handlePayStatus(status);
            }

            @Override
            public void onError(Exception e) {
                onPayFailed();
            }

            @Override
            public void doInBackground() {
                result = apiService.createAliSeriesOrder(new CreateWebPayMultiOrderReq(mobile, orderFrom, productId, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    if (result == null || !result.isFlag()) {
                        onPayFailed();
                        return;
                    }
                    LogUtils.logLocated(BasePayHandler.TAG, "createAliSeriesOrder -> mobile: " + mobile + ", flag: " + result.isFlag() + ", ali_body: " + result.getAli_body());
                    if (StringUtils.isNotEmpty(result.getAli_body())) {
                        payHelper = new AlipayPayHandler(WebPayMultiTwoActivity.this, false);
                        payHelper.pay(result.getAli_body(), status -> onStatus(status));
                    } else {
                        onPaySuccess();
                    }
                } catch (Throwable ex) {
                    onPayFailed();
                }
            }
        });
    }

    /**
     * Same flow as the Alipay orders, but it reads wx_body and pays through WechatPayHandler.
     */
    private void createWechatOnceOrder() {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateWechatOrderRingResp result = null;

            private void onStatus(Integer status) {
                handlePayStatus(status);
            }

            @Override
            public void onError(Exception e) {
                onPayFailed();
            }

            @Override
            public void doInBackground() {
                result = apiService.createWeChatOnceOrder(new CreateWebPayMultiOrderReq(mobile, orderFrom, productId, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    if (result == null || !result.isFlag()) {
                        onPayFailed();
                        return;
                    }
                    LogUtils.logLocated(BasePayHandler.TAG, "createWechatOnceOrder -> mobile: " + mobile + ", flag: " + result.isFlag() + ", wx_body: " + result.getWx_body());
                    if (StringUtils.isNotEmpty(result.getWx_body())) {
                        payHelper = new WechatPayHandler(WebPayMultiTwoActivity.this, false);
                        payHelper.pay(result.getWx_body(), status -> onStatus(status));
                    } else {
                        onPaySuccess();
                    }
                } catch (Throwable ex) {
                    onPayFailed();
                }
            }
        });
    }

    /**
     * The transition override follows finish so the fade animations apply to this exit; any
     * throwable is only printed.
     */
    private void closeWithAnimation() {
        try {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts WebPayMultiRecActivity without finishing this screen.
     */
    private void openRecommendPage() {
        try {
            startActivity(new Intent(this, WebPayMultiRecActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void handleBackPressed() {
        if (isRecMultiEnabled()) {
            openRecommendPage();
        } else {
            onPayCanceled();
        }
    }

    /**
     * Uses the same fallback as a failed payment: ring orders post WatchAdEvent, other orders go
     * through checkVipAndCallback. The key prefix is set on LogReporter first, and the FinishEvent
     * at the end closes this screen.
     */
    private void onPayCanceled() {
        LogReporter.getInstance().setKeyPrefix("取消订购页面后的广告解锁");
        if (isRingOrder) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        EventBusManager.getInstance().post(new FinishEvent());
    }

    /**
     * Also stores can_not_open_vip as the inverse of enable_wechat_pay; for example,
     * enable_wechat_pay true writes false.
     */
    private void onPayFailed() {
        if (isRingOrder) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        final boolean enableWechatFlag = PrefsStore.getInstance().getBoolean("enable_wechat_pay");
        PrefsStore.getInstance().putBoolean("can_not_open_vip", !enableWechatFlag);

        EventBusManager.getInstance().post(new FinishEvent());
    }

    /**
     * Clears the product's canceled flag and copies its id into productId and into RuntimeConfig's
     * page limit.
     */
    private void setSelectedProduct(ClientChargeProduct product) {
        selectedProduct = product;
        product.setCanceled(false);
        productId = product.getId();
        RuntimeConfig.getInstance().setPageLimit(product.getId());
    }

    /**
     * Vip mode is switched on before the null check, so it stays on when no product is selected
     * until handlePayStatus or onDestroy resets it. Series meal types always use the Alipay series
     * order. Other types first call refreshSelectedProducts so that selectedProduct, productId and
     * operatorType match the checked radio. For example, with the WeChat radio checked and
     * selectedIndex 2 in a three-item list, item 2 is chosen and createWechatOnceOrder runs.
     */
    private void startPayment() {
        RuntimeConfig.getInstance().setVipMode(true);
        if (selectedProduct == null) {
            return;
        }
        // Defaults to the Alipay pay type and changes only for WeChat once orders, so series
        // orders are logged as Alipay.
        int payTypeSelected = EnumPayType.支付宝.getValue();
        if (selectedProduct.getMeal_type() == EnumWebPayMultiType.连续包月.getValue()
                || selectedProduct.getMeal_type() == EnumWebPayMultiType.连续包季.getValue()
                || selectedProduct.getMeal_type() == EnumWebPayMultiType.连续包年.getValue()) {
            createAliSeriesOrder();
        } else {
            refreshSelectedProducts();
            if (operatorType == EnumWebPayOperatorType.微信.getValue()) {
                payTypeSelected = EnumPayType.微信.getValue();
                createWechatOnceOrder();
            } else {
                createAliOnceOrder();
            }
        }
        // Logged as soon as the order request starts, without waiting for its outcome.
        logUserAction("web_order_page_set", payTypeSelected);
    }

    /**
     * Success refreshes user info, marks the user as vip, saves a success charge log and calls
     * onPaySuccess. Cancel does nothing, so the screen stays open. 支付失败 saves a failure charge
     * log. That code and any other unknown status both set can_not_open_vip and call onPayFailed.
     */
    private void handlePayStatus(int status) {
        if (status == EnumWebPayStatus.成功.getValue()) {
            refreshUserInfo();
            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
            // 保存充值记录
            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());
            onPaySuccess();
        } else if (status == EnumWebPayStatus.取消.getValue()) {
            // 用户取消支付时不做处理
        } else if (status == EnumWebPayStatus.支付失败.getValue()) {
            // 保存充值记录
            LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
            final boolean enableWechatFlag = PrefsStore.getInstance().getBoolean("enable_wechat_pay");
            PrefsStore.getInstance().putBoolean("can_not_open_vip", !enableWechatFlag);
            onPayFailed();
        } else {
            final boolean enableWechatFlag = PrefsStore.getInstance().getBoolean("enable_wechat_pay");
            PrefsStore.getInstance().putBoolean("can_not_open_vip", !enableWechatFlag);

            onPayFailed();
        }
        // Runs after every branch, including cancel, so vip mode ends once any status arrives.
        RuntimeConfig.getInstance().setVipMode(false);
    }

    /**
     * Ring orders post OpenVipEvent(true, orderFrom); other orders invoke the RingSetManager
     * callback with 0. Either way the screen then closes through FinishEvent.
     */
    private void onPaySuccess() {
        if (isRingOrder) {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        } else {
            RingSetManager.getInstance().invokeCallback(0);
        }
        EventBusManager.getInstance().post(new FinishEvent());
    }

    private void adjustLayoutPadding() {
        try {
            // Sets a 320 dp bottom padding, converted to pixels, on the top scroll view.
            mLayoutTop.setPadding(0, 0, 0, DensityUtils.dp2px(WebPayMultiTwoActivity.this, 320));
            // radioGroup exists only after the stub is inflated, which is why setupPayTypeLayout
            // calls initViews first.
            if (radioGroup != null) {
                radioGroup.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds displayList from whichever operator list matches the checked radio and clears every
     * selected flag in it. It then selects selectedIndex, or index 0 when selectedIndex is out of
     * range; for example, selectedIndex 3 with two Alipay products selects item 0. If the chosen
     * list is empty, selectedProduct keeps its previous value and productId is read from it. If
     * neither radio is checked, displayList is left empty.
     */
    private void refreshSelectedProducts() {
        try {
            if (displayList != null) {
                displayList.clear();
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
                displayList.addAll(wechatProducts);
                productId = selectedProduct.getId();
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
                displayList.addAll(alipayProducts);
                productId = selectedProduct.getId();
                operatorType = EnumWebPayOperatorType.支付宝.getValue();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a horizontal list with 6 dp item spacing. The adapter starts on wechatProducts, which
     * is still empty here, and item taps are routed to onItemClick.
     */
    private void initRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvItems.setLayoutManager(layoutManager);
            mRvItems.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 6f)));
            adapter = new WebPayMultiListAdapter(wechatProducts);
            mRvItems.setAdapter(adapter);
            adapter.setItemClickListener(this);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns early when rg_webpay_type is already in the view tree, so the stub is inflated at
     * most once. When the list offset equals 默认支付宝, layout_webpay_type2 is used and Alipay becomes
     * the default; otherwise layout_webpay_type1 is used with WeChat. Radio taps are routed to
     * onClick.
     */
    private void initViews() {
        try {
            RadioGroup rg_webpay_type = findViewById(R.id.rg_webpay_type);
            if (rg_webpay_type != null) {
                return;
            }

            int listOffset = RuntimeConfig.getInstance().getListOffset();
            int selectedResId = R.layout.layout_webpay_type1;
            defaultOperatorType = EnumWebPayOperatorType.微信.getValue();
            if (listOffset == EnumWebPayTypeOrder.默认支付宝.getValue()) {
                selectedResId = R.layout.layout_webpay_type2;
                defaultOperatorType = EnumWebPayOperatorType.支付宝.getValue();
            }
            if (mVsWebpayType != null) {
                mVsWebpayType.setLayoutResource(selectedResId);
                mVsWebpayType.inflate();

                radioGroup = findViewById(R.id.rg_webpay_type);
                wechatRadio = findViewById(R.id.rb_wechat_pay);
                alipayRadio = findViewById(R.id.rb_alipay);

                wechatRadio.setOnClickListener(this);
                alipayRadio.setOnClickListener(this);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inflation must come first, because adjustLayoutPadding can only show radioGroup after
     * initViews has assigned it.
     */
    private void setupPayTypeLayout() {
        initViews();
        adjustLayoutPadding();
    }


    @OnClick({R.id.iv_back, R.id.tv_open_vip})
    public void onViewClicked(View view) {
        // -1 leaves pay_type out of the close log.
        if (view.getId() == R.id.iv_back) {
            logUserAction("web_order_page_close", -1);
            handleBackPressed();
        } else if (view.getId() == R.id.tv_open_vip) {
            // Logs an AB-test click for the webpay_ui test before payment starts.
            LogReporter.getInstance().saveAbTestLog(new ABTestLogSaveReq(LogEnums.AB_TEST_OP_TYPE.CLICK.getValue(), "webpay_ui", EnumWebPayUI.评论引导.getValue()));

            startPayment();
        }
    }


    /**
     * On failure it only shows a network-error toast. On success it sorts meals into the two lists
     * by operator type, dropping any other type, then fills displayList from the default
     * operator's list and selects its first item. If that list is empty, displayList.get(0) throws
     * and the catch only prints it, so no product is selected.
     */
    private void loadProducts() {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryWebPayMultiRingResp result = null;

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(R.string.net_error);
            }

            @Override
            public void doInBackground() {
                result = apiService.queryWebPayMultiList(new BaseRingReq());
            }

            @Override
            public void onComplete() {
                try {
                    if (result != null && result.isFlag()) {
                        if (result.getMeals() != null && !result.getMeals().isEmpty()) {
                            for (ClientChargeProduct product : result.getMeals()) {
                                if (product.getOperator_type() == EnumWebPayOperatorType.微信.getValue()) {
                                    wechatProducts.add(product);
                                } else if (product.getOperator_type() == EnumWebPayOperatorType.支付宝.getValue()) {
                                    alipayProducts.add(product);
                                }
                            }
                            if (defaultOperatorType == EnumWebPayOperatorType.微信.getValue()) {
                                displayList.addAll(wechatProducts);
                            } else {
                                displayList.addAll(alipayProducts);
                            }
                            ClientChargeProduct product = displayList.get(0);
                            product.setSelected(true);
                            setSelectedProduct(product);
                            selectedProductId = product.getId();
                            if (adapter != null) {
                                adapter.replaceData(displayList);
                            }
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Errors are ignored. On success the returned user is stored in prefs, and LoginResultEvent(1)
     * tells subscribers that login state has changed.
     */
    private void refreshUserInfo() {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryUserInfoRingResp result;

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void doInBackground() {
                result = apiService.queryUserInfo(mobile, orderFrom, EnumLoginType.订购.getValue(), "");
            }

            @Override
            public void onComplete() {
                if (result == null || result.getUser() == null) {
                    return;
                }
                PrefsStore.getInstance().putObject("user", result.getUser());
                PrefsStore.getInstance().putString("mobile", result.getUser().getMobile());
                SpUtils.putString("mobile", result.getUser().getMobile());
                // An operator_type of 0 or below does not overwrite the stored value.
                if (result.getUser().getOperator_type() > 0) {
                    PrefsStore.getInstance().putInt("operator_type", result.getUser().getOperator_type());
                }
                PrefsStore.getInstance().putBoolean("is_vip", result.getUser().isVip_user());
                // Both the unicom and telecom confirm flags take the same show_confirm value.
                PrefsStore.getInstance().putBoolean("unicom_need_confirm", result.getUser().isShow_confirm());
                PrefsStore.getInstance().putBoolean("telecom_need_confirm", result.getUser().isShow_confirm());

                EventBusManager.getInstance().post(new LoginResultEvent(1));
            }
        });
    }


    /**
     * A FinishEvent from any poster closes this screen; the isFinishing check stops it closing
     * twice.
     */
    @Subscriber
    public void onEventMainThread(FinishEvent event) {
        if (event != null && !isFinishing()) {
            closeWithAnimation();
        }
    }

    /**
     * A positive payType adds a pay_type property; callers pass -1 for show and close logs, which
     * records only order_from and order_scene.
     */
    private void logUserAction(String action, int payType) {
        if (payType > 0) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(action).buildProperties("order_from", orderFrom).buildProperties("order_scene", orderScene).buildProperties("pay_type", payType));
        } else {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(action).buildProperties("order_from", orderFrom).buildProperties("order_scene", orderScene));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpay_multi_two);
        ButterKnife.bind(this, this);

        // Set before initialize; loading products, creating orders and refreshing user info all
        // call through apiService.
        apiService = ContextBridge.getManager(this);
        initialize(savedInstanceState);
    }

    /**
     * Returning true consumes the back key, so the default finish does not run; it follows the
     * same path as the back icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logUserAction("web_order_page_close", -1);
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * temp_mobile is preferred, with stored mobile used when it is empty. Any orderFrom other than
     * 设铃声 counts as a ring order. Registering here lets FinishEvent reach onEventMainThread.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            mobile = PrefsStore.getInstance().getString("temp_mobile");
            if (StringUtils.isEmpty(mobile)) {
                mobile = PrefsStore.getInstance().getString("mobile");
            }
            orderFrom = PrefsStore.getInstance().getInt("order_from");
            isRingOrder = orderFrom != EnumOrderFrom.设铃声.getValue();
            logUserAction("web_order_page_show", -1);
            EventBusManager.getInstance().register(this);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The adapter and default operator type are both set up before loadProducts, so its onComplete
     * finds an adapter to update and knows which list to show.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initRecyclerView();
        setupPayTypeLayout();
        loadProducts();

        LogReporter.getInstance().saveAbTestLog(new ABTestLogSaveReq(LogEnums.AB_TEST_OP_TYPE.SHOW.getValue(), "webpay_ui", EnumWebPayUI.评论引导.getValue()));
    }

    /**
     * Stores the tapped position as selectedIndex, which refreshSelectedProducts reuses when the
     * user switches lists. setSelectedProduct updates productId, and then exactly one item is
     * flagged as selected.
     */
    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int position) {
        try {
            selectedIndex = position;
            ClientChargeProduct product = displayList.get(position);
            if (product == null) {
                return;
            }
            setSelectedProduct(product);
            for (ClientChargeProduct item : displayList) {
                item.setSelected(false);
            }
            product.setSelected(true);
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            if (selectedProductId != product.getId()) {
                selectedProductId = product.getId();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Either radio tap rebuilds the shown list from the newly checked operator.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.rb_alipay || id == R.id.rb_wechat_pay) {
            refreshSelectedProducts();
        }
    }

    /**
     * Vip mode is reset here because startPayment may have set it without a status ever arriving.
     * Unregistering matches the register call in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RuntimeConfig.getInstance().setVipMode(false);

        EventBusManager.getInstance().unregister(this);
    }

}
