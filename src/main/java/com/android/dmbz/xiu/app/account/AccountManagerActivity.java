package com.android.dmbz.xiu.app.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.dmbz.xiu.app.account.cancel.AccountCancelActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.galmevio.client.domain.entity.User;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.mvp.IPresenter;
import com.nordedor.xiu.R;

import app.core.UserSession;
import app.util.PrefsStore;
import prefs.SpUtils;
import events.UserLogoutEvent;

/**
 * Account management from the main drawer: shows the logged-in number, logs out, and leads to
 * account cancellation. The caller refreshes its login state from the result.
 */
public class AccountManagerActivity extends BaseBzShowActivity<IPresenter> {
    private TextView tvMobile;
    private View btnLogout;
    private View tvCancelAccount;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        TextView tvTitle = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("data_title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvMobile = findViewById(R.id.tv_mobile);
        btnLogout = findViewById(R.id.btn_logout);
        tvCancelAccount = findViewById(R.id.tv_cancel_account);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        btnLogout.setOnClickListener(v -> logout());
        tvCancelAccount.setOnClickListener(v -> startActivity(new Intent(this, AccountCancelActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        showAccount();
    }

    /** The account rows show only while a user is stored; a cancelled account comes back empty. */
    private void showAccount() {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        String mobile = user != null ? user.getMobile() : null;
        if (TextUtils.isEmpty(mobile)) {
            mobile = PrefsStore.getInstance().getString("mobile");
        }
        boolean loggedIn = user != null;
        tvMobile.setText(loggedIn ? "当前账号：" + (TextUtils.isEmpty(mobile) ? "" : mobile) : "未登录");
        btnLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tvCancelAccount.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    private void logout() {
        PrefsStore.getInstance().remove("user");
        PrefsStore.getInstance().remove("mobile");
        PrefsStore.getInstance().remove("onekey_mobile");
        PrefsStore.getInstance().remove("temp_mobile");
        PrefsStore.getInstance().putBoolean("is_vip", false);
        SpUtils.putBoolean("mmkv_is_vip", false);
        PrefsStore.getInstance().putBoolean("icshow_is_vip", false);
        UserSession.getInstance().logout();
        EventBusManager.getInstance().post(new UserLogoutEvent());
        setResult(RESULT_OK);
        finish();
    }
}
