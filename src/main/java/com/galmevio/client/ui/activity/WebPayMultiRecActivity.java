/*
 * Shows a recommended web-pay offer and, when the user accepts, creates an order on the server and
 * passes its body to AlipayPayHandler. It then reports the outcome to other screens over the event
 * bus. initData reads the mobile number, order source and scene from PrefsStore and fills texts
 * into the views found by initView, so it depends on those lookups having succeeded.
 * requestPayOrder creates the order on a worker thread. Back on the UI thread it either starts
 * payment, treats an empty body as success, or falls to the error path. onPaySuccess, onPayCancel
 * and onPayError each post FinishEvent, and the activity's own subscriber for that event closes it
 * with a fade.
 */
package com.galmevio.client.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bridge.ContextBridge;
import app.core.RuntimeConfig;
import app.log.LogReporter;
import app.pay.AlipayPayHandler;
import app.pay.BasePayHandler;
import app.pay.WebPayHelper;
import rom.RomUtils;
import app.task.AsyncWorker;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;

import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.RingBaseActivity;
import com.galmevio.client.access.model.req.CreateWebPayOrderReq;
import com.galmevio.client.access.model.req.QueryUserInfoReq;
import com.galmevio.client.access.model.resp.CreateAliOrderRingResp;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import com.jess.arms.integration.EventBusManager;

import biz.BizInterface;

import app.core.RingLoginLauncher;
import app.core.RingSetManager;

import prefs.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import event.FinishEvent;
import event.LoginResultEvent;
import event.OpenVipEvent;
import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import common.ActivityGuard;
import text.StringUtils;
import common.ToastUtils;

public class WebPayMultiRecActivity extends RingBaseActivity implements View.OnClickListener {
  public final String TAG = WebPayMultiRecActivity.class.getSimpleName();

  private ImageView ivBack;

  private Button btnOpen;

  private TextView tvPrice;

  private TextView tvOriginPrice;

  private TextView tvTip;

  private LinearLayout layoutPrivacyPolicy;

  private CheckBox checkPrivacyPolicy;

  private TextView tvPrivacyPolicy;

  /**
   * Taken from ContextBridge in initData and used off the main thread by requestPayOrder to create
   * the order.
   */
  private BizInterface presenter;

  /**
   * Replaced with a new AlipayPayHandler each time an order with a body is created.
   */
  private BasePayHandler payManager;

  /**
   * True unless the order came from the 设铃声 source; it decides whether results go out as
   * WatchAdEvent and OpenVipEvent or through RingSetManager callbacks.
   */
  private boolean needShowRec;

  /**
   * Read from the order_from key in initData and sent with the order, the user query and every
   * action log.
   */
  private int orderFrom;

  /**
   * Fixed to the 取消多选套餐 scene; it keys the duplicate check, the order request, the payment handler
   * and the logs.
   */
  private int orderScene = EnumWebPayOrderScene.取消多选套餐.getCode();

  /**
   * Prefers temp_mobile over mobile, and may be replaced from the stored user after login.
   */
  private String mobile;

  /**
   * Any throwable from finish or the transition override is printed and dropped.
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
   * Runs after the login flow: it takes the mobile from the stored user, keeps the earlier value
   * if no user was stored, and then retries the order.
   */
  private void loadUserMobile() {
    User user = PrefsStore.getInstance().getObject("user", User.class);
    if (user != null) {
      mobile = user.getMobile();
    }

    requestPayOrder();
  }

  /**
   * Empty hook given to doOnSubscribe; the throws clause only matches RxJava's Consumer signature.
   */
  private static void onSubscribeStart(Disposable disposable) throws Exception {}

  /**
   * Refreshes the cached user after a successful payment; the request runs on the IO scheduler and
   * the result is handled on the main thread.
   */
  public void queryUserInfo(QueryUserInfoReq request) {
    RingService service = RingServiceManager.getInstance().getService(RingService.class);
    service.queryUserInfoByMobile(request).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onSubscribeStart(disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QueryUserInfoRingResp>() {
      @Override
      public void onSubscribe(Disposable disposable) {
      }

      @Override
      public void onNext(QueryUserInfoRingResp resp) {
        if (resp != null) {
          try {
            LogUtils.logLocated("unicom_order", TAG + " ->  queryUserInfo -> resp: " + resp);
            // Only a flagged response updates storage; a response without the flag, or an error,
            // leaves the cached user as it was.
            if (resp.isFlag()) {
              PrefsStore.getInstance().putObject("user", resp.getUser());
              PrefsStore.getInstance().putString("mobile", resp.getUser().getMobile());
              SpUtils.putString("mobile", resp.getUser().getMobile());
              // operator_type is stored only when positive, so a zero or negative value from the
              // server keeps the earlier one.
              if (resp.getUser().getOperator_type() > 0) {
                PrefsStore.getInstance().putInt("operator_type", resp.getUser().getOperator_type());
              }

              PrefsStore.getInstance().putBoolean("is_vip", resp.getUser().isVip_user());
              // The single show_confirm flag feeds both the unicom and the telecom confirm keys.
              PrefsStore.getInstance().putBoolean("unicom_need_confirm", resp.getUser().isShow_confirm());
              PrefsStore.getInstance().putBoolean("telecom_need_confirm", resp.getUser().isShow_confirm());
              // Posted after every key is written, so subscribers read the new values.
              EventBusManager.getInstance().post(new LoginResultEvent(1));
            }
          } catch (Throwable ex) {
            ex.printStackTrace();
          }
        }
      }

      @Override
      public void onError(Throwable throwable) {
        throwable.printStackTrace();
      }

      @Override
      public void onComplete() {
      }
    });
  }

