/*
 * Screen for cancelling the signed-in user's account. The confirm button follows the checkbox, a
 * confirm click opens a dialog, and confirming asks the presenter to call the server. When the
 * presenter reports success through onSuccess, the activity clears stored login, phone and VIP
 * state from PrefsStore and SpUtils and logs out the session. It then posts a LoginResultEvent
 * carrying 0, clears the collection table on a pool thread and finishes with RESULT_OK.
 */
package com.android.dmbz.xiu.app.account.cancel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.DaggerAccountCancelComponent;
import app.login.PhoneNumberFetcher;
import app.core.UserSession;
import app.util.DeviceInfo;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.util.UrlManager;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.webview.WebViewActivity;
import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.widget.LogoutConfirmDialog;
import com.nordedor.xiu.R;

import prefs.SpUtils;

import app.accountcancel.AccountCancelView;

import event.LoginResultEvent;

public class AccountCancelActivity extends BaseBzShowActivity<AccountCancelPresenter> implements AccountCancelView ,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.checkbox)
    CheckBox mCheckBox;

    @BindView(com.nordedor.xiu.R.id.tv_confirm)
    TextView mTvConfirm;


    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the injection component with this activity as the module's view and injects
        // mPresenter, which cancelAccount later checks for null.
        DaggerAccountCancelComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .accountCancelModule(this)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // From here on the confirm button's enabled state tracks the checkbox; nothing in this
        // class sets it before the first toggle.
        mCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.nordedor.xiu.R.layout.activity_account_logout;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * One handler serves all three clickable views and branches on the view id.
     */
    @OnClick({com.nordedor.xiu.R.id.iv_back, com.nordedor.xiu.R.id.tv_agreement, com.nordedor.xiu.R.id.tv_confirm})
    public void onViewClick(View view) {
        int viewId = view.getId();

        if (viewId == com.nordedor.xiu.R.id.iv_back) {
            finish();
        } else if (viewId == com.nordedor.xiu.R.id.tv_agreement) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("data_title", getString(com.nordedor.xiu.R.string.logout_agreement));

            // The base address comes from UrlManager.resolveHttpUrl, and the device's ad id is
            // sent as the api_key query parameter of the agreement page.
            String httpUrl = UrlManager.resolveHttpUrl("https://api.app.example:9001");
            String adId = DeviceInfo.getInstance().getAdId();

            // Example: a base of B and an ad id of Y load B/client/h5/instruction?api_key=Y in the
            // web view.
            intent.putExtra("data_url", httpUrl + "/client/h5/instruction" + "?api_key=" + adId);
            startActivity(intent);
        } else if (viewId == com.nordedor.xiu.R.id.tv_confirm) {
            // Confirm only opens the dialog; the server request waits for the dialog's callback.
            showLogoutDialog();

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unticking the box disables confirm again, and a disabled view gets no click events, so
        // the dialog is reachable only with the box ticked.
        mTvConfirm.setEnabled(isChecked);
    }

    private void showLogoutDialog() {
        // The lambda handed to the dialog is the only path from the confirm button to the server
        // request.
        new LogoutConfirmDialog(this,
                () -> {
                    cancelAccount();
                }).show();
    }

    private void cancelAccount() {
        // mPresenter is filled by injection; the null check skips the request instead of throwing
        // if it is absent.
        if(mPresenter!=null){
            mPresenter.cancelAccount();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        AccountCancelView.super.onError(throwable);
    }

    /**
     * The presenter calls this only after the server reply's flag is true. Stored user and phone
     * keys are removed first, then payment-dialog and VIP flags are reset, then listeners are
     * notified, and the collection wipe starts before the activity closes.
     */
    @Override
    public void onSuccess() {
        //清空登录信息

        //清除保存的用户信息
        PrefsStore.getInstance().remove("user");
        UserSession.getInstance().logout();
        PrefsStore.getInstance().remove("mobile");
        // The phone number is cleared in both stores: removed from PrefsStore and overwritten with
        // an empty string in SpUtils.
        SpUtils.putString("mobile", "");
        PrefsStore.getInstance().remove("onekey_mobile");
        PrefsStore.getInstance().remove("temp_mobile");

        // 清除支付弹窗相关的SP状态
        PrefsStore.getInstance().remove("has_shown_webpay_rec");
        PrefsStore.getInstance().remove("has_shown_webpay_cancel");
        PrefsStore.getInstance().remove("webpay_order_scene");
        PrefsStore.getInstance().remove("has_handled_login");
        // The VIP-related flags are written as false rather than removed, so later reads get an
        // explicit false.
        PrefsStore.getInstance().putBoolean("is_vip", false);
        SpUtils.putBoolean("mmkv_is_vip", false);
        PrefsStore.getInstance().putBoolean("icshow_is_vip", false);
        PrefsStore.getInstance().putBoolean("data_first_step_is_vip", false);
        PrefsStore.getInstance().putBoolean("has_opened_vip_error", false);
        PrefsStore.getInstance().putBoolean("has_opened_operator_vip_error", false);
        PrefsStore.getInstance().putBoolean("can_not_open_vip", false);
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        PrefsStore.getInstance().putBoolean("need_show_webpay_multi", false);
        // The retry counter goes back to 0 so a later login starts with a fresh count.
        PrefsStore.getInstance().putInt("error_retry_count", 0);
        PhoneNumberFetcher.getInstance().clearMobile();

        // Posted so that subscribers elsewhere learn of the logout; the 0 it carries is read by
        // the event's consumers.
        EventBusManager.getInstance().post(new LoginResultEvent(0));

        // The delete runs on ThreadUtils' pool so it does not block the main thread; the activity
        // finishes without waiting for it.
        ThreadUtils.executeOnPool(() -> {
            clearCollections();
        });

        // A caller that started this screen for a result receives RESULT_OK once the account is
        // cancelled.
        setResult(Activity.RESULT_OK);

        finish();
    }

    private static void clearCollections() {
        // Calls the collection DAO's deleteAll; it runs only on the pool thread started in
        // onSuccess.
        CollectionDatabase.getInstance().collectionDao().deleteAll();
    }

}
