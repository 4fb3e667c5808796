/*
 * Customer-service screen that shows a service phone taken from RuntimeConfig and a WeChat account
 * name taken from PrefsStore, then routes taps on its rows. The rows close the screen, open a QQ
 * link from config, open WechatContackActivity or FeedbackActivity, or dial a number. Clicks reach
 * onViewClicked through CustomerActivity_ViewBinding.
 */
package com.android.dmbz.xiu.app.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.feedback.FeedbackActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

import app.core.RuntimeConfig;

import com.jess.arms.di.component.AppComponent;

import app.util.LogUtils;
import app.util.PrefsStore;
import util.StringHelper;
import app.util.TextHelper;

/**
 * Description: 客服中心
 */
public class CustomerActivity extends BaseBzShowActivity {
    @BindView(R.id.tv_wechat_name)
    TextView mTvWechatName;
    @BindView(R.id.tv_customer_mobile)
    TextView mTvCustomerPhone;

    /**
     * Loaded in initData. When it is null or empty, the dial row falls back to the customer_mobile
     * string resource.
     */
    private String mServicePhone;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_customer;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        try {
            mServicePhone = RuntimeConfig.getInstance().getConfig("service_phone");
            LogUtils.logLocated("dev", "phone...." + mServicePhone);
            // An empty config value leaves the layout's own text in place.
            if (!TextUtils.isEmpty(mServicePhone)) {
                mTvCustomerPhone.setText(mServicePhone);
            }
            // Same key and default as WechatContackActivity, so both screens show the same name.
            String wechatCatName = PrefsStore.getInstance().getStringOrDefault("webcat_name", "示例服务号");
            mTvWechatName.setText(wechatCatName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Wired by CustomerActivity_ViewBinding with debouncing listeners. Ids not listed in the
     * switch do nothing.
     */
    @OnClick({R.id.iv_back, R.id.rl_qq_contact, R.id.rl_wechat_contact, R.id.rl_call_customer_phone, R.id.rl_customer_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_qq_contact:
                openQqContact();
                break;
            case R.id.rl_wechat_contact:
                startActivity(new Intent(this, WechatContackActivity.class));
                break;
            case R.id.rl_call_customer_phone:
                if (!TextUtils.isEmpty(mServicePhone)) {
                    TextHelper.dialNumber(this, mServicePhone);
                } else {
                    TextHelper.dialNumber(this, getString(R.string.customer_mobile));
                }
                break;
            case R.id.rl_customer_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }

    /**
     * The config value is parsed as a URI and sent as an Intent with data but no action. A blank
     * value does nothing, and a failure such as no matching activity is printed and swallowed.
     */
    private void openQqContact() {
        try {
            String config = RuntimeConfig.getInstance().getConfig("os_qq_config");
            if (StringHelper.isNonBlank(config)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(config));
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