  /**
   * Shared by the back icon and the back key. It leaves need_show_webpay_rec untouched, unlike the
   * error and success paths.
   */
  private void onPayCancel() {
    if (needShowRec) {
      EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
    } else {
      RingSetManager.getInstance().checkVipAndCallback();
    }

    EventBusManager.getInstance().post(new FinishEvent());
    // The failure is logged only when the operator-VIP error flag is set and video mode is on;
    // otherwise a cancel logs nothing.
    boolean shouldLogFailed = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error") && RuntimeConfig.getInstance().isVideoMode();
    if (shouldLogFailed) {
      RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getCode());
      LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
    }
  }

  /**
   * Marks the offer as not to be shown and the user as unable to open VIP, then closes through
   * FinishEvent.
   */
  private void onPayError() {
    if (needShowRec) {
      EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
    } else {
      RingSetManager.getInstance().checkVipAndCallback();
    }

    PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
    PrefsStore.getInstance().putBoolean("can_not_open_vip", true);
    EventBusManager.getInstance().post(new FinishEvent());
  }

  /**
   * Reports success as OpenVipEvent with the order source, or as callback code 0, then clears
   * need_show_webpay_rec and closes.
   */
  private void onPaySuccess() {
    if (needShowRec) {
      EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
    } else {
      RingSetManager.getInstance().invokeCallback(0);
    }

    PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
    EventBusManager.getInstance().post(new FinishEvent());
  }

  /**
   * Maps a status from the payment handler. 成功 refreshes the user, sets icshow_is_vip and logs
   * success before onPaySuccess; 取消 goes to onPayCancel; every other code, including 支付失败 and 不支持,
   * ends in onPayError.
   */
  private void onPayStatus(int status) {
    // Drops temp_mobile once a logged-in user exists, so the next initData falls back to the
    // mobile key.
    if ((User) PrefsStore.getInstance().getObject("user", User.class) != null) {
      PrefsStore.getInstance().remove("temp_mobile");
    }

    if (status == EnumWebPayStatus.成功.getCode()) {
      // queryUserInfo is asynchronous, so onPaySuccess below runs before the refreshed user is
      // stored.
      queryUserInfo(new QueryUserInfoReq(mobile, orderFrom, EnumLoginType.订购.getCode(), ""));
      PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
      LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getCode());
      onPaySuccess();
    } else if (status == EnumWebPayStatus.取消.getCode()) {
      onPayCancel();
    } else {
      boolean shouldLogFailed = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error") && RuntimeConfig.getInstance().isVideoMode();
      // 支付失败 is always logged as failed. 不支持 is logged only under the same flag-and-video-mode
      // condition as a cancel, with the 运营商 code set first. Other codes log nothing.
      if (status == EnumWebPayStatus.支付失败.getCode()) {
        LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
      } else if (shouldLogFailed && status == EnumWebPayStatus.不支持.getCode()) {
        RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getCode());
        LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
      }

      onPayError();
    }
  }

  private void onLoginDone(Object sender, Object[] args) {
    loadUserMobile();
  }

  /**
   * A payType of zero or below leaves out the pay_type property; callers pass -1 for the page show
   * and close events.
   */
  private void logUserAction(String action, int payType) {
    if (payType > 0) {
      LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(action).buildProperties("order_from", orderFrom).buildProperties("order_scene", orderScene).buildProperties("pay_type", payType));
    } else {
      LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(action).buildProperties("order_from", orderFrom).buildProperties("order_scene", orderScene));
    }
  }

  private void requestPayOrder() {
    // A repeat request for this scene returns before showing the loading indicator, so nothing
    // visible happens.
    if (WebPayHelper.isDuplicateOperate(orderScene)) {
      return;
    }

    showLoading();
    AsyncWorker.start(new AsyncWorker.WorkCallback() {
      // Written by doInBackground and read by onComplete.
      CreateAliOrderRingResp aliOrderResp = null;

      private void onPayStatusResult(Integer status) {
        WebPayMultiRecActivity.notifyPayStatus(WebPayMultiRecActivity.this, status);
      }

      @Override
      public void doInBackground() {
        // The presenter returns the response directly, which is why the call runs in
        // doInBackground and not on the UI thread.
        aliOrderResp = WebPayMultiRecActivity.getPresenter(WebPayMultiRecActivity.this).createAliRecOrder(new CreateWebPayOrderReq(WebPayMultiRecActivity.getMobile(WebPayMultiRecActivity.this), WebPayMultiRecActivity.getOrderFrom(WebPayMultiRecActivity.this), WebPayMultiRecActivity.getOrderScene(WebPayMultiRecActivity.this)));
      }

      @Override
      public void onComplete() {
        WebPayMultiRecActivity.this.hideLoading();
        try {
          if (aliOrderResp != null && aliOrderResp.isFlag()) {
            LogUtils.logLocated(BasePayHandler.TAG, "createAliRecOrder -> mobile: " + WebPayMultiRecActivity.getMobile(WebPayMultiRecActivity.this) + ", flag: " + aliOrderResp.isFlag() + ", ali_body: " + aliOrderResp.getAli_body());
            // A flagged response with an empty ali_body counts as success without opening payment.
            if (StringUtils.isNotEmpty(aliOrderResp.getAli_body())) {
              // A positive charge product id is passed to setPageLimit, and onDestroy resets it to
              // 0.
              if (aliOrderResp.getCharge_product_id() > 0) {
                RuntimeConfig.getInstance().setPageLimit(aliOrderResp.getCharge_product_id());
              }

              payManager = new AlipayPayHandler(WebPayMultiRecActivity.this, WebPayMultiRecActivity.getOrderScene(WebPayMultiRecActivity.this));
              // The handler reports status codes later, and each one goes through onPayStatus.
              payManager.pay(aliOrderResp.getAli_body(), status -> onPayStatusResult(status));
            } else {
              WebPayMultiRecActivity.notifyPaySuccess(WebPayMultiRecActivity.this);
            }
          } else {
            WebPayMultiRecActivity.notifyPayError(WebPayMultiRecActivity.this);
          }
        } catch (Throwable ex) {
          WebPayMultiRecActivity.notifyPayError(WebPayMultiRecActivity.this);
        }
      }

      @Override
      public void onError(Exception e) {
        WebPayMultiRecActivity.this.hideLoading();
        WebPayMultiRecActivity.notifyPayError(WebPayMultiRecActivity.this);
      }
    });
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    try {
      LogUtils.logLocated("webpay", TAG + " -> initData -> orderScene: " + orderScene);
      String configVal = RuntimeConfig.getInstance().getConfig("webpay_multi_welfare_info");
      String[] array = null;
      if (configVal != null) {
        // Pipe-separated: [0] button text, [2] tip, [4] price, [5] original price
        array = configVal.split("[|]");
        // At least seven fields are required even though only indexes 0, 2, 4 and 5 are read; with
        // fewer, the layout's default texts stay. For example "Open|a|Tip|b|9.9|19.9|c" shows
        // Open, Tip, price 9.9 and " 原价¥19.9 ". A trailing empty field is dropped by split, so six
        // values plus a final pipe fail the check.
        if (array != null && array.length > 6) {
          btnOpen.setText(Html.fromHtml(array[0]));
          tvTip.setText(Html.fromHtml(array[2]));
          tvTip.setMovementMethod(LinkMovementMethod.getInstance());
          tvPrice.setText(array[4]);
          tvOriginPrice.setText(String.format(" 原价¥%s ", array[5]));
          // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing.
          tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
      }

      boolean needShowPp = PrefsStore.getInstance().getBoolean("show_vip_agreement");
      boolean enableConduct = PrefsStore.getInstance().getBoolean("enable_compliance_mode");
      // The agreement row shows when either show_vip_agreement or enable_compliance_mode is set;
      // otherwise it is removed from the layout.
      layoutPrivacyPolicy.setVisibility(needShowPp ? View.VISIBLE : enableConduct ? View.VISIBLE : View.GONE);
      String privacyPolicyInfo = PrefsStore.getInstance().getString("vip_agreement_info");
      tvPrivacyPolicy.setText(Html.fromHtml(privacyPolicyInfo));
      tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
      ActivityGuard.decorateAgreementText(tvPrivacyPolicy);
      presenter = ContextBridge.getManager(this);
      mobile = PrefsStore.getInstance().getString("temp_mobile");
      if (StringUtils.isEmpty(mobile)) {
        mobile = PrefsStore.getInstance().getString("mobile");
      }

      orderFrom = PrefsStore.getInstance().getInt("order_from");
      needShowRec = orderFrom != EnumOrderFrom.设铃声.getCode();
      // The date is written only when the key is empty, so the first stored date is kept.
      String currDate = PrefsStore.getInstance().getString("webpay_rec_date");
      if (StringUtils.isEmpty(currDate)) {
        currDate = DateUtils.getTodayDate();
        PrefsStore.getInstance().putString("webpay_rec_date", currDate);
      }

      logUserAction("web_order_page_show", -1);
      // Registration comes last, so an exception earlier in this block skips it and FinishEvent
      // will not reach this activity.
      EventBusManager.getInstance().register(this);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    try {
      ivBack = findViewById(R.id.iv_back);
      btnOpen = findViewById(R.id.btn_webpay_rec_open);
      tvPrice = findViewById(R.id.tv_webpay_rec_price);
      tvOriginPrice = findViewById(R.id.tv_webpay_rec_oprice);
      tvTip = findViewById(R.id.tv_webpay_rec_tip);
      layoutPrivacyPolicy = findViewById(R.id.ll_privacy_policy);
      checkPrivacyPolicy = findViewById(R.id.cb_privacy_policy);
      tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
      ivBack.setOnClickListener(this);
      btnOpen.setOnClickListener(this);
      tvPrivacyPolicy.setOnClickListener(this);
      // On legacy background device models the tip gets a 15 dp bottom margin, and its other
      // margins are set to 0.
      if (RomUtils.isLegacyBackgroundDeviceModel()) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTip.getLayoutParams();
        params.setMargins(0, 0, 0, ScreenUtils.dpToPx(15.0F));
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back: {
        logUserAction("web_order_page_close", -1);
        // Follows the same close path as the system back key.
        onPayCancel();
      }
      break;
      case R.id.tv_privacy_policy: {
        // Tapping the agreement text toggles its checkbox.
        if (checkPrivacyPolicy != null) {
          boolean checked = checkPrivacyPolicy.isChecked();
          checkPrivacyPolicy.setChecked(!checked);
        }
      }
      break;
      case R.id.btn_webpay_rec_open: {
        // The checkbox blocks payment only while the agreement row is visible; when the row is
        // hidden, payment goes ahead unchecked.
        if (layoutPrivacyPolicy != null && layoutPrivacyPolicy.getVisibility() == View.VISIBLE && checkPrivacyPolicy != null && !checkPrivacyPolicy.isChecked()) {
          ActivityGuard.promptAgreement(this, layoutPrivacyPolicy);
          ToastUtils.show("请先同意并勾选协议");
          return;
        }

        logUserAction("web_order_page_set", EnumPayType.支付宝.getCode());
        // When login must come first and no user is stored, the order is retried from onLoginDone
        // after login completes.
        if (RuntimeConfig.getInstance().isLoginBeforeWebpay()) {
          User user = PrefsStore.getInstance().getObject("user", User.class);
          if (user == null) {
            new RingLoginLauncher(this, null, (sender, args) -> onLoginDone(sender, args)).launchLogin();
          } else {
            requestPayOrder();
          }
        } else {
          requestPayOrder();
        }
      }
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webpay_rec);
    initialize(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Resets the page limit that a created order may have set from its charge product id.
    RuntimeConfig.getInstance().setPageLimit(0);
    EventBusManager.getInstance().unregister(this);
  }

  @Subscriber
  public void onEventMainThread(FinishEvent event) {
    // Ignored while already finishing, so repeated FinishEvents close the screen only once.
    if (event == null || isFinishing()) {
      return;
    }

    closeWithAnimation();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // The back key is logged and treated as a cancel, then still passed to super for the default
      // handling.
      case KeyEvent.KEYCODE_BACK: {
        logUserAction("web_order_page_close", -1);
        onPayCancel();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * These static accessors let the anonymous worker callback in requestPayOrder read the
   * activity's private state.
   */
  static BizInterface getPresenter(WebPayMultiRecActivity activity) {
    return activity.presenter;
  }

  static String getMobile(WebPayMultiRecActivity activity) {
    return activity.mobile;
  }

  static int getOrderFrom(WebPayMultiRecActivity activity) {
    return activity.orderFrom;
  }

  static int getOrderScene(WebPayMultiRecActivity activity) {
    return activity.orderScene;
  }

  /**
   * These forward results from the worker callback and the payment handler to the private outcome
   * handlers.
   */
  static void notifyPayError(WebPayMultiRecActivity activity) {
    activity.onPayError();
  }

  static void notifyPayStatus(WebPayMultiRecActivity activity, int status) {
    activity.onPayStatus(status);
  }

  static void notifyPaySuccess(WebPayMultiRecActivity activity) {
    activity.onPaySuccess();
  }
}
