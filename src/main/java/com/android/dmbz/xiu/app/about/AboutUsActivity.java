package com.android.dmbz.xiu.app.about;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dmbz.xiu.app.webview.WebViewActivity;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import app.about.AboutUsView;
import app.di.DaggerAboutUsComponent;
import app.provider.AboutUsModule;
import app.util.DeviceInfo;
import app.util.UrlManager;

/** About (drawer 关于): version, user agreement and privacy policy pages. */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsView {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAboutUsComponent.builder().appComponent(appComponent).aboutUsModule(new AboutUsModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> openPage("用户协议", "/client/h5/user_agreement?api_key="));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> openPage("隐私政策", "/client/h5/privacy?api_key="));
        if (mPresenter != null) mPresenter.loadVersion();
    }

    /** Same page address as the policy dialogs' links (LinkSpan). */
    private void openPage(String title, String path) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("data_title", title);
        intent.putExtra("data_url", UrlManager.resolveHttpUrl("https://api.host.example:9001") + path
                + DeviceInfo.getInstance().getAdId() + "&is_new=true");
        launchActivity(intent);
    }

    @Override
    public void showVersion(String versionName) {
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, versionName));
    }
}
